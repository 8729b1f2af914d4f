// Stand-in for the ad service's listener, under the short name that the app calls: a() when an
// ad is closed, a(int) when one fails to load.
package com.google.android.gms.ads;

public abstract class b_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }
}

// Stand-in for the ad service's listener: told when an ad is closed, or fails to load.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

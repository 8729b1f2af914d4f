// Stand-in for the ad service's interstitial, under the short names that the app calls; there is
// no ad network here. A load makes it ready; showing it opens a plain dialog that names its unit,
// and closing that dialog tells the listener.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

public class h {

    private final Context context;
    private String adUnitId;
    private b_2 listener;
    private boolean loaded;

    public h(Context context) {
        this.context = context;
    }

    // Sets the unit id.
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // The unit id.
    public String b() {
        return adUnitId;
    }

    // Loads an ad.
    public void a(AdRequest request) {
        loaded = true;
    }

    // Sets the listener.
    public void a(b_2 listener) {
        this.listener = listener;
    }

    // Whether an ad is ready to show.
    public boolean c() {
        return loaded;
    }

    // Shows the ready ad.
    public void d() {
        loaded = false;
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText("Ad: " + adUnitId);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null)
                    listener.a();
            }
        });
        dialog.show();
    }
}

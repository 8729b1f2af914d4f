// Stand-in for the ad service's banner view; there is no ad network here. It takes its unit id
// from the layout's adUnitId attribute; a loaded ad is a plain banner that names its unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    private String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("adUnitId".equals(attrs.getAttributeName(i)))
                adUnitId = attrs.getAttributeValue(i);
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText("Ad: " + adUnitId);
    }

    public void destroy() {
        setText("");
    }
}

// Stand-in for the ad service (play-services-ads is not served here): a banner that shows a
// placeholder text once an ad is loaded, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad banner (stand-in)");
    }
}

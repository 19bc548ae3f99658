/*
 * Stand-in for the ad banner of the Google AdMob SDK (com.google.ads), which no registry here
 * serves. It holds the members that GBActivity calls and shows no ads.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the listener; with no ads loaded there is nothing to report to it. */
    public void setAdListener(AdListener listener) {
    }

    /** Takes the request and loads nothing: this stand-in has no ad service behind it. */
    public void loadAd(AdRequest request) {
    }
}

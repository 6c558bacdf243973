// Stand-in for Google Mobile Ads' AdView (not served by Maven Central): a plain empty view that
// takes an ad request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads and shows nothing, unlike Google's AdView, which requests an ad and displays it.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

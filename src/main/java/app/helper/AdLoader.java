/*
 * Builds a default ad request and loads it into the given AdView, one caller at a time.
 */
package app.helper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdLoader {
    public static synchronized void loadAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}

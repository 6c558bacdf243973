/*
 * Checks, under Robolectric, that the help page's back button first steps back through the WebView
 * history and closes the activity only once no earlier page is left. The activity gets its page
 * URL in the web_url_key extra, and two history entries are pushed onto its shadow WebView.
 */
package com.alredex.noiseremover.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void backWalksWebHistoryThenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("web_url_key", "https://help.example/noise/helpcenter_en.html");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertEquals("https://help.example/noise/helpcenter_en.html", shadowOf(activity.webView).getLastLoadedUrl());

        ShadowWebView web = shadowOf(activity.webView);
        // The two pushed entries leave faq.html current with one page behind it, so the first
        // click has history to go back to.
        web.pushEntryToHistory("https://help.example/noise/helpcenter_en.html");
        web.pushEntryToHistory("https://help.example/noise/faq.html");

        activity.backButton.performClick();
        assertEquals("https://help.example/noise/helpcenter_en.html", activity.webView.getUrl());
        assertFalse(activity.isFinishing());

        activity.backButton.performClick();
        // With a single entry left there is nothing to go back to, so the second click finishes
        // the activity.
        assertTrue(activity.isFinishing());
    }
}

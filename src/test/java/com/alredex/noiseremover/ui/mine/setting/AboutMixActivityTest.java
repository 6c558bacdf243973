/*
 * Opens the about screen and checks that the version line is the app_version string formatted with
 * the installed package's versionName, and that tapping the title finishes the activity.
 */
package com.alredex.noiseremover.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alredex.noiseremover.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutMixActivityTest {

    @Test
    public void showsInstalledVersionAndTitleCloses() throws Exception {
        AboutMixActivity activity = Robolectric.buildActivity(AboutMixActivity.class).setup().get();
        String version = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), 0).versionName;

        assertEquals(activity.getString(R.string.app_version, version), activity.versionView.getText().toString());

        activity.tvTitle.performClick();
        assertTrue(activity.isFinishing());
    }
}

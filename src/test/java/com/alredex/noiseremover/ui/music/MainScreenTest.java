/*
 * Covers the main screen's start and its drawer actions: the config fetch and update dialog, usage
 * records, clearing the user name, the membership entry without login, the help page per locale
 * and the double back press. The data source comes from the application component and outlives
 * each launch, so tests set or reset its values before starting. The default locale is restored
 * after every test.
 */
package com.alredex.noiseremover.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.alredex.noiseremover.AudioApplication;
import com.alredex.noiseremover.Host;
import com.alredex.noiseremover.R;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.helper.AppVersion;
import app.helper.UsageFileStore;
import app.presenter.HomePresenter;
import app.repository.DataSource;
import app.ui.dialog.MusicMenuDialog;
import launcher.AppLauncher;
import ui.dialog.AlertDialogFragment;
import ui.dialog.MessageDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // The help test changes the default locale; restoring it keeps later tests on US strings.
        Locale.setDefault(Locale.US);
    }

    /**
     * The same object the presenter holds, as the first test asserts.
     */
    private static DataSource dataSource() {
        return AudioApplication.instance.getAppComponent().getDataSource();
    }

    @Test
    public void startFetchesConfigAndShowsTheUpdateOfANewerVersionOnly() throws Exception {
        // All-files access alone, as Android R and later grant it, lets the start make the folders.
        AppLauncher.prepareHost(tmp.newFolder());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The log folder is removed first so its presence after setup shows the start created it.
        new File(AppConfig.logDir).delete();
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        assertSame(dataSource(), ((HomePresenter<?>) activity.presenter).getDataSource());
        assertTrue(new File(AppConfig.logDir).isDirectory());
        // The update dialog appears only after the config request returns, so the test waits for
        // its fragment tag.
        Host.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonMsgDialog") != null);
        AlertDialogFragment update = (AlertDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("CommonMsgDialog");
        // The server's latest version is 1.1, and the dialog title names it.
        assertTrue(update.titleText.contains("1.1"));
        assertTrue(dataSource().getCurrentServerTime() > 0);
        assertEquals(activity.getString(R.string.login), activity.userNameView.getText().toString());
        assertEquals(activity.getString(R.string.unregistered), activity.memberStatusView.getText().toString());

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Second launch: the installed versionName is set to the server's 1.1 and the server time
        // is zeroed, so a later non-zero time proves the config was fetched again, and no dialog
        // shows for an equal version.
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .versionName = "1.1";
        dataSource().setCurrentServerTime(0);
        MusicListActivity same = Host.startMain(tmp.newFolder());
        Host.waitFor(() -> dataSource().getCurrentServerTime() > 0);
        AppLauncher.idle();
        assertNull(same.getSupportFragmentManager().findFragmentByTag("CommonMsgDialog"));
    }

    @Test
    public void usageRecordsReadBackUnderTheirCallersNames() throws Exception {
        Host.startMain(tmp.newFolder());
        UsageFileStore.resetRecord(null);
        // After a reset, the counter reads back as the app's version code.
        assertEquals(AppVersion.getVersionCode(), UsageFileStore.readCounter());
        // The max count saved as 2 still reads back after the record file is deleted.
        UsageFileStore.saveRecord(2, null);
        UsageFileStore.deleteRecordFile();
        assertEquals(2, UsageFileStore.readMaxCount());
    }

    @Test
    public void deleteAllClearsTheStoredUserName() throws Exception {
        dataSource().setUserName("Tom");
        MusicListActivity activity = Host.startMain(tmp.newFolder());
        // Delete all asks for confirmation; only the positive button empties the stored name to an
        // empty string.
        activity.deleteAllView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MessageDialog confirm = (MessageDialog)
                activity.getSupportFragmentManager().findFragmentByTag("CommonTitleDialog");
        confirm.positiveButton.performClick();
        assertEquals("", dataSource().getUserName());
    }

    @Test
    public void membershipEntryWithoutLoginAsksToLogIn() throws Exception {
        MusicListActivity activity = Host.startMain(tmp.newFolder());
        // Without login the tap toasts, keeps the menu dialog showing and starts no activity.
        activity.membershipView.performClick();
        assertEquals(activity.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MusicMenuDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void helpPageFollowsTheLanguage() throws Exception {
        MusicListActivity activity = Host.startMain(tmp.newFolder());
        // A Chinese locale opens the help page without a suffix, while the UK locale opens its _en
        // variant.
        Locale.setDefault(Locale.CHINA);
        activity.helpView.performClick();
        assertEquals("https://help.example/noise/helpcenter.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("web_url_key"));
        Locale.setDefault(Locale.UK);
        activity.helpView.performClick();
        assertEquals("https://help.example/noise/helpcenter_en.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("web_url_key"));
    }

    @Test
    public void backTwiceWithinTwoSecondsSendsTheAppBack() throws Exception {
        MusicListActivity activity = Host.startMain(tmp.newFolder());
        // The static last-press time is zeroed so the first press only toasts and sets no exit
        // transition; the second, within two seconds, applies the fade exit animation.
        MusicListActivity.lastBackPressTime = 0;
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(activity).getPendingTransitionExitAnimationResourceId() == R.anim.slide_from_alpha_to_alpha);
        activity.onBackPressed();
        assertEquals(R.anim.slide_from_alpha_to_alpha, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}

/*
 * Runs the membership screen against a local AppServer started before each test, whose address
 * becomes the app's base URL, with RxJava IO work moved onto the calling thread. One test checks
 * the plan list, the default and tapped selection and the expandable intro. The other taps buy,
 * chooses WeChat Pay in the dialog and expects the payment-unavailable toast.
 */
package com.alredex.noiseremover.ui.mine.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alredex.noiseremover.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.dialog.MembershipDialog;
import app.helper.ClickThrottle;
import app.server.AppServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The membership screen on the plans of the server stand-in, which refuses every order. */
@RunWith(RobolectricTestRunner.class)
public class MembershipActivityTest {
    private AppServer server;
    private MembershipActivity activity;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs IO-scheduled work at once on the caller, so the plan request finishes
        // during setup and one looper idle delivers its result.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        server = new AppServer();
        // Set before the activity is built so the requests made during setup reach the local
        // server.
        AppConfig.baseUrl = server.start();
        activity = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Stopping the server and resetting the RxJava hooks keeps later tests from inheriting the
        // trampoline scheduler.
        server.stop();
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheServersPlansAndATapSelectsOne() {
        assertEquals(3, activity.adapter.getData().size());
        assertEquals(2, activity.selectedBean.memId);
        assertEquals(activity.getString(R.string.non_vip), activity.priceView.getText().toString());

        // Tapping the first row's background switches both the selected plan and the adapter's
        // highlight from plan 2 to plan 1.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_background).performClick();
        assertEquals(1, activity.selectedBean.memId);
        assertEquals(1, activity.adapter.selectedId);

        activity.expandView.performClick();
        assertEquals(View.VISIBLE, activity.introLayout.getVisibility());
        assertEquals("Members export without limits.", activity.introView.getText().toString());
    }

    @Test
    public void buyingWithWeChatPayEndsUnpaid() {
        // Reset so the click throttle does not swallow the buy tap.
        ClickThrottle.lastClickTime = 0;
        activity.buyButton.performClick();
        MembershipDialog dialog = (MembershipDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("12个月", dialog.timeView.getText().toString());

        dialog.findViewById(R.id.tv_pay_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Payment is not available.", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Sends WXPayEntryActivity WeChat Pay responses with error codes and checks the toast each one
 * shows and that the activity finishes.
 */
package com.alredex.noiseremover.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The WeChat Pay callback toasts failure and cancel, and always finishes. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private static void pay(int errCode, String toast) {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        activity.onResp(resp);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureAndCancelToastAndFinish() {
        // -1 and -2 are the SDK's ERR_COMM and ERR_USER_CANCEL; their toasts read "payment failed"
        // and "payment cancelled", and each runs on a fresh activity from pay.
        pay(-1, "支付失败");
        pay(-2, "支付取消");
    }
}

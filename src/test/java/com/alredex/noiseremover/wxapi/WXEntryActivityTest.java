/*
 * Feeds WXEntryActivity's onResp hand-built WeChat login responses. A cancelled or failed login
 * shows its toast and the activity ends up finishing. A granted one is dispatched as
 * action_wx_get_token with its code through the shared ActionDispatcher. The last test follows
 * that code from the login menu on the main screen to the refused registration and a presenter
 * that is still logged out.
 */
package com.alredex.noiseremover.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import action.ActionDispatcher;
import app.ui.dialog.MusicMenuDialog;
import com.alredex.noiseremover.Host;
import com.alredex.noiseremover.ui.music.MusicListActivity;

/** The WeChat login callback: cancel and failure toast, a granted auth hands its code on. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every response carries the code wx-code, which only the granted case is expected to pass on.
     */
    private static SendAuth.Resp auth(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "wx-code";
        return resp;
    }

    @Test
    public void cancelAndFailureShowTheirToasts() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        activity.onResp(auth(BaseResp.ErrCode.ERR_USER_CANCEL));
        // The two toasts read "login cancelled" and, below, "login failed".
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        activity.onResp(auth(BaseResp.ErrCode.ERR_SENT_FAILED));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedAuthDispatchesItsCode() {
        List<Object> codes = new ArrayList<>();
        ActionDispatcher.ActionListener listener = params -> codes.add(params.get("code"));
        ActionDispatcher.getInstance().register("action_wx_get_token", listener);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        activity.onResp(auth(BaseResp.ErrCode.ERR_OK));
        // The listener is unregistered before the asserts, so a failing assert cannot leave it on
        // the shared singleton for later tests.
        ActionDispatcher.getInstance().unregister("action_wx_get_token", listener);
        assertEquals(1, codes.size());
        assertEquals("wx-code", codes.get(0));
    }

    @Test
    public void loginMenuExchangesTheCodeAndTheServerRefusesTheRegistration() throws Exception {
        MusicListActivity main = Host.startMain(tmp.newFolder());
        MusicMenuDialog menu = new MusicMenuDialog(main);
        menu.showDialog();
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(auth(BaseResp.ErrCode.ERR_OK));
        // Host.waitFor takes the menu's closing as the end of the login; the toast and login state
        // are read only after it.
        Host.waitFor(() -> !menu.isShowing());
        assertEquals("Registration is closed.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.presenter.isLoggedIn());
    }
}

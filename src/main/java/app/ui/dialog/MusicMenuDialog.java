/*
 * Carries out the code exchange as one RxJava chain: token, then user info, then server
 * registration, each step fed by the previous result. The dialog must be opened with showDialog,
 * not show, or it never hears the code. onStop both unregisters and clears the chain, so closing
 * midway drops the login. Only a response with code 0 updates the stored user.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.alredex.noiseremover.AudioApplication;
import com.alredex.noiseremover.R;
import com.alredex.noiseremover.data.network.model.LoginResponse;
import com.alredex.noiseremover.ui.base.BaseActivity;
import com.lormerix.AudioMixJni;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Map;

import action.ActionDispatcher;
import app.config.AppConfig;
import app.helper.RsaUtils;
import app.repository.DataSource;
import app.rx.ErrorHandlingObserver;
import app.rx.RxTransformers;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Login entry: WeChat login. While it is open it listens for the auth code that WXEntryActivity
 * dispatches, exchanges it for the WeChat token and user info, registers the user on the server
 * and stores the user; then it closes.
 */
public class MusicMenuDialog extends Dialog implements View.OnClickListener, ActionDispatcher.ActionListener {
    /**
     * Action name under which the dispatcher delivers the auth code; the sender must post under
     * the same name.
     */
    public static final String ACTION_WX_GET_TOKEN = "action_wx_get_token";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * Auth type passed to registerUser for this login.
     */
    public static final int AUTH_TYPE_WX = 1;

    public final BaseActivity activity;
    public final DataSource dataSource;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public MusicMenuDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        dataSource = ((AudioApplication) activity.getApplicationContext()).getAppComponent().getDataSource();
        setContentView(R.layout.dialog_music_menu);
        findViewById(R.id.tv_wx_login).setOnClickListener(this);
    }

    public void showDialog() {
        // Registers before showing, so a code that arrives while the dialog is open reaches
        // onAction; the registration ends in onStop.
        ActionDispatcher.getInstance().register(ACTION_WX_GET_TOKEN, this);
        show();
    }

    @Override
    public void onClick(View view) {
        // Asks WeChat for a user-info authorization; the answer comes back later through onAction,
        // not here.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        AudioApplication.instance.getWxApi().sendReq(req);
    }

    @Override
    public void onAction(Map<String, Object> params) {
        // params must hold the code under "code". A missing one is concatenated into the URL as
        // the text null.
        String tokenUrl = AppConfig.wxApiUrl + "/sns/oauth2/access_token?appid=" + WX_APP_ID
                + "&secret=" + WX_APP_SECRET + "&code=" + params.get("code") + "&grant_type=authorization_code";
        // Each flatMap starts the next request only after the previous one emits, so a failure at
        // any step skips the rest and reaches onError. The openid is sent encrypted by RsaUtils
        // with the value from arpkn().
        disposables.add(dataSource.getWxToken(tokenUrl)
                .flatMap(token -> dataSource.getWxUserInfo(AppConfig.wxApiUrl + "/sns/userinfo?access_token="
                        + token.access_token + "&openid=" + token.openid))
                .flatMap(user -> dataSource.registerUser(
                        RsaUtils.encrypt(user.openid, AudioMixJni.getInstance().arpkn()),
                        AUTH_TYPE_WX, user.nickname, user.headimgurl))
                .compose(RxTransformers.<LoginResponse>schedulerTransformer())
                .subscribeWith(new ErrorHandlingObserver<LoginResponse>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        // The base observer reports the error through the activity first; then the
                        // dialog closes.
                        super.onError(e);
                        dismiss();
                    }

                    @Override
                    public void onNext(LoginResponse loginRsp) {
                        // On code 0 the five user fields are stored together; otherwise only the
                        // server's msg is shown and nothing is stored.
                        if (loginRsp.getCode() == 0) {
                            dataSource.setAuthId(loginRsp.data.authIdSc);
                            dataSource.setUserName(loginRsp.data.uName);
                            dataSource.setUserPortrait(loginRsp.data.uPortraitUrl);
                            dataSource.setMemStartTimeStr(loginRsp.data.memStartDateStr);
                            dataSource.setMemEndTimeStr(loginRsp.data.memEndDateStr);
                        } else {
                            activity.showToast(loginRsp.getMsg());
                        }
                        // The dialog closes whatever the outcome, which leads to onStop and its
                        // cleanup.
                        dismiss();
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here pairs with showDialog. clear, unlike dispose, leaves the composite
        // usable if the dialog is shown again.
        ActionDispatcher.getInstance().unregister(ACTION_WX_GET_TOKEN, this);
        disposables.clear();
    }
}

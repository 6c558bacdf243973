/*
 * Activity that receives callbacks from the WeChat open SDK. Each launch intent or new intent is
 * passed to the application-wide API object's handleIntent, which calls back onReq for requests
 * coming from WeChat and onResp for the results of calls this app made earlier. Both callbacks end
 * by finishing the activity. A successful login response is forwarded as an action map through
 * ActionDispatcher, while the other handled responses only show toasts. ResultHandler is a
 * separate Handler that checks a JSON login result for required keys.
 */
package com.alredex.noiseremover.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alredex.noiseremover.AudioApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.helper.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import action.ActionDispatcher;

/**
 * 微信登录回调类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    /**
     * 日志标签
     */
    public static String logTag = "MicroMsg.WXEntryActivity";

    public static String getLogTag()
    {
        return logTag;
    }

    /**
     * Created anew in every onCreate and holds this activity only through a weak reference.
     */
    public ResultHandler handler;

    /**
     * 拼接微信消息的调试信息。
     *
     * @param req 微信发来的消息请求
     */
    public final void showMessageInfo(ShowMessageFromWX.Req req)
    {
        // The cast requires the message's mediaObject to be a WXAppExtendObject, otherwise a
        // ClassCastException is thrown before any text is appended.
        final StringBuffer msg = new StringBuffer();
        final WXMediaMessage wxMsg = req.message;
        final WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
        msg.append("description: ").append(wxMsg.description).append("\n");
        msg.append("extInfo: ").append(obj.extInfo).append("\n");
        msg.append("filePath: ").append(obj.filePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        handler = new ResultHandler(WXEntryActivity.this);
        // An exception from reading or handling the launch intent is printed and swallowed, so
        // onCreate still completes normally.
        try
        {
            // 调用分享或者登录等功能后的回调
            Intent intent = this.getIntent();
            // handleIntent parses the SDK payload in the intent and calls back onReq or onResp on
            // this activity.
            AudioApplication.instance.getWxApi().handleIntent(intent, this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // 调用分享或者登录等功能后的回调
        this.setIntent(intent);
        AudioApplication.instance.getWxApi().handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req)
    {
        // Only the show-message and get-message commands are acted on; every other request type is
        // ignored.
        switch (req.getType())
        {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                showMessageInfo((ShowMessageFromWX.Req) req);
                break;
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                handleWxCommand();
                break;
            default:
                break;
        }

        // Runs for every request type, so the activity closes after a single request.
        finish();
    }

    public final void handleWxCommand()
    {
    }

    // 微信处理完第三方应用的请求后，会回调该方法
    @SuppressLint("WrongConstant")
    @Override
    public void onResp(BaseResp resp)
    {
        //微信订阅消息的回调方法
        if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE)
        {
            // Each response type is tested in its own if, and each cast to the SDK response
            // subclass relies on getType matching the concrete class.
            SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
            // scene is an int and goes through %d; the other fields go through %s, so a null field
            // shows as the text null.
            String text = String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
                    subscribeMsgResp.openId, subscribeMsgResp.templateID, subscribeMsgResp.scene,
                    subscribeMsgResp.action, subscribeMsgResp.reserved);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        //小程序的回调方法
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM)
        {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProgramResp.openId,
                    launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        //打开商品浮层、卡券列表的回调方法
        if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW)
        {
            WXOpenBusinessView.Resp businessViewResp = (WXOpenBusinessView.Resp) resp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s", businessViewResp.openId,
                    businessViewResp.extMsg, businessViewResp.errStr, businessViewResp.businessType);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        //打开网页的回调方法
        if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW)
        {
            WXOpenBusinessWebview.Resp businessWebviewResp = (WXOpenBusinessWebview.Resp) resp;

            String text = String.format("businessType=%d\nresultInfo=%s\nret=%d", businessWebviewResp.businessType,
                    businessWebviewResp.resultInfo, businessWebviewResp.errCode);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
        {
            // The code is read for every auth response but is only used when errCode is ERR_OK.
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            String code = authResp.code;
            // Error codes other than OK, user cancel and send failure fall through without any
            // message.
            switch (resp.errCode)
            {
                case BaseResp.ErrCode.ERR_OK:
                    // 用户同意授权给第三方应用
                    Map<String, Object> maps = new HashMap();
                    // ActionDispatcher receives the authorization code only through this map,
                    // under the code key, alongside the action entry.
                    maps.put("action", "action_wx_get_token");
                    maps.put("code", code);
                    ActionDispatcher.getInstance().dispatch(maps);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 取消授权
                    ToastUtils.showShort("登录取消");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    // 发送失败
                    ToastUtils.showShort("登录失败");
                    break;
            }
        }

        // Reached for every response type, so the activity closes after each callback.
        finish();
    }

    public static class ResultHandler extends Handler
    {
        /**
         * A weak reference lets a pending message exist without keeping a finished activity from
         * being garbage collected.
         */
        public final WeakReference<WXEntryActivity> activityRef;

        public ResultHandler(WXEntryActivity activity)
        {
            activityRef = new WeakReference<WXEntryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Only messages whose what equals 1 are processed; all others are dropped.
            if (msg.what == 1)
            {
                Bundle resultBundle = msg.getData();
                try
                {
                    // 只校验返回结果中各字段是否存在
                    JSONObject resultObj = new JSONObject(resultBundle.getString("result"));
                    resultObj.getString("openid");
                    resultObj.getString("access_token");
                    resultObj.getString("refresh_token");
                    resultObj.getString("scope");
                }
                catch (JSONException e)
                {
                    Log.e(WXEntryActivity.getLogTag(), e.getMessage());
                }
            }
        }
    }

}

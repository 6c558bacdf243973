/*
 * Implements ApiService by forwarding each call to RetrofitApi, most of them with a constant
 * method name that tells the server which operation to run on a shared endpoint path.
 */
package app.network;

import io.reactivex.Observable;

import com.alredex.noiseremover.data.network.model.AliCreateAuthResponse;
import com.alredex.noiseremover.data.network.model.AliCreateOrderResponse;
import com.alredex.noiseremover.data.network.model.AppUpdateResponse;
import com.alredex.noiseremover.data.network.model.ConfigResponse;
import com.alredex.noiseremover.data.network.model.LoginResponse;
import com.alredex.noiseremover.data.network.model.MemResponse;
import com.alredex.noiseremover.data.network.model.UseControlResponse;
import com.alredex.noiseremover.data.network.model.WxCreateOrderResponse;
import com.alredex.noiseremover.data.network.model.WxTokenResponse;
import com.alredex.noiseremover.data.network.model.WxUserInfoResponse;

public class ApiServiceImpl implements ApiService {
    /**
     * Public and not final, so it can be replaced after construction; every call reads it at the
     * moment of the call.
     */
    public RetrofitApi retrofitApi;

    public ApiServiceImpl(RetrofitApi retrofitApi)
    {
        this.retrofitApi = retrofitApi;
    }


    @Override
    public Observable<LoginResponse> openMemShipAlipay(String authId, String aliPayResultInfo, String memTypeSc, String memTimeValueSc) {
        // Several operations post to the same path and differ only in this constant, so changing a
        // constant changes which server operation runs.
        return retrofitApi.openMemShipAlipay("com.audioed.app.openmemshipv2", authId,aliPayResultInfo,memTypeSc,memTimeValueSc);
    }

    @Override
    public Observable<MemResponse> getMemberships() {
        return retrofitApi.getMemberships("com.audioed.app.memberships");
    }

    @Override
    public Observable<ConfigResponse> getConfig() {
        return retrofitApi.getConfig("");
    }

    @Override
    public Observable<WxTokenResponse> getWxToken(String httpUrl) {
        // The caller's URL becomes the entire GET target, with no base path added.
        return retrofitApi.getWxToken(httpUrl);
    }

    @Override
    public Observable<LoginResponse> redeemCoupon(String uCoupon) {
        return retrofitApi.redeemCoupon("",uCoupon);
    }

    @Override
    public Observable<AliCreateAuthResponse> createAlipayAuth() {
        return retrofitApi.createAlipayAuth("com.audioed.app.createauthalipay");
    }

    @Override
    public Observable<LoginResponse> registerUser(String authIdSc, int authType, String uName, String uPortraitUrl) {
        // authType is the only non-string argument, and Retrofit sends it in the form as its
        // decimal text.
        return retrofitApi.registerUser("com.audioed.app.userregisterv2", authIdSc,authType,uName,uPortraitUrl);
    }

    @Override
    public Observable<WxUserInfoResponse> getWxUserInfo(String httpUrl) {
        return retrofitApi.getWxUserInfo(httpUrl);
    }

    @Override
    public Observable<AppUpdateResponse> getAppUpdate() {
        return retrofitApi.getAppUpdate("com.audioed.app.update");
    }

    @Override
    public Observable<LoginResponse> openMemShipWx(String authId, String memTypeSc, String memTimeValueSc,String wxPayToken) {
        // wxPayToken is sent in the outTradeNo form field, so it must hold what the server expects
        // there.
        return retrofitApi.openMemShipWx("com.audioed.app.openmemshipwxv2", authId,memTypeSc,memTimeValueSc,wxPayToken);
    }

    @Override
    public Observable<AliCreateOrderResponse> createAlipayOrder(String authIdSc, String memPriceSc, String memTypeSc, String memTimeVauleSc) {
        // The arguments map by position onto RetrofitApi's authId, memPrice, memType and
        // memTimeValue fields, so their order must stay aligned.
        return retrofitApi.createAlipayOrder("com.audioed.app.createorderalipayv2", authIdSc, memPriceSc, memTypeSc, memTimeVauleSc);
    }

    @Override
    public Observable<WxCreateOrderResponse> createWxOrder(String authIdSc, String memPriceSc, String memTypeSc, String memTimeVauleSc) {
        return retrofitApi.createWxOrder("com.audioed.app.createorderwxv3", authIdSc, memPriceSc, memTypeSc, memTimeVauleSc);
    }
    @Override
    public Observable<UseControlResponse> getUseControl(String authIdSc, String useTimesSc) {
        // useTimesSc is forwarded as a string, so the caller must format any count.
        return retrofitApi.getUseControl("com.audioed.app.usecontrol", authIdSc, useTimesSc);
    }
}

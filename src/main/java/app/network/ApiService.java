/*
 * Declares the app's backend calls as RxJava Observables, one per operation, covering membership,
 * payment orders, coupons, configuration, update checks, usage limits and the Wx token and
 * user-info lookups. ApiServiceImpl fulfils it by forwarding to RetrofitApi and adding a fixed
 * method name where the server expects one, so callers never deal with form fields or paths.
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

/**
 * Arguments are passed through unchanged as form values, while getWxToken and getWxUserInfo take a
 * complete URL, which the implementation fetches directly.
 */
public interface ApiService {
    //版本检测
    Observable<AppUpdateResponse> getAppUpdate();
    //获取配置参数
    Observable<ConfigResponse> getConfig();

    //注册
    Observable<LoginResponse> registerUser(String authIdSc, int authType, String uName, String uPortraitUrl);
    //获取会员信息
    Observable<MemResponse> getMemberships();
    /**
     * 开通会员 支付宝支付方式
     */
    Observable<LoginResponse> openMemShipAlipay(String authIdSc, String aliPayResultInfo, String memTypeSc, String memTimeValueSc);
    /**
     * 开通会员 微信支付方式
     */
    Observable<LoginResponse> openMemShipWx(String authIdSc, String memTypeSc, String memTimeValueSc,String wxPayToken);
    //创建支付宝授权信息
    Observable<AliCreateAuthResponse> createAlipayAuth();
    /**
     * 验证优惠券
     */
    Observable<LoginResponse> redeemCoupon(String uCoupon);
    //调用微信获取token
    Observable<WxTokenResponse> getWxToken(String httpUrl);
    //调用微信获取用户信息
    Observable<WxUserInfoResponse> getWxUserInfo(String httpUrl);
    //生成支付宝支付订单
    Observable<AliCreateOrderResponse> createAlipayOrder(String authIdSc,String memPriceSc,String memTypeSc,String memTimeValueSc);
    //生成微信支付订单
    Observable<WxCreateOrderResponse> createWxOrder(String authIdSc,String memPriceSc,String memTypeSc,String memTimeValueSc);
    //使用次数限制
    Observable<UseControlResponse> getUseControl(String authIdSc,String useTimesSc);
}

/*
 * Describes the backend's HTTP calls for Retrofit. Most are form-encoded POSTs to one of three
 * server paths, where the method field picks the operation, so several calls share a path and
 * differ only in that field and their other fields. The two GET calls take a full URL instead.
 * Retrofit turns each method into a request and delivers the parsed response through an RxJava
 * Observable.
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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and drops
 * any path the base URL carries.
 */
public interface RetrofitApi {
    //注册用户
    @FormUrlEncoded
    @POST("/audioed/nuserinfo")
    Observable<LoginResponse> registerUser(@Field("method") String method,
                            @Field("authIdSc") String authId,
                            @Field("authType") int authType,
                            @Field("uName") String uName,
                            @Field("uPortraitUrl") String uPortraitUrl);
    /**
     * The form field names must match the server's names exactly, because the Java parameter names
     * play no part in the request.
     */
    @FormUrlEncoded
    @POST("/audioed/nuserinfo")
    Observable<LoginResponse> openMemShipAlipay(@Field("method") String method,
                                @Field("authIdSc") String authId,
                                @Field("aliPayResultInfo") String aliPayResultInfo,
                                @Field("memTypeSc") String memTypeSc,
                                @Field("memTimeValueSc") String memTimeValueSc);

    /**
     * ApiServiceImpl fills this outTradeNo field with its wxPayToken argument.
     */
    @FormUrlEncoded
    @POST("/audioed/nuserinfo")
    Observable<LoginResponse> openMemShipWx(@Field("method") String method,
                             @Field("authIdSc") String authId,
                             @Field("memTypeSc") String memTypeSc,
                             @Field("memTimeValueSc") String memTimeValueSc,
                             @Field("outTradeNo") String outTradeNo);
    /**
     * Membership data comes from the config path, not the user path, and the method field selects
     * it.
     */
    @FormUrlEncoded
    @POST("/audioed/ninitconfig")
    Observable<MemResponse> getMemberships(@Field("method") String method);

    //创建支付宝授权信息
    @FormUrlEncoded
    @POST("/audioed/nuserinfo")
    Observable<AliCreateAuthResponse> createAlipayAuth(@Field("method") String method);

    //验证优惠券
    @FormUrlEncoded
    @POST("/audioed/ncoupon")
    Observable<LoginResponse> redeemCoupon(@Field("method") String method,
                       @Field("uCoupon") String uCoupon);

    /**
     * Uses the same path and single method field as getMemberships and getAppUpdate, so only the
     * method value and the response type tell these calls apart.
     */
    @FormUrlEncoded
    @POST("/audioed/ninitconfig")
    Observable<ConfigResponse> getConfig(@Field("method") String method);
    @GET
    Observable<WxTokenResponse> getWxToken(@Url String httpUrl);
    @GET
    Observable<WxUserInfoResponse> getWxUserInfo(@Url String httpUrl);
    /**
     * Retrofit leaves out any field whose value is null, so a null method is not sent at all.
     */
    @FormUrlEncoded
    @POST("/audioed/ninitconfig")
    Observable<AppUpdateResponse> getAppUpdate(@Field("method") String method);

    //创建阿里支付订单
    @FormUrlEncoded
    @POST("/audioed/nuserinfo")
    Observable<AliCreateOrderResponse> createAlipayOrder(@Field("method") String method,
                            @Field("authIdSc") String authId,
                            @Field("memPriceSc") String memPrice,
                            @Field("memTypeSc") String memType,
                            @Field("memTimeValueSc") String memTimeValue);
    //创建微信支付订单
    @FormUrlEncoded
    @POST("/audioed/nuserinfo")
    Observable<WxCreateOrderResponse> createWxOrder(@Field("method") String method,
                            @Field("authIdSc") String authId,
                            @Field("memPriceSc") String memPrice,
                            @Field("memTypeSc") String memType,
                            @Field("memTimeValueSc") String memTimeValue);

    //判断使用次数
    @FormUrlEncoded
    @POST("/audioed/ninitconfig")
    Observable<UseControlResponse> getUseControl(@Field("method") String method,
                            @Field("authIdSc") String authId,
                            @Field("useTimesSc") String useTimesSc);
    }

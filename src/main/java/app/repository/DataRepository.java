package app.repository;

import android.content.Context;
import android.net.Uri;

import app.media.AudioTrack;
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

import java.util.List;

import local.LocalDataSource;
import remote.ApiService;
import prefs.PrefStore;
import rx.ApiResult;

/**
 * Pure delegation: preference calls go to prefs, network calls to api, and track and Uri lookups
 * to localSource. No caching or transformation happens here, so any behaviour on null or failure
 * is whatever the delegate does.
 */
public class DataRepository implements DataSource {
    public final Context context;
    public final LocalDataSource localSource;
    public final PrefStore prefs;
    public final ApiService api;

    /**
     * All four dependencies are stored as given; none is checked for null, so a missing one only
     * fails on the first delegated call.
     */
    public DataRepository(Context context, LocalDataSource localSource,
                          PrefStore prefs, ApiService api) {
        // The context is kept but no method in this class reads it.
        this.context = context;
        this.localSource = localSource;
        this.prefs = prefs;
        this.api = api;
    }


    @Override
    public void setToken(String token) {
        prefs.setToken(token);
    }

    @Override
    public void setTime(long time) {
        prefs.setTime(time);
    }

    @Override
    public String getToken() {
        return prefs.getToken();
    }

    @Override
    public ApiResult<LoginResponse> loginByDevice(String deviceId, String type, String appId, String channel) {
        return api.loginByDevice(deviceId, type, appId, channel);
    }

    @Override
    public ApiResult<MemResponse> getMemInfo() {
        return api.getMemInfo();
    }

    @Override
    public void setNumber(String number) {
        prefs.setNumber(number);
    }

    @Override
    public void setSex(boolean sex) {
        prefs.setSex(sex);
    }

    @Override
    public boolean getSex() {
        return prefs.getSex();
    }

    @Override
    public ApiResult<ConfigResponse> getConfig() {
        return api.getConfig();
    }

    /**
     * Reads from the local source, not from prefs or the network.
     */
    @Override
    public List<AudioTrack> findAudioTracks(String name) {
        return localSource.findAudioTracks(name);
    }

    @Override
    public String getNumber() {
        return prefs.getNumber();
    }

    @Override
    public ApiResult<WxTokenResponse> getWxToken(String code) {
        return api.getWxToken(code);
    }

    @Override
    public ApiResult<LoginResponse> loginByCode(String code) {
        return api.loginByCode(code);
    }

    @Override
    public ApiResult<AliCreateAuthResponse> createAliAuth() {
        return api.createAliAuth();
    }

    @Override
    public ApiResult<LoginResponse> loginByPhone(String phone, int type, String verifyCode, String inviteCode) {
        return api.loginByPhone(phone, type, verifyCode, inviteCode);
    }

    @Override
    public ApiResult<WxUserInfoResponse> getWxUserInfo(String verifyCode) {
        return api.getWxUserInfo(verifyCode);
    }

    @Override
    public ApiResult<AppUpdateResponse> checkUpdate() {
        return api.checkUpdate();
    }

    @Override
    public long getTime() {
        return prefs.getTime();
    }

    @Override
    public void setVersionCode(int version) {
        prefs.setVersionCode(version);
    }

    /**
     * The password is forwarded unchanged to the API layer.
     */
    @Override
    public ApiResult<LoginResponse> loginByAccount(String account, String passwd, String deviceId, String inviteCode) {
        return api.loginByAccount(account, passwd, deviceId, inviteCode);
    }

    @Override
    public void setClear(boolean clear) {
        prefs.setClear(clear);
    }

    @Override
    public void setDeviceId(String deviceId) {
        prefs.setDeviceId(deviceId);
    }

    @Override
    public int getLaunchCount() {
        return prefs.getLaunchCount();
    }

    @Override
    public void setUserDeviceId(String deviceId) {
        prefs.setUserDeviceId(deviceId);
    }

    @Override
    public String getDeviceId() {
        return prefs.getDeviceId();
    }

    @Override
    public String getUserDeviceId() {
        return prefs.getUserDeviceId();
    }

    @Override
    public Uri getUri(String path) {
        return localSource.getUri(path);
    }

    @Override
    public void setPath(String path) {
        prefs.setPath(path);
    }

    /**
     * The four String parameters are positional and share one type, so the call order must match
     * the ApiService signature exactly.
     */
    @Override
    public ApiResult<AliCreateOrderResponse> createAliOrder(String type, String orderId, String code, String mem) {
        return api.createAliOrder(type, orderId, code, mem);
    }

    /**
     * The parameter list differs from createAliOrder (phone instead of orderId), even though both
     * take four Strings.
     */
    @Override
    public ApiResult<WxCreateOrderResponse> createWxOrder(String type, String code, String phone, String mem) {
        return api.createWxOrder(type, code, phone, mem);
    }

    @Override
    public String getPath() {
        return prefs.getPath();
    }

    @Override
    public void setLanguage(String language) {
        prefs.setLanguage(language);
    }

    @Override
    public void setThemeMode(int themeMode) {
        prefs.setThemeMode(themeMode);
    }

    @Override
    public String getLanguage() {
        return prefs.getLanguage();
    }

    @Override
    public int getThemeMode() {
        return prefs.getThemeMode();
    }

    @Override
    public boolean isClear() {
        return prefs.isClear();
    }

    @Override
    public ApiResult<UseControlResponse> getUseControl(String code, String device) {
        return api.getUseControl(code, device);
    }
}

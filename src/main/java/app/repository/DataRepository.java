/*
 * Implements DataSource by passing each call unchanged to one of three collaborators. Preference
 * getters and setters go to PrefStore, every Observable-returning network call goes to ApiService,
 * and audio track search, lookup and file registration go to LocalDataSource. No method adds
 * logic, caching or threading, so results, nulls and errors are whatever the delegate gives. The
 * Observables returned are the ApiService ones passed straight through. The Context is stored, but
 * no method here reads it.
 */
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

import app.media2.LocalDataSource;
import app.network.ApiService;
import app.prefs.PrefStore;
import io.reactivex.Observable;

public class DataRepository implements DataSource {
    /**
     * Kept only as a field; none of the methods below use it.
     */
    public final Context context;
    /**
     * Serves searchAudio, addFile and findOrAddTrack.
     */
    public final LocalDataSource localSource;
    /**
     * Serves every user, membership, server time, version, ad, limit and auth-id getter and
     * setter.
     */
    public final PrefStore prefs;
    /**
     * Serves every method that returns an Observable.
     */
    public final ApiService api;

    /**
     * Stores the four collaborators as given, without checking or calling them;
     * DataRepositoryFactory builds instances through here.
     */
    public DataRepository(Context context, LocalDataSource localSource,
                          PrefStore prefs, ApiService api) {
        this.context = context;
        this.localSource = localSource;
        this.prefs = prefs;
        this.api = api;
    }


    @Override
    public void setAuthId(String token) {
        // getAuthId reads the same PrefStore value back.
        prefs.setAuthId(token);
    }

    @Override
    public void setCurrentServerTime(long time) {
        prefs.setCurrentServerTime(time);
    }

    @Override
    public String getAuthId() {
        return prefs.getAuthId();
    }

    @Override
    public Observable<LoginResponse> openMemShipWx(String deviceId, String type, String appId, String channel) {
        return api.openMemShipWx(deviceId, type, appId, channel);
    }

    @Override
    public Observable<MemResponse> getMemberships() {
        return api.getMemberships();
    }

    @Override
    public void setUserPhone(String number) {
        prefs.setUserPhone(number);
    }

    @Override
    public void setCanUseAd(boolean canUseAd) {
        // canUseAd reads this flag back from PrefStore.
        prefs.setCanUseAd(canUseAd);
    }

    @Override
    public boolean canUseAd() {
        return prefs.canUseAd();
    }

    @Override
    public Observable<ConfigResponse> getConfig() {
        return api.getConfig();
    }

    @Override
    public List<AudioTrack> searchAudio(String name) {
        // The search itself runs in LocalDataSource, and the list it returns is passed on
        // unchanged.
        return localSource.searchAudio(name);
    }

    @Override
    public String getUserPhone() {
        return prefs.getUserPhone();
    }

    @Override
    public Observable<WxTokenResponse> getWxToken(String httpUrl) {
        return api.getWxToken(httpUrl);
    }

    @Override
    public Observable<LoginResponse> redeemCoupon(String code) {
        return api.redeemCoupon(code);
    }

    @Override
    public Observable<AliCreateAuthResponse> createAlipayAuth() {
        return api.createAlipayAuth();
    }

    @Override
    public Observable<LoginResponse> registerUser(String authIdSc, int authType, String uName, String uPortraitUrl) {
        return api.registerUser(authIdSc, authType, uName, uPortraitUrl);
    }

    @Override
    public Observable<WxUserInfoResponse> getWxUserInfo(String httpUrl) {
        return api.getWxUserInfo(httpUrl);
    }

    @Override
    public Observable<AppUpdateResponse> getAppUpdate() {
        return api.getAppUpdate();
    }

    @Override
    public long getCurrentServerTime() {
        return prefs.getCurrentServerTime();
    }

    /**
     * UsageFileStore.resetRecord stores the current version code here.
     */
    @Override
    public void setLastVersion(int version) {
        prefs.setLastVersion(version);
    }

    @Override
    public Observable<LoginResponse> openMemShipAlipay(String account, String passwd, String deviceId, String inviteCode) {
        return api.openMemShipAlipay(account, passwd, deviceId, inviteCode);
    }

    @Override
    public void setReqUseControl(boolean clear) {
        prefs.setReqUseControl(clear);
    }

    @Override
    public void setMaxLimitTimeSc(String deviceId) {
        prefs.setMaxLimitTimeSc(deviceId);
    }

    /**
     * UsageFileStore.readCounter compares this value with the record file's second field and
     * returns the larger one.
     */
    @Override
    public int getLastVersion() {
        return prefs.getLastVersion();
    }

    @Override
    public void setMemStartTimeStr(String deviceId) {
        prefs.setMemStartTimeStr(deviceId);
    }

    @Override
    public String getMaxLimitTimeSc() {
        return prefs.getMaxLimitTimeSc();
    }

    @Override
    public String getMemStartTimeStr() {
        return prefs.getMemStartTimeStr();
    }

    @Override
    public Uri addFile(String path) {
        // Registering the path and building the Uri both happen in LocalDataSource.
        return localSource.addFile(path);
    }

    @Override
    public void setMemEndTimeStr(String path) {
        prefs.setMemEndTimeStr(path);
    }

    @Override
    public Observable<AliCreateOrderResponse> createAlipayOrder(String type, String orderId, String code, String mem) {
        return api.createAlipayOrder(type, orderId, code, mem);
    }

    @Override
    public Observable<WxCreateOrderResponse> createWxOrder(String type, String code, String phone, String mem) {
        return api.createWxOrder(type, code, phone, mem);
    }

    @Override
    public String getMemEndTimeStr() {
        return prefs.getMemEndTimeStr();
    }

    @Override
    public void setUserPortrait(String userPortrait) {
        prefs.setUserPortrait(userPortrait);
    }

    /**
     * UsageFileStore.saveRecord stores the saved count here, and resetRecord stores 0.
     */
    @Override
    public void setAudioLimitTime(int themeMode) {
        prefs.setAudioLimitTime(themeMode);
    }

    @Override
    public String getUserPortrait() {
        return prefs.getUserPortrait();
    }

    /**
     * UsageFileStore.readMaxCount compares this value with the record file's first field and keeps
     * the larger one.
     */
    @Override
    public int getAudioLimitTime() {
        return prefs.getAudioLimitTime();
    }

    @Override
    public boolean isReqUseControl() {
        return prefs.isReqUseControl();
    }

    @Override
    public Observable<UseControlResponse> getUseControl(String code, String device) {
        return api.getUseControl(code, device);
    }

    @Override
    public String getUserName() {
        return prefs.getUserName();
    }

    @Override
    public void setUserName(String userName) {
        prefs.setUserName(userName);
    }

    @Override
    public AudioTrack findOrAddTrack(String path) {
        // The lookup and any insertion both happen in LocalDataSource.
        return localSource.findOrAddTrack(path);
    }
}

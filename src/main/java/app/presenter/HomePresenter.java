/*
 * Runs the home screen: it creates the app folders, shows the login and membership state, and
 * applies server config and update checks. fetchConfig and checkAppUpdate subscribe through
 * RxTransformers.schedulerTransformer and pass their Disposable to addDisposable. A successful
 * config is written to the data source, followed by a syncUseTime call and a loadUserInfo call.
 * Stored membership and usage values go through RsaUtils.decrypt, with the key from
 * AudioMixJni.arpkn, before they are parsed.
 */
package app.presenter;

import android.text.TextUtils;

import com.alredex.noiseremover.data.network.model.AppUpdateResponse;
import com.alredex.noiseremover.data.network.model.ConfigResponse;
import com.alredex.noiseremover.ui.base.BasePresenter;
import com.lormerix.AudioMixJni;

import app.config.AppConfig;
import app.contract.MusicListPresenter;
import app.contract.MusicListView;
import app.helper.DateUtils;
import app.helper.FileUtils;
import app.helper.RsaUtils;
import app.helper.UsageFileStore;
import app.repository.DataSource;
import app.rx.ErrorHandlingObserver;
import app.rx.RxTransformers;

public class HomePresenter<V extends MusicListView> extends BasePresenter<V>
    implements MusicListPresenter<V> {
  public HomePresenter(DataSource dataSource) {
    super(dataSource);
  }

  @Override
  public void makeAppDirs() {
    // Each call to FileUtils.makeDirs handles one of the folders that other presenters write to,
    // such as outputDir for imported copies and tempDir.
    FileUtils.makeDirs(AppConfig.cacheDir);
    FileUtils.makeDirs(AppConfig.tempDir);
    FileUtils.makeDirs(AppConfig.outputDir);
    FileUtils.makeDirs(AppConfig.logDir);
  }

  @Override
  public void loadUserInfo() {
    // A logged-in user sees the name and phone only when each is non-empty; otherwise the login
    // entry is shown.
    if (isLoggedIn()) {
      //用户名
      String userName = getDataSource().getUserName();
      if (!TextUtils.isEmpty(userName)) {
        getView().showUserName(userName);
      }
      //手机号
      String userPhone = getDataSource().getUserPhone();
      if (!TextUtils.isEmpty(userPhone)) {
        getView().showUserPhone(userPhone);
      }
    } else {
      getView().showLogin();
    }
  }

  /**
   * Decoding and parsing run on a new thread. A stored value that is missing or empty leaves
   * AppConfig unchanged.
   */
  public void syncUseTime() {
    new Thread() {
      @Override
      public void run() {
        super.run();
        int localUseTime = 0;
        String encryptTime = getDataSource().getMaxLimitTimeSc();
        if(TextUtils.isEmpty(encryptTime)){
          localUseTime = 0;
        }else{
          String decryptTime = RsaUtils.decrypt(encryptTime,  AudioMixJni.getInstance().arpkn());
          // parseInt throws NumberFormatException if the decoded text is not an integer, and that
          // ends this thread without updating AppConfig.
          localUseTime = Integer.parseInt(decryptTime);
        }

        // Only a positive count is applied, so 0 and negative values keep the use time already in
        // AppConfig.
        if (localUseTime > 0) {
          AppConfig.setUseTime(localUseTime);
        }

      }

    }.start();
  }

  @Override
  public void updateUseStatus() {
    String userToken = getDataSource().getAuthId();
    if(!TextUtils.isEmpty(userToken)){
      userToken = RsaUtils.decrypt(userToken, AudioMixJni.getInstance().arpkn());
    }
    // ct takes the later of the stored server time and the device clock, so setting the device
    // clock back does not move "now" before the last server time.
    long ct = Math.max(getDataSource().getCurrentServerTime(), System.currentTimeMillis());
    String encryptTime = getDataSource().getMemEndTimeStr();
    long expireTime = 0;
    if(TextUtils.isEmpty(encryptTime)){
      expireTime = 0;
    }else{
      String decryptTime = RsaUtils.decrypt(encryptTime, AudioMixJni.getInstance().arpkn());
      expireTime = Long.parseLong(decryptTime);
    }
    // md is the number of days from now to the end time, by DateUtils.dayOf; with no stored end
    // time expireTime is 0 and md is negative.
    int md = DateUtils.dayOf(expireTime) - DateUtils.dayOf(ct);
    // Whether a token is stored decides between the member and unregistered displays, whatever the
    // end time is.
    if(!TextUtils.isEmpty(userToken)){
      // e.g. an end time 150 days ahead shows lifetime status, 10 days ahead shows the end date,
      // and a past end time shows expired.
      if (md >= 100) {
        getView().showLifetimeVip();
      } else if (expireTime > ct) {
        String expireDate = DateUtils.formatDate(expireTime);
        getView().showExpireDate(expireDate);
      } else {
        getView().showExpired();
      }
      getView().showUseStatus();
    }else{
      getView().showUnregistered();
      getView().hideUseStatus();
    }
  }

  @Override
  public void clearUserData() {
    // The readers in this class treat empty strings as no value, e.g. loadUserInfo then shows no
    // name and syncUseTime keeps the current use time.
    getDataSource().setUserName("");
    getDataSource().setUserPhone("");
    getDataSource().setMaxLimitTimeSc("");
    getDataSource().setAuthId("");
    getDataSource().setMemStartTimeStr("");
    UsageFileStore.setFlags(false);
  }

  @Override
  public void fetchConfig() {
    addDisposable(getDataSource().getConfig()
        .compose(RxTransformers.schedulerTransformer())
        .subscribeWith(new ErrorHandlingObserver<ConfigResponse>(getView()) {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }

          @Override
          public void onNext(ConfigResponse configRsp) {
            // Code 0 means success. The max limit is stored before syncUseTime runs, because
            // syncUseTime reads that value; any other code only shows the server message.
            if(configRsp.getCode()==0){
              getDataSource().setMaxLimitTimeSc(configRsp.data.maxLimitTimeSc);
              getDataSource().setCurrentServerTime(configRsp.data.curServerTime);
              getDataSource().setCanUseAd(configRsp.data.canUseAd);
              syncUseTime();
              loadUserInfo();
            }else {
              getView().showToast(configRsp.getMsg());
            }
          }
        }));
  }

  @Override
  public void checkAppUpdate() {
    addDisposable(getDataSource().getAppUpdate()
        .compose(RxTransformers.schedulerTransformer())
        .subscribeWith(new ErrorHandlingObserver<AppUpdateResponse>(getView()) {
          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }

          @Override
          public void onNext(AppUpdateResponse updateRsp) {
            if(updateRsp.getCode()==0){
              // The dialog appears only when hasUpdate is 1, and its flag is true only when
              // needUpdate is also 1; a non-zero code shows nothing.
              if(updateRsp.data.hasUpdate==1){
                if(updateRsp.data.needUpdate==1){
                  getView().showUpdateDialog(updateRsp.data, true);
                }else{
                  getView().showUpdateDialog(updateRsp.data, false);
                }
              }
            }
          }
        }));
  }
}

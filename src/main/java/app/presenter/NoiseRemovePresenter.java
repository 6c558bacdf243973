package app.presenter;

import android.text.TextUtils;

import com.alredex.noiseremover.data.network.model.UseControlResponse;
import com.alredex.noiseremover.ui.base.BasePresenter;
import com.lormerix.AudioMixJni;

import app.config.AppConfig;
import app.config.AppSettings;
import app.contract.NoisePresenter;
import app.contract.NoiseView;
import app.ffmpeg.FfmpegRunner;
import app.helper.FfmpegArgs;
import app.helper.FileUtils;
import app.helper.RsaUtils;
import app.helper.UsageFileStore;
import app.repository.DataSource;
import app.rx.ErrorHandlingObserver;
import app.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for noise removal: checks usage rights, runs the selected denoise engine, and
 * optionally concatenates the tracks.
 */
public class NoiseRemovePresenter<V extends NoiseView> extends BasePresenter<V>
    implements NoisePresenter<V> {
  public NoiseRemovePresenter(DataSource dataSource) {
    super(dataSource);
  }

  public void requestUseControl() {

    getView().showLoading();

    String userToken = getDataSource().getUserToken();
    String useCount = getDataSource().getUseCount() + "";
    // The use count is sent encrypted along with the token.
    String maskedTime = RsaUtils.encrypt(useCount, AudioMixJni.getInstance().arpkn());
    addDisposable(getDataSource().postUseControl(userToken, maskedTime)
        .compose(RxTransformers.schedulerTransformer())
        .subscribe(new ErrorHandlingObserver<UseControlResponse>(getView()) {

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            handleError(e);
            if(isViewAttached()) {
              getView().hideLoading();
            }
          }

          @Override public void onNext(UseControlResponse useTimeRsp) {
            if(useTimeRsp.getCode()==0){
              getDataSource().setUseControlled(true);
              int count = useTimeRsp.data.getUseTime();
              // The local count only ever increases from the server value, never decreases.
              if(getDataSource().getUseCount() < count){
                getDataSource().setUseCount(count);
              }
              if(isViewAttached()) {
                getView().hideLoading();
                getView().showAccessGranted();
              }
            }else {
              if(isViewAttached()) {
                getView().showMessage(useTimeRsp.getMsg());
                getView().hideLoading();
              }
            }
          }
        }));
  }

  /**
   * Returns true when the free quota is used up, which blocks processing. In that case it also
   * shows the upgrade prompt. This happens only while the free trial is enabled.
   */
  @Override public boolean hasFreeQuota() {

    //从文档读取次数
    int localCount = UsageFileStore.readMaxCount();
    //如果禁止服务
    if(localCount >= AppConfig.maxFreeCount && AppConfig.freeTrialEnabled ){

      getView().showUpgradePrompt();

      return true;
    }

    return false;
  }

  @Override
  public void denoiseAndMerge(String srcPath, String dstPath, List<String> trackPaths, int index, int needRestart) {

    //清除以前生成的文件
    FileUtils.deleteFile(dstPath);

    //降噪算法不同，降噪方案不同
    if (AppSettings.noiseMode == 2 || AppSettings.noiseMode == 3) {
      String[] denoiseArgs = FfmpegArgs.buildDenoiseArgs(srcPath, dstPath);
      FfmpegRunner.run(denoiseArgs);
    } else if (AppSettings.noiseMode == 4) {
      AudioMixJni.getInstance().reduceNoise(srcPath, dstPath, AppSettings.reduceLevel);
    } else {
      AudioMixJni.getInstance().adoNoisered(srcPath, dstPath, AppConfig.modelPath,
          "" + AppSettings.noiseIntensity);
    }

    if (trackPaths.size() > 0) {
      // The denoised file replaces the source at index, and then all tracks are concatenated in
      // list order.
      trackPaths.set(index, dstPath);

      // 将降噪后的文件拼接
      String muxPath =
          FileUtils.createUniqueFileName(String.valueOf(System.currentTimeMillis()), ".wav");

      List<String> params = new ArrayList<>();
      params.add("-y");
      //其他音频拼接
      String inputs = "";
      int inputNum = 0;
      for (String filePath : trackPaths) {
        params.add("-i");
        params.add(filePath);
        // Builds one stream label per input. For three inputs the filter becomes
        // "[0:0][1:0][2:0]concat=n=3:v=0:a=1[out]", audio only.
        inputs += "[" + inputNum + ":0]";
        inputNum++;
      }

      params.add("-filter_complex");
      params.add(inputs + "concat=n=" + trackPaths.size() + ":v=0:a=1[out]");
      params.add("-map");
      params.add("[out]");
      params.add(muxPath);

      String[] args = new String[params.size()];
      params.toArray(args);

      FfmpegRunner.run(args);

      if (isViewAttached()) {
        getView().hideLoading();
        // needRestart 1 uses the single-argument showResult. Any other value passes true as the
        // second argument.
        if (needRestart == 1) {
          getView().showResult(muxPath);
        } else {
          getView().showResult(muxPath, true);
        }
      }

    } else {
      if (isViewAttached()) {
        getView().hideLoading();
        if (needRestart == 1) {
          getView().showResult(dstPath);
        } else {
          getView().showResult(dstPath, true);
        }
      }
    }
  }

  @Override
  public void refreshState() {

    if (!isLoggedIn()) {
      getView().showLoginRequired();
      return;
    }

    //读取本地到期时间
    long ct = Math.max(getDataSource().getLastCheckTime(), System.currentTimeMillis());
    String encryptStartTime = getDataSource().getEncryptedStartTime();
    String encryptEndTime = getDataSource().getEncryptedExpireTime();
    long startTime = 0;
    if(TextUtils.isEmpty(encryptStartTime)){
      startTime = 0;
    }else{
      String dencryptStartTime = RsaUtils.decrypt(encryptStartTime, AudioMixJni.getInstance().arpkn());
      startTime = Long.parseLong(dencryptStartTime);
    }

    long expireTime = 0;
    if(TextUtils.isEmpty(encryptEndTime)){
      expireTime = 0;
    }else{
      String decryptEndTime = RsaUtils.decrypt(encryptEndTime, AudioMixJni.getInstance().arpkn());
      expireTime = Long.parseLong(decryptEndTime);
    }

    // Both bounds are exclusive. A missing start is stored as 0, but a missing end of 0 never
    // grants access on this check.
    if (startTime < ct && ct < expireTime) {
      getView().showAccessGranted();
      return;
    }

    // When ads are allowed, access is granted locally. Otherwise the server must confirm the use.
    boolean shouldServerConfirm = !getDataSource().isCanUseAd();

    if (shouldServerConfirm) {
      requestUseControl();
    } else {
      getView().showAccessGranted();
    }
  }
}

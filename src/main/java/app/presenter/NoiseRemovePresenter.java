/*
 * Runs noise reduction on one audio file, can join the result with other tracks, and decides
 * whether the user may process. reduceNoise picks an engine by AppSettings.mode and checks that
 * the output exists, then joins with ffmpeg when a track list is given and reports to the view.
 * The volatile processing flag is true for the run, and isProcessing reads it. refreshState checks
 * login and a decrypted membership window. Otherwise it may call requestUseControl, which sends
 * the encrypted local limit to the server and keeps the larger count.
 */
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoiseRemovePresenter<V extends NoiseView> extends BasePresenter<V>
    implements NoisePresenter<V> {
  /**
   * volatile, so a thread that calls isProcessing sees the value written by the thread running
   * reduceNoise.
   */
  public volatile boolean processing = false;

  public NoiseRemovePresenter(DataSource dataSource) {
    super(dataSource);
  }

  @Override public boolean isProcessing() {
    return processing;
  }

  public void requestUseControl() {

    getView().showLoading();

    String userToken = getDataSource().getAuthId();
    // The local limit is turned into a string, e.g. 3 becomes "3", and goes through
    // RsaUtils.encrypt before it is sent with the stored auth id.
    String useCount = getDataSource().getAudioLimitTime() + "";
    String maskedTime = RsaUtils.encrypt(useCount, AudioMixJni.getInstance().arpkn());
    addDisposable(getDataSource().getUseControl(userToken, maskedTime)
        .compose(RxTransformers.schedulerTransformer())
        .subscribeWith(new ErrorHandlingObserver<UseControlResponse>(getView()) {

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
              getDataSource().setReqUseControl(true);
              int count = useTimeRsp.data.getUseTime();
              // The server count only raises the local limit; a smaller server value leaves the
              // stored one unchanged.
              if(getDataSource().getAudioLimitTime() < count){
                getDataSource().setAudioLimitTime(count);
              }
              if(isViewAttached()) {
                getView().hideLoading();
                getView().showAccessGranted();
              }
            }else {
              if(isViewAttached()) {
                getView().showToast(useTimeRsp.getMsg());
                getView().hideLoading();
              }
            }
          }
        }));
  }

  /**
   * Returns true, after showing the upgrade prompt, only when free trial is enabled and the count
   * read from UsageFileStore has reached AppConfig.maxFreeCount; otherwise false.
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
  public void reduceNoise(String srcPath, String dstPath, List<String> trackPaths, int index, int action) {

    //清除以前生成的文件
    FileUtils.deleteFile(dstPath);
    // dstPath was deleted just before, so the exists check after processing only finds output
    // written by this run.
    processing = true;

    //降噪算法不同，降噪方案不同
    if (AppSettings.mode == 2 || AppSettings.mode == 3) {
      String[] denoiseArgs = FfmpegArgs.buildDenoiseArgs(srcPath, dstPath);
      FfmpegRunner.run(denoiseArgs);
    } else if (AppSettings.mode == 4) {
      AudioMixJni.getInstance().reduceNoise(srcPath, dstPath, AppSettings.strength);
    } else {
      AudioMixJni.getInstance().adoNoisered(srcPath, dstPath, AppConfig.modelPath,
          "" + AppSettings.ratio);
    }

    // No output file counts as failure: processing is cleared and onProcessingFailed is posted to
    // the main thread.
    if (!new File(dstPath).exists()) {
      processing = false;
      if (isViewAttached()) {
        getView().hideLoading();
        AndroidSchedulers.mainThread().scheduleDirect(() -> getView().onProcessingFailed());
      }
      return;
    }

    if (trackPaths.size() > 0) {
      // The denoised file replaces the entry at index in the caller's list; index must lie within
      // the list, or set throws IndexOutOfBoundsException.
      trackPaths.set(index, dstPath);

      // 将降噪后的文件拼接
      String muxPath =
          FileUtils.createUniqueFileName(String.valueOf(System.currentTimeMillis()), ".wav");

      // With three tracks the filter is "[0:0][1:0][2:0]concat=n=3:v=0:a=1[out]", which joins the
      // first stream of each input in list order into one audio stream written to muxPath; -y lets
      // ffmpeg overwrite.
      List<String> params = new ArrayList<>();
      params.add("-y");
      //其他音频拼接
      String inputs = "";
      int inputNum = 0;
      for (String filePath : trackPaths) {
        params.add("-i");
        params.add(filePath);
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
      // processing is cleared only after the concat run returns, so isProcessing covers both the
      // denoise and the join.
      processing = false;

      if (isViewAttached()) {
        getView().hideLoading();
        // Action 1 (export) hands the result back to the list. Any other value plays it.
        if (action == 1) {
          getView().postSuccess(muxPath);
        } else {
          getView().onPlayAudioLoadSuccess(muxPath, true);
        }
      }

    } else {
      // With no other tracks the denoised file itself is the result.
      processing = false;
      if (isViewAttached()) {
        getView().hideLoading();
        if (action == 1) {
          getView().postSuccess(dstPath);
        } else {
          getView().onPlayAudioLoadSuccess(dstPath, true);
        }
      }
    }
  }

  @Override
  public void refreshState() {

    // A user who is not logged in sees the login prompt, and no membership or server check is
    // made.
    if (!isLoggedIn()) {
      getView().showLoginRequired();
      return;
    }

    //读取本地到期时间
    long ct = Math.max(getDataSource().getCurrentServerTime(), System.currentTimeMillis());
    // Each stored time is decoded and parsed as milliseconds; an empty value counts as 0.
    String encryptStartTime = getDataSource().getMemStartTimeStr();
    String encryptEndTime = getDataSource().getMemEndTimeStr();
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

    // Access is granted at once only strictly inside the window, e.g. start 1000, end 5000, ct
    // 3000; with no end time expireTime is 0 and the test fails.
    if (startTime < ct && ct < expireTime) {
      getView().showAccessGranted();
      return;
    }

    // When ads may be used, access is granted without a server call; otherwise requestUseControl
    // asks the server.
    boolean shouldServerConfirm = !getDataSource().canUseAd();

    if (shouldServerConfirm) {
      requestUseControl();
    } else {
      getView().showAccessGranted();
    }
  }
}

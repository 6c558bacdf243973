/*
 * Runs the two background jobs around noise removal with RxJava: a conversion before the screen
 * opens and a save after it returns. Each job is scheduled by RxTransformers and tracked with
 * addDisposable. The busy flag covers only the conversion, while the temp folder is shared by both
 * jobs and is deleted after a save or a cancel.
 */
package app.presenter;

import android.text.TextUtils;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.base.BasePresenter;

import java.io.File;

import app.config.AppConfig;
import app.contract.BaseNoisePresenter;
import app.contract.BaseNoiseView;
import app.ffmpeg.FfmpegRunner;
import app.helper.FfmpegArgs;
import app.helper.FileUtils;
import app.media.AudioTrack;
import app.player.AudioPlayer;
import app.repository.DataSource;
import app.rx.RxTransformers;
import io.reactivex.Observable;

/**
 * What the music list and the folder presenters share: a tapped track is converted into a WAV in
 * the temp folder and handed to the noise removal screen, and the screen's result is kept in the
 * output folder and registered with the media store.
 */
public class BaseDataPresenter<V extends BaseNoiseView> extends BasePresenter<V>
    implements BaseNoisePresenter<V> {
  /**
   * Set to true on the calling thread and back to false in the subscriber. It is cleared even when
   * the view has been detached, so a finished or failed conversion never leaves the presenter
   * stuck as busy.
   */
  public volatile boolean busy = false;

  public BaseDataPresenter(DataSource dataSource) {
    super(dataSource);
  }

  @Override
  public boolean isBusy() {
    return busy;
  }

  @Override
  public void prepareNoiseReduction(AudioTrack audioTrack) {
    busy = true;
    stopPlayback();
    getView().showLoading(R.string.please_wait);
    addDisposable(Observable.fromCallable(() -> {
          FileUtils.makeDirs(AppConfig.tempDir);
          // Each conversion gets its own unique path in the temp folder, which is created first in
          // case it was deleted by an earlier save or cancel.
          String tempPath = FileUtils.createUniqueFilePath(AppConfig.tempDir, "reduce", ".wav");
          FfmpegRunner.run(FfmpegArgs.buildConvertArgs(audioTrack.path, tempPath));
          return tempPath;
        })
        .compose(RxTransformers.schedulerTransformer())
        .subscribe(tempPath -> {
          busy = false;
          if (isViewAttached()) {
            getView().hideLoading();
            // Success is judged by the output file existing, not just by the run having returned;
            // no file gives the invalid-file toast.
            if (new File(tempPath).exists()) {
              getView().startNoiseReduction(tempPath);
            } else {
              getView().showToast(R.string.error_invalid_file);
            }
          }
        }, e -> {
          busy = false;
          if (isViewAttached()) {
            getView().hideLoading();
            handleError(e);
          }
        }));
  }

  @Override
  public void stopPlayback() {
    AudioPlayer.getInstance().stop();
  }

  @Override
  public void release() {
    stopPlayback();
    detachView();
  }

  @Override
  public void onNoiseReduced(AudioTrack audioTrack, String outPath) {
    // An empty or absent result counts as a cancel, which only clears the temp folder.
    if (TextUtils.isEmpty(outPath) || !new File(outPath).exists()) {
      onCancel();
      return;
    }
    addDisposable(Observable.fromCallable(() -> {
          FileUtils.makeDirs(AppConfig.outputDir);
          String savePath = FileUtils.createUniqueFilePath(AppConfig.outputDir,
              FileUtils.getFileNameWithoutExtension(audioTrack.path) + "_denoised", ".wav");
          FileUtils.copyFile(outPath, savePath);
          // The temp folder is removed only after the copy has succeeded. If copying throws, the
          // folder stays and the error goes to handleError.
          FileUtils.deleteDirectory(new File(AppConfig.tempDir));
          getDataSource().addFile(savePath);
          return savePath;
        })
        .compose(RxTransformers.schedulerTransformer())
        .subscribe(savePath -> {
          if (isViewAttached()) {
            // On success the view goes back to the previous screen; savePath itself is not shown.
            getView().handleBack();
          }
        }, e -> {
          if (isViewAttached()) {
            handleError(e);
          }
        }));
  }

  @Override
  public void onCancel() {
    FileUtils.deleteDirectory(new File(AppConfig.tempDir));
  }
}

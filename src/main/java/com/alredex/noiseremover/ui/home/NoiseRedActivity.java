/*
 * Runs the noise-reduction screen for one audio file: it reads the path and name from the
 * launching intent, decodes the file on an io thread into a waveform, and lets the user pick a
 * time range and reduction settings that live in the static AppSettings fields. On play or export,
 * the selected seconds are cut into WAV segment files and handed to the presenter, which answers
 * through the NoiseView methods. onPlayAudioLoadSuccess then loads the processed output into the
 * second waveform and starts the shared player with a PlaybackListener. That listener writes
 * playPosition and isPlaying back into this activity, which drives the subsection seek bar and the
 * scroll of both waveforms. isAlive is cleared on destroy so pending decodes stop and skip their
 * view setup.
 */
package com.alredex.noiseremover.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.base.BaseActivity;
import com.alredex.noiseremover.ui.widget.subsectionseekbar.SubsectionSeekBar;
import com.alredex.noiseremover.ui.widget.waveform.WaveformView;
import com.rangeseekbar.widget.RangeSeekBar;
import com.xw.repo.BubbleSeekBar;

import observer.TaskObserver;

import app.helper.FileUtils;
import app.helper.MediaDuration;
import app.helper.TimeUtils;
import app.helper.UiUtils;

import app.player.AudioPlayer;

import app.contract.NoisePresenter;
import app.contract.NoiseView;

import section.SectionBean;
import section.SectionSeekBarListener;

import app.config.AppSettings;

import com.alredex.noiseremover.utils.soundfile.SoundFile;

import audio.SampleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ui.dialog.AlertDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NoiseRedActivity extends BaseActivity implements NoiseView, View.OnClickListener {
    public String filePath = "", fileName = "";
    public BubbleSeekBar ratioSeekBar;
    public TextView ratioText, minFreqText, maxFreqText, startTimeText, endTimeText;
    public RadioButton modeRadioFirst, modeRadioSecond, modeRadioThird, modeRadioFourth;
    public ConstraintLayout modeLayoutSecond;
    public LinearLayout modeLayoutThird;
    public RadioButton strengthRadioFirst, strengthRadioSecond, strengthRadioThird, strengthRadioFourth;
    public RangeSeekBar minFreqSeekBar, maxFreqSeekBar, durationSeekBar;
    public TextView fileNameText, timeText;
    public RelativeLayout modeLayoutFirst;
    public WaveformView firstWaveform, secondWaveform;
    public TextView loadingView;
    public SoundFile firstSoundFile, secondSoundFile;
    public float density;
    public TextView exportText;
    /**
     * scrollMax is the largest waveform offset in pixels, targetScroll is where the view should
     * end up, currentScroll is where it is now, viewWidth is the measured waveform width, and
     * totalDuration is the file length in whole seconds.
     */
    public int scrollMax, targetScroll, currentScroll, viewWidth, totalDuration, colorFirst, colorSecond;
    /**
     * Playback position in milliseconds, the unit passed to seekTo and millisecsToPixels.
     */
    public volatile int playPosition = 0;
    /**
     * isAlive is what every decode progress callback returns, and it is cleared in onDestroy;
     * isPlaying is switched by PlaybackListener and decides whether the waveforms follow
     * playPosition.
     */
    public boolean isAlive = true, isPlaying = false;
    public AudioPlayer player;
    /**
     * Selected range in whole seconds; selectionEnd starts at the file length, or at 1 when the
     * file is one second or shorter.
     */
    public int selectionStart = 0, selectionEnd = 0;
    /**
     * segmentPaths holds the WAV pieces cut from the source in time order, and segments holds the
     * matching coloured spans for the subsection seek bar, with colorSecond marking the processed
     * span.
     */
    public List<String> segmentPaths = new ArrayList<>();
    public List<SectionBean> segments = new ArrayList<>();
    public SubsectionSeekBar subsectionSeekBar;
    public ImageView playIcon, backButton;
    public NoisePresenter<NoiseView> presenter;
    /**
     * Output of the last full processing run, replayed when the hold-to-compare button is
     * released; it is empty until the first result arrives.
     */
    public String savedPath = "";
    /**
     * playPosition as it was when the compare button went down, restored on release so the
     * processed audio resumes from the same point.
     */
    public volatile int savedPosition = 0;
    public TextView subtitleText, playButton, titleText;
    /**
     * Output file name used by every reduceNoise call, fixed for the life of this activity.
     */
    public String tempName = FileUtils.createUniqueFileName(UUID.randomUUID().toString(), ".wav");
    public Button decreaseButton, increaseButton;

    /**
     * Opens the screen for a result; the caller gets the processed path back from postSuccess
     * under the extra result_noisered_audio_outpath.
     */
    public static void start(Fragment fragment, String path, String name, int requestCode) {
        Intent i = new Intent(fragment.getContext(), NoiseRedActivity.class);
        i.putExtra("file_path_key", path);
        i.putExtra("file_name_key", name);
        fragment.startActivityForResult(i, requestCode);
    }

    @Override
    public void postSuccess(String path) {
        Intent data = new Intent();
        data.putExtra("result_noisered_audio_outpath", path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showAccessGranted() {
        // Ignores repeated export taps while a run is in progress, and exports nothing once the
        // free quota is used up.
        if (presenter.isProcessing() || presenter.hasFreeQuota())
            return;
        // The export path passes flag 1 and the play button passes flag 2; startNoiseReduction
        // forwards it to reduceNoise unchanged.
        startNoiseReduction(1);
    }

    @Override
    public void showLoginRequired() {
        showToast(R.string.please_login_first);
    }

    @Override
    public void showUpgradePrompt() {
        showForceExit();
    }

    @Override
    public void onProcessingFailed() {
        showToast(R.string.processing_failed);
    }

    /**
     * Both values are seconds and are multiplied by 1000 before formatting, so 75 is formatted as
     * 75000 ms.
     */
    public final void setTimeLabels(int start, int end) {
        startTimeText.setText(TimeUtils.formatDuration((long) start * 1000L));
        endTimeText.setText(TimeUtils.formatDuration((long) end * 1000L));
    }

    public final void showFileName(String name) {
        // Selecting the view lets a marquee-ellipsized TextView scroll a long name; an empty name
        // leaves the current text in place.
        fileNameText.setSelected(true);
        if (!TextUtils.isEmpty(name))
            fileNameText.setText(name);
    }

    /**
     * Clamps targetScroll to the range 0 to scrollMax minus half the view width. Example:
     * scrollMax 1000, viewWidth 400 and playbackX 900 give 900 + 200 > 1000, so the target becomes
     * 800, while -50 becomes 0. The lower bound is checked last, so 0 wins when scrollMax is less
     * than half the width.
     */
    public void clampScroll(int playbackX) {
        targetScroll = playbackX;
        if (targetScroll + viewWidth / 2 > scrollMax)
            targetScroll = scrollMax - viewWidth / 2;
        if (targetScroll < 0)
            targetScroll = 0;
    }

    /**
     * Pushes the AppSettings values into the controls; the ratio is a fraction shown as a
     * percentage on the seek bar, so 0.35 sets progress 35. Mode 1 to 4 and strength 0 to 3 each
     * pick a radio button, any other value leaves the buttons untouched, and each select call also
     * stops playback.
     */
    public final void syncSettingsToViews() {
        ratioSeekBar.setProgress(AppSettings.ratio * 100.0F);
        ratioText.setText(AppSettings.ratio + "");
        minFreqSeekBar.setProgress(AppSettings.minFrequency);
        maxFreqSeekBar.setProgress(AppSettings.maxFrequency);
        minFreqText.setText(AppSettings.minFrequency + " Hz");
        maxFreqText.setText(AppSettings.maxFrequency + " Hz");
        switch (AppSettings.mode) {
            case 1:
                selectModeButton(modeRadioFirst);
                break;
            case 2:
                selectModeButton(modeRadioSecond);
                break;
            case 3:
                selectModeButton(modeRadioThird);
                break;
            case 4:
                selectModeButton(modeRadioFourth);
                break;
        }
        switch (AppSettings.strength) {
            case 0:
                selectStrengthButton(strengthRadioFirst);
                break;
            case 1:
                selectStrengthButton(strengthRadioSecond);
                break;
            case 2:
                selectStrengthButton(strengthRadioThird);
                break;
            case 3:
                selectStrengthButton(strengthRadioFourth);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_noise_red;
    }

    @Override
    public void initData() {
        // Injection fills presenter, which is used on the next line.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        // The player is a shared singleton, so stopping or playing here affects the one instance
        // that PlaybackListener also seeks.
        player = AudioPlayer.getInstance();

        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("file_path_key");
            fileName = intent.getStringExtra("file_name_key");
        }
        if (!TextUtils.isEmpty(fileName))
            showFileName(fileName);
        // The millisecond duration is divided by 1000 and truncated, so a 2900 ms file gives 2
        // seconds; the selection initially ends at the file end.
        selectionEnd = totalDuration = (int) (MediaDuration.getDurationMs(filePath) / 1000L);
        density = UiUtils.getDensity(this);
        // Decoding only starts here; the first waveform is set up later, when the io task
        // completes.
        loadFirstSound(filePath);
        // For a file of 0 or 1 second the bar spans 0 to 1 with step 0.99, and selectionEnd is
        // forced to 1 so the range is not empty.
        if (totalDuration > 1) {
            durationSeekBar.setRange(0.0F, totalDuration, 1.0F);
        } else {
            durationSeekBar.setRange(0.0F, 1.0F, 0.99F);
            selectionEnd = 1;
        }
        // The initial selection covers the whole file, and the time labels and seek bar maximum
        // use the same length.
        durationSeekBar.setProgress(0.0F, totalDuration);
        setTimeLabels(0, totalDuration);
        showTimeRange(0, totalDuration);
        subsectionSeekBar.setMax(totalDuration);
        syncSettingsToViews();
        // colorFirst marks untouched spans and colorSecond marks processed spans in segments.
        colorFirst = getResources().getColor(R.color.section_original);
        colorSecond = getResources().getColor(R.color.section_processed);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(NoiseRedActivity.this);
        decreaseButton.setOnClickListener(NoiseRedActivity.this);
        increaseButton.setOnClickListener(NoiseRedActivity.this);
        modeRadioFirst.setOnClickListener(NoiseRedActivity.this);
        modeRadioSecond.setOnClickListener(NoiseRedActivity.this);
        modeRadioThird.setOnClickListener(NoiseRedActivity.this);
        modeRadioFourth.setOnClickListener(NoiseRedActivity.this);
        strengthRadioFirst.setOnClickListener(NoiseRedActivity.this);
        strengthRadioSecond.setOnClickListener(NoiseRedActivity.this);
        strengthRadioThird.setOnClickListener(NoiseRedActivity.this);
        strengthRadioFourth.setOnClickListener(NoiseRedActivity.this);
        playIcon.setOnClickListener(NoiseRedActivity.this);
        exportText.setOnClickListener(NoiseRedActivity.this);
        ratioText.setOnClickListener(NoiseRedActivity.this);
        // Holding the button plays the original file, releasing it goes back to the processed one
        playButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Saves how far the processed audio had played before the original
                        // replaces it.
                        savedPosition = playPosition;
                        UiUtils.setTextViewDrawable(NoiseRedActivity.this, playButton, R.mipmap.ic_play_original);
                        // With playAll false the listener seeks to playPosition, so the original
                        // starts where the processed audio was.
                        onPlayAudioLoadSuccess(filePath, false);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Restoring the saved position makes the processed track resume from the
                        // point it had reached before the press.
                        playPosition = savedPosition;
                        UiUtils.setTextViewDrawable(NoiseRedActivity.this, playButton, R.mipmap.ic_play_processed);
                        onPlayAudioLoadSuccess(savedPath, false);
                        break;
                }
                // Returning true consumes the gesture, which is what lets this listener also
                // receive ACTION_UP.
                return true;
            }
        });
        ratioSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Progress 0 to 100 becomes a fraction, so 42 becomes 0.42; like every settings
                // listener here it also stops playback.
                AppSettings.ratio = progress / 100.0F;
                ratioText.setText(AppSettings.ratio + "");
                stopPlayback();
            }
        });
        minFreqSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean fromUser) {
                // Only the left thumb is read, and its float value is truncated to whole hertz.
                AppSettings.minFrequency = (int) min;
                minFreqText.setText(AppSettings.minFrequency + " Hz");
                stopPlayback();
            }
        });
        maxFreqSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean fromUser) {
                AppSettings.maxFrequency = (int) min;
                maxFreqText.setText(AppSettings.maxFrequency + " Hz");
                stopPlayback();
            }
        });
        durationSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean fromUser) {
                selectionStart = (int) min;
                selectionEnd = (int) max;
                // An end of 0 is raised to 1, so a range collapsed at the start still covers one
                // second; other equal pairs are rejected later in startNoiseReduction.
                if (selectionEnd == 0)
                    selectionEnd = 1;
                setTimeLabels(selectionStart, selectionEnd);
                stopPlayback();
            }
        });
        subsectionSeekBar.setOnSubsectionSeekBarChangeListener(new SectionSeekBarListener() {
            @Override
            public void onProgressChanged(View view, int progress, boolean fromUser) {
                super.onProgressChanged(view, progress, fromUser);
                // Seeks only on user drags during playback; the bar counts seconds and seekTo
                // takes milliseconds, so 12 seeks to 12000.
                if (fromUser && player.isPlaying())
                    player.seekTo(progress * 1000);
            }
        });
        firstWaveform.setListener(new WaveformView.WaveformListener() {
            @Override
            public void onWaveformDraw() {
                // refreshFirstWaveform ends with invalidate, so while the scroll has not reached
                // its target or audio is playing, each draw asks for the next one.
                viewWidth = firstWaveform.getMeasuredWidth();
                if (targetScroll != currentScroll)
                    refreshFirstWaveform();
                else if (isPlaying)
                    refreshFirstWaveform();
            }
        });
        secondWaveform.setListener(new WaveformView.WaveformListener() {
            @Override
            public void onWaveformDraw() {
                // Same loop for the second view; both views share targetScroll and currentScroll,
                // but only refreshFirstWaveform advances currentScroll.
                viewWidth = secondWaveform.getMeasuredWidth();
                if (targetScroll != currentScroll)
                    refreshSecondWaveform();
                else if (isPlaying)
                    refreshSecondWaveform();
            }
        });
    }

    /**
     * Runs on the main thread after decoding; scrollMax is shared, so setting up the second
     * waveform later overwrites the value taken here.
     */
    public final void setupFirstWaveform() {
        if (firstWaveform == null)
            return;
        firstWaveform.setSoundFile(firstSoundFile);
        firstWaveform.setZoomLevel(2);
        firstWaveform.setDensity(density);
        scrollMax = firstWaveform.maxPos();
        refreshFirstWaveform();
    }

    public final void setupSecondWaveform() {
        if (secondWaveform == null)
            return;
        // Hides the loading label that onPlayAudioLoadSuccess showed before starting this decode.
        loadingView.setVisibility(View.GONE);
        secondWaveform.setSoundFile(secondSoundFile);
        secondWaveform.setZoomLevel(2);
        secondWaveform.setDensity(density);
        scrollMax = secondWaveform.maxPos();
        refreshSecondWaveform();
    }

    /**
     * Decodes the source into firstSoundFile, which startNoiseReduction later slices into
     * segments.
     */
    public final void loadFirstSound(final String path) {
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        File file = new File(path);
                        firstSoundFile = SoundFile.create(file.getAbsolutePath(), new SoundFile.SoundFileProgressListener() {
                            @Override
                            public boolean reportProgress(double progress) {
                                return isAlive;
                            }
                        });
                        // No item is emitted; completion alone signals that the field has been
                        // filled.
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Skips view setup when the activity was destroyed while decoding ran.
                        if (isAlive)
                            setupFirstWaveform();
                    }
                });
    }

    /**
     * Same pattern as loadFirstSound, but it fills secondSoundFile from the processed output and
     * shows it in the second waveform.
     */
    public final void loadSecondSound(final String path) {
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        File file = new File(path);
                        secondSoundFile = SoundFile.create(file.getAbsolutePath(), new SoundFile.SoundFileProgressListener() {
                            @Override
                            public boolean reportProgress(double progress) {
                                return isAlive;
                            }
                        });
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (isAlive)
                            setupSecondWaveform();
                    }
                });
    }

    /**
     * Unchecks all four buttons, checks the given one, then picks the panel from AppSettings.mode
     * rather than from the button, so callers set mode first: 1 shows the first panel, 2 and 3
     * share the second, and 4 shows the third.
     */
    public final void selectModeButton(RadioButton button) {
        modeRadioFirst.setChecked(false);
        modeRadioSecond.setChecked(false);
        modeRadioThird.setChecked(false);
        modeRadioFourth.setChecked(false);
        button.setChecked(true);
        stopPlayback();
        switch (AppSettings.mode) {
            case 1:
                modeLayoutFirst.setVisibility(View.VISIBLE);
                modeLayoutSecond.setVisibility(View.GONE);
                modeLayoutThird.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                modeLayoutFirst.setVisibility(View.GONE);
                modeLayoutSecond.setVisibility(View.VISIBLE);
                modeLayoutThird.setVisibility(View.GONE);
                break;
            case 4:
                modeLayoutThird.setVisibility(View.VISIBLE);
                modeLayoutFirst.setVisibility(View.GONE);
                modeLayoutSecond.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * After checking the given button it checks the button for AppSettings.strength 0 to 3 again,
     * so callers store strength before calling.
     */
    public final void selectStrengthButton(RadioButton button) {
        strengthRadioFirst.setChecked(false);
        strengthRadioSecond.setChecked(false);
        strengthRadioThird.setChecked(false);
        strengthRadioFourth.setChecked(false);
        button.setChecked(true);
        stopPlayback();
        switch (AppSettings.strength) {
            case 0:
                strengthRadioFirst.setChecked(true);
                break;
            case 1:
                strengthRadioSecond.setChecked(true);
                break;
            case 2:
                strengthRadioThird.setChecked(true);
                break;
            case 3:
                strengthRadioFourth.setChecked(true);
                break;
        }
    }

    /**
     * Called on every settings change and in onStop; it resets the icon and stops the shared
     * player.
     */
    public final void stopPlayback() {
        playIcon.setImageResource(R.mipmap.ic_play);
        player.stop();
    }

    /**
     * Both arguments are seconds; posting to the UI thread lets player callbacks call this, so 65
     * and 180 show 65000 ms and 180000 ms formatted.
     */
    public final void showTimeRange(final long position, final long duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timeText.setText(TimeUtils.formatDuration(position * 1000L) + "/" + TimeUtils.formatDuration(duration * 1000L));
            }
        });
    }

    /**
     * While playing, moves the cursor to playPosition and aims the scroll so the cursor sits in
     * the middle of the view.
     */
    public final void refreshFirstWaveform() {
        if (isPlaying) {
            int playback = firstWaveform.millisecsToPixels(playPosition);
            firstWaveform.setPlayback(playback);
            clampScroll(playback - viewWidth / 2);
        }
        // Move the scroll offset gradually toward the target
        int distance = targetScroll - currentScroll;
        // Distances over 10 pixels move a tenth per call and smaller ones move one pixel: 250
        // gives steps of 25, then 22, and so on, while 7 takes seven calls. Integer division keeps
        // the sign, so -250 moves by -25.
        int step = 10;
        if (distance > step)
            currentScroll += distance / step;
        else if (distance > 0)
            currentScroll += 1;
        else if (distance < -step)
            currentScroll += distance / step;
        else if (distance < 0)
            currentScroll -= 1;
        firstWaveform.setParameters(0, scrollMax, currentScroll);
        firstWaveform.invalidate();
    }

    /**
     * Unlike the first view, this one never changes currentScroll; it follows the offset that
     * refreshFirstWaveform advances.
     */
    public final void refreshSecondWaveform() {
        if (isPlaying) {
            int playback = secondWaveform.millisecsToPixels(playPosition);
            secondWaveform.setPlayback(playback);
            clampScroll(playback - viewWidth / 2);
        }
        secondWaveform.setParameters(0, scrollMax, currentScroll);
        secondWaveform.invalidate();
    }

    /**
     * Cuts firstSoundFile at the selected seconds into WAV segments on a computation thread,
     * records a coloured span for each piece, and asks the presenter to process only the selected
     * piece. The split branches call firstSoundFile, so decoding must have finished first.
     */
    public final void startNoiseReduction(final int flag) {
        // An empty range is rejected before the loading indicator or any file work.
        if (selectionStart == selectionEnd) {
            showToast(R.string.empty_range);
            return;
        }
        showLoading(R.string.processing);
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        // Both lists are rebuilt on every run, so segments from an earlier run are
                        // dropped.
                        segmentPaths.clear();
                        segments.clear();
                        // Split the file at the selection bounds into separate segment files
                        if (selectionStart == 0 && selectionEnd != totalDuration && totalDuration > 0) {
                            // Case where the selection starts at 0 and ends early: the head up to
                            // selectionEnd is processed and the tail keeps the original colour.
                            String path1 = FileUtils.createUniqueFileName(System.currentTimeMillis() + "", ".wav");
                            // Seconds are turned into frames for the cut, and second1 is computed
                            // back from that frame count so the span edge matches the written cut.
                            int frame1 = SampleUtils.secondsToFrames(selectionEnd, firstSoundFile.getSampleRate(), firstSoundFile.getSamplesPerFrame());
                            firstSoundFile.writeFile(new File(path1), 0, frame1);
                            segmentPaths.add(path1);
                            int second1 = SampleUtils.framesToSeconds(frame1, firstSoundFile.getSampleRate(), firstSoundFile.getSamplesPerFrame());
                            SectionBean bean1 = new SectionBean(colorSecond, 0, second1, false);
                            segments.add(bean1);

                            String path2 = FileUtils.createUniqueFileName(System.currentTimeMillis() + "", ".wav");
                            int frame2 = firstSoundFile.getNumFrames() - frame1;
                            firstSoundFile.writeFile(new File(path2), frame1, frame2);
                            segmentPaths.add(path2);
                            SectionBean bean2 = new SectionBean(colorFirst, second1, totalDuration, false);
                            segments.add(bean2);
                            // The fourth argument is the position of the processed file within
                            // segmentPaths: 0 here, and 1 in the next two cases.
                            presenter.reduceNoise(path1, tempName, segmentPaths, 0, flag);
                            return;
                        }
                        // Case where the selection runs from a later start to the end: the head
                        // keeps the original colour and the tail is processed.
                        if (selectionStart != 0 && selectionEnd == totalDuration && totalDuration > 0) {
                            String path1 = FileUtils.createUniqueFileName(System.currentTimeMillis() + "", ".wav");
                            int frame1 = SampleUtils.secondsToFrames(selectionStart, firstSoundFile.getSampleRate(), firstSoundFile.getSamplesPerFrame());
                            firstSoundFile.writeFile(new File(path1), 0, frame1);
                            segmentPaths.add(path1);
                            int second1 = SampleUtils.framesToSeconds(frame1, firstSoundFile.getSampleRate(), firstSoundFile.getSamplesPerFrame());
                            SectionBean bean1 = new SectionBean(colorFirst, 0, second1, false);
                            segments.add(bean1);

                            String path2 = FileUtils.createUniqueFileName(System.currentTimeMillis() + "", ".wav");
                            int frame2 = firstSoundFile.getNumFrames() - frame1;
                            firstSoundFile.writeFile(new File(path2), frame1, frame2);
                            segmentPaths.add(path2);
                            SectionBean bean2 = new SectionBean(colorSecond, second1, totalDuration, false);
                            segments.add(bean2);
                            presenter.reduceNoise(path2, tempName, segmentPaths, 1, flag);
                            return;
                        }
                        // Case where the selection lies inside the file: three pieces are written
                        // and the middle one is processed.
                        if (selectionStart != 0 && selectionEnd != totalDuration && totalDuration > 0) {
                            String path1 = FileUtils.createUniqueFileName(System.currentTimeMillis() + "", ".wav");
                            int frame1 = SampleUtils.secondsToFrames(selectionStart, firstSoundFile.getSampleRate(), firstSoundFile.getSamplesPerFrame());
                            firstSoundFile.writeFile(new File(path1), 0, frame1);
                            segmentPaths.add(path1);
                            int second1 = SampleUtils.framesToSeconds(frame1, firstSoundFile.getSampleRate(), firstSoundFile.getSamplesPerFrame());
                            SectionBean bean1 = new SectionBean(colorFirst, 0, second1, false);
                            segments.add(bean1);

                            String path2 = FileUtils.createUniqueFileName(System.currentTimeMillis() + "", ".wav");
                            int frame2 = SampleUtils.secondsToFrames(selectionEnd, firstSoundFile.getSampleRate(), firstSoundFile.getSamplesPerFrame());
                            // writeFile takes a start frame and a frame count, as the other calls
                            // show, so the middle count is frame2 minus frame1 and the tail gets
                            // the remaining getNumFrames() minus frame2 frames.
                            firstSoundFile.writeFile(new File(path2), frame1, frame2 - frame1);
                            segmentPaths.add(path2);
                            int second2 = SampleUtils.framesToSeconds(frame2, firstSoundFile.getSampleRate(), firstSoundFile.getSamplesPerFrame());
                            SectionBean bean2 = new SectionBean(colorSecond, second1, second2, false);
                            segments.add(bean2);

                            String path3 = FileUtils.createUniqueFileName(System.currentTimeMillis() + "", ".wav");
                            int frame3 = firstSoundFile.getNumFrames() - frame2;
                            firstSoundFile.writeFile(new File(path3), frame2, frame3);
                            segmentPaths.add(path3);
                            SectionBean bean3 = new SectionBean(colorFirst, second2, totalDuration, false);
                            segments.add(bean3);
                            presenter.reduceNoise(path2, tempName, segmentPaths, 1, flag);
                            return;
                        }
                        // Reached for a whole-file selection and for a zero-length file; no pieces
                        // are written, segmentPaths stays empty, and the source itself is
                        // processed at index 0.
                        SectionBean bean = new SectionBean(colorSecond, 0, totalDuration, false);
                        segments.add(bean);
                        presenter.reduceNoise(filePath, tempName, segmentPaths, 0, flag);
                    }
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * With playAll true, a new processing result is stored for later compare presses, the second
     * waveform is revealed and loaded, and the seek bar is reset to the selection start with the
     * new spans. With playAll false only the playing file changes, as the compare button needs.
     * All view work is posted to the UI thread.
     */
    @Override
    public void onPlayAudioLoadSuccess(String outPath, boolean playAll) {
        if (playAll)
            savedPath = outPath;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playIcon.setImageResource(R.mipmap.ic_pause);
                if (playAll) {
                    loadingView.setVisibility(View.VISIBLE);
                    secondWaveform.setVisibility(View.VISIBLE);
                    loadSecondSound(outPath);
                    subsectionSeekBar.setProgress(selectionStart);
                    subsectionSeekBar.setSectionBeans(segments);
                }
                // PlaybackListener seeks to selectionStart when playAll is true and to
                // playPosition otherwise.
                player.play(outPath, new PlaybackListener(NoiseRedActivity.this, playAll));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared before anything else so that pending decodes report false and skip view setup.
        isAlive = false;
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Playback stops whenever the screen leaves view.
        stopPlayback();
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.radio_mode_one:
                // Mode is stored before selectModeButton because that method picks the panel from
                // AppSettings.mode.
                AppSettings.mode = 1;
                selectModeButton(modeRadioFirst);
                break;
            case R.id.radio_mode_two:
                AppSettings.mode = 2;
                selectModeButton(modeRadioSecond);
                break;
            case R.id.radio_mode_three:
                AppSettings.mode = 3;
                selectModeButton(modeRadioThird);
                break;
            case R.id.radio_mode_four:
                AppSettings.mode = 4;
                selectModeButton(modeRadioFourth);
                break;
            // Cases for strength
            case R.id.radio_strength_one:
                // Strength is stored first for the same reason: selectStrengthButton re-checks the
                // button that matches AppSettings.strength.
                AppSettings.strength = 0;
                selectStrengthButton(strengthRadioFirst);
                break;
            case R.id.radio_strength_two:
                AppSettings.strength = 1;
                selectStrengthButton(strengthRadioSecond);
                break;
            case R.id.radio_strength_three:
                AppSettings.strength = 2;
                selectStrengthButton(strengthRadioThird);
                break;
            case R.id.radio_strength_four:
                AppSettings.strength = 3;
                selectStrengthButton(strengthRadioFourth);
                break;
            case R.id.play_icon:
                // The play icon doubles as stop; starting always runs processing again with flag 2
                // instead of replaying the previous result.
                if (player.isPlaying())
                    stopPlayback();
                else
                    startNoiseReduction(2);
                break;
            case R.id.ratio_text:
                AlertDialogFragment alert = AlertDialogFragment.newInstance();
                alert.setTitleResId(R.string.ratio_help_title);
                alert.setMessageResId(R.string.ratio_help_message);
                alert.setPositiveResId(R.string.i_know);
                alert.showDialog(getSupportFragmentManager());
                break;
            case R.id.increase_button:
                // Adds 0.01 per tap while the ratio is below 1, and the seek bar gets the ratio
                // times 100; float addition can leave values such as 0.35000002, which the label
                // shows as they are.
                if (AppSettings.ratio < 1.0f) {
                    AppSettings.ratio += 0.01f;
                    ratioSeekBar.setProgress(AppSettings.ratio * 100.0f);
                    ratioText.setText(AppSettings.ratio + "");
                }
                break;
            case R.id.decrease_button:
                // Stops decreasing once the ratio is 0.01 or lower.
                if (AppSettings.ratio > 0.01f) {
                    AppSettings.ratio -= 0.01f;
                    ratioSeekBar.setProgress(AppSettings.ratio * 100.0f);
                    ratioText.setText(AppSettings.ratio + "");
                }
                break;
            case R.id.export_text:
                // Export is started indirectly: the presenter is asked to refresh its state
                // instead of this code calling startNoiseReduction.
                presenter.refreshState();
                break;
        }
    }

    /**
     * Binds every view field; initData and initListeners both use these fields, so this has to run
     * before them.
     */
    @Override
    public void initViews() {
        backButton = findViewById(R.id.back_icon);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.ic_back);
        titleText = findViewById(R.id.title_text);
        titleText.setText(R.string.noise_reduction);
        secondWaveform = findViewById(R.id.second_waveform);
        firstWaveform = findViewById(R.id.first_waveform);
        loadingView = findViewById(R.id.loading_text);
        subtitleText = findViewById(R.id.subtitle_text);
        ratioSeekBar = findViewById(R.id.seekbar_control);
        ratioText = findViewById(R.id.ratio_text);
        decreaseButton = findViewById(R.id.decrease_button);
        increaseButton = findViewById(R.id.increase_button);
        modeLayoutFirst = findViewById(R.id.mode_layout_first);
        modeRadioFirst = findViewById(R.id.radio_mode_one);
        modeRadioSecond = findViewById(R.id.radio_mode_two);
        modeRadioThird = findViewById(R.id.radio_mode_three);
        modeRadioFourth = findViewById(R.id.radio_mode_four);
        modeLayoutSecond = findViewById(R.id.mode_layout_second);
        minFreqSeekBar = findViewById(R.id.seekbar_min_frequency);
        maxFreqSeekBar = findViewById(R.id.seekbar_max_frequency);
        modeLayoutThird = findViewById(R.id.mode_layout_third);
        strengthRadioFirst = findViewById(R.id.radio_strength_one);
        strengthRadioSecond = findViewById(R.id.radio_strength_two);
        strengthRadioThird = findViewById(R.id.radio_strength_three);
        strengthRadioFourth = findViewById(R.id.radio_strength_four);
        minFreqText = findViewById(R.id.min_frequency_text);
        maxFreqText = findViewById(R.id.max_frequency_text);
        startTimeText = findViewById(R.id.start_time_text);
        endTimeText = findViewById(R.id.end_time_text);
        durationSeekBar = findViewById(R.id.seekbar_duration);
        fileNameText = findViewById(R.id.file_name_text);
        timeText = findViewById(R.id.time_text);
        subsectionSeekBar = findViewById(R.id.subsection_seek_bar);
        playIcon = findViewById(R.id.play_icon);
        exportText = findViewById(R.id.export_text);
        playButton = findViewById(R.id.play_button);
    }
}

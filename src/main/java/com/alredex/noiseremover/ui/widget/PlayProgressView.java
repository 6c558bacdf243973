/*
 * A FrameLayout-based playback bar that inflates a layout with a seek bar, play and play-mode
 * buttons, two time labels and two audio visualizers, then exposes setters that callers use to
 * drive them. An XML attribute read at construction picks which visualizer is shown. After
 * inflation that visualizer is bound to the MediaPlayer held by the AudioPlayer singleton, and
 * both are hidden when RECORD_AUDIO is not granted or binding throws. Several setters cast the
 * context to Activity or BaseActivity, so the view has to be hosted directly in such an activity.
 */
package com.alredex.noiseremover.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.AudioPlayer;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.base.BaseActivity;
import com.alredex.noiseremover.ui.widget.visualizer.BarVisualizer;
import com.alredex.noiseremover.ui.widget.visualizer.HLineVisualizer;

import androidx.core.content.ContextCompat;

import app.helper.UiUtils;

/**
 * 音频播放进度条控件
 */
public class PlayProgressView extends FrameLayout {
    public ConstraintLayout contentLayout;
    public TextView playDurationText, totalDurationText;
    public ImageButton playButton, playModeButton;
    public SeekBar seekBar;
    public BarVisualizer barVisualizer;
    public HLineVisualizer hLineVisualizer;
    /**
     * Read from the PlayProgressView styleable at construction; 1 selects the bar visualizer, and
     * any other value, including the default 0, selects the line visualizer.
     */
    public int visualizerType;

    public PlayProgressView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so no theme default style is applied.
        this(context, attrs, 0);
    }

    public PlayProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PlayProgressView, 0, 0);
        // Index 0 is the first attribute of the PlayProgressView styleable; when the attribute is
        // absent the result is 0, which gives the line visualizer.
        visualizerType = attributes.getInt(0, 0);
        attributes.recycle();
    }

    /**
     * The null checks cover a detach that happens before onFinishInflate has looked the
     * visualizers up.
     */
    public void releaseVisualizers() {
        if (barVisualizer != null) {
            barVisualizer.release();
        }
        if (hLineVisualizer != null) {
            hLineVisualizer.release();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // 释放音频可视化资源
        releaseVisualizers();

        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 创建视图
        LayoutInflater.from(getContext()).inflate(R.layout.view_play_progress, this, true);

        // 获取控件
        contentLayout = findViewById(R.id.contentLayout);
        seekBar = findViewById(R.id.scanProgress);
        playButton = findViewById(R.id.cutPlay);
        playModeButton = findViewById(R.id.playModeButton);
        playDurationText = findViewById(R.id.curTime);
        totalDurationText = findViewById(R.id.durationTime);
        barVisualizer = findViewById(R.id.barVisualizer);
        hLineVisualizer = findViewById(R.id.hLineSpikeVisualizer);

        // 设置可视化
        barVisualizer.setDensity(90f);
        barVisualizer.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        barVisualizer.setAverageColor(ContextCompat.getColor(getContext(), R.color.white));
        hLineVisualizer.setDensity(90f);
        hLineVisualizer.setAverageColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // 设置音频可视化
        MediaPlayer audioPlayer = AudioPlayer.getInstance().getMediaPlayer();
        // visualizerType is already set here because the constructor runs before onFinishInflate;
        // a null player leaves both visualizers unbound.
        setWaveMediaPlayer(audioPlayer);
    }

    // 设置显示播放/暂停图片
    public void setAudioPlayImageResource(int resourceId) {
        playButton.setImageResource(resourceId);
    }

    public void setAudioPlayListener(OnClickListener onClickListener) {
        this.playButton.setOnClickListener(onClickListener);
    }

    public void setAudioPlayVisible(int visibility) {
        this.playButton.setVisibility(visibility);
    }

    /**
     * 设置内容距离底部的距离
     */
    public void setMarginBottom(int marginBottomDp) {
        // 计算底边距
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The new params replace whatever contentLayout had from XML: full width, wrapped height,
        // and the dp value converted to pixels as the bottom margin.
        layoutParams.bottomMargin = UiUtils.dpToPx(marginBottomDp);
        // 更新View
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * 显示/隐藏音频播放条
     */
    public void setMyPlayVisibility(int visibility) {
        if (getContext() == null) {
            return;
        }
        // Showing slides the view up from one full height below its final position over 500 ms; it
        // does nothing if the view is already visible.
        if (View.VISIBLE == visibility) {
            if (View.VISIBLE == getVisibility()) {
                return;
            }
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(500);
            startAnimation(animation);
            setVisibility(visibility);
            return;
        }
        // Hiding slides the view down by its own height. A request to hide while the view is GONE
        // is ignored, but an INVISIBLE view asked to become GONE animates again.
        if (View.GONE == visibility || View.INVISIBLE == visibility) {
            if (View.GONE == getVisibility()) {
                return;
            }
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
            animation.setDuration(500);
            startAnimation(animation);
            setVisibility(visibility);
        }
    }

    public void setPaddingBottom(int paddingBottom) {
        // Only the bottom padding changes; the other three sides keep their current values.
        int paddingBottomPx = UiUtils.dpToPx(paddingBottom);
        contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(), paddingBottomPx);
    }

    public void setPlayDuration(String durationStr) {
        // The cast needs an Activity context; updates are dropped once that activity is finishing,
        // and a null string keeps the previous text.
        if (getContext() == null || ((Activity) getContext()).isFinishing()) {
            return;
        }
        if (durationStr == null) {
            return;
        }
        playDurationText.setText(durationStr);
    }

    // 设置播放模式图片
    public void setPlayModeImageResource(int resourceId) {
        playModeButton.setImageResource(resourceId);
    }

    public void setPlayModeListener(OnClickListener onClickListener) {
        playModeButton.setOnClickListener(onClickListener);
    }

    public void setPlayModeVisible(int visibility) {
        playModeButton.setVisibility(visibility);
    }

    /**
     * 设置播放条进度
     */
    public void setSeekBarProgress(int progress) {
        // Same finishing-activity guard as setPlayDuration, so late progress callbacks are
        // ignored.
        if (getContext() == null || ((Activity)getContext()).isFinishing()) {
            return;
        }
        seekBar.setProgress(progress);
    }

    public void setSeekBarProgressListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * The progress passed to setSeekBarProgress is measured against this maximum.
     */
    public void setSeekBarProgressMax(int max) {
        if (getContext() == null || ((Activity)getContext()).isFinishing()) {
            return;
        }
        seekBar.setMax(max);
    }

    /**
     * Unlike setPlayDuration, this has no check on the activity; only a null string is ignored.
     */
    public void setTotalDuration(String durationStr) {
        if (durationStr == null) {
            return;
        }
        totalDurationText.setText(durationStr);
    }

    // 设置音频可视化
    public void setWaveMediaPlayer(MediaPlayer audioMediaPlayer) {
        if (audioMediaPlayer == null) {
            return;
        }
        // Only the bar visualizer is released before rebinding; the line visualizer is rebound
        // without a release.
        barVisualizer.release();

        // 需要录音权限
        BaseActivity contextActivity = (BaseActivity)getContext();
        // Without RECORD_AUDIO neither visualizer is bound, and both are hidden.
        if (!contextActivity.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            barVisualizer.setVisibility(GONE);
            hLineVisualizer.setVisibility(GONE);
            return;
        }

        // Any exception from binding to the audio session hides both visualizers instead of
        // propagating.
        try {
            // In bar mode the line visualizer is hidden and the bar keeps its current visibility;
            // in any other mode the line visualizer is shown and the bar is hidden.
            if (visualizerType == 1) {
                barVisualizer.setPlayer(audioMediaPlayer.getAudioSessionId());
                hLineVisualizer.setVisibility(GONE);
            } else {
                hLineVisualizer.setPlayer(audioMediaPlayer.getAudioSessionId());
                hLineVisualizer.setVisibility(VISIBLE);
                barVisualizer.setVisibility(GONE);
            }
        } catch (Exception ex) {
            // 可视化初始化失败时隐藏
            barVisualizer.setVisibility(GONE);
            hLineVisualizer.setVisibility(GONE);
        }
    }

    /**
     * This affects only barVisualizer. A request to show it is ignored without RECORD_AUDIO, while
     * requests to hide it always apply.
     */
    public void setWaveVisible(int visibility) {
        BaseActivity contextActivity = (BaseActivity)getContext();
        // 需要录音权限
        if (View.VISIBLE == visibility &&
                !contextActivity.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            return;
        }

        barVisualizer.setVisibility(visibility);
    }
}

/*
 * Launch screen that checks storage access and then runs a two-second countdown on a skip button
 * before opening MusicListActivity. initData gates everything. A non-root instance finishes at
 * once. Otherwise the session helper is attached and started, and the storage check leads either
 * to startSplash or to showPermissionDialog. startSplash initialises analytics, may reset stored
 * usage state, and builds and starts the timer. Either the timer finishing or a tap on skip calls
 * openMusicList, and onDestroy releases the session helper and cancels the timer.
 */
package com.alredex.noiseremover.ui.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alredex.noiseremover.AudioApplication;
import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.base.BaseActivity;
import com.alredex.noiseremover.ui.music.MusicListActivity;
import com.umeng.commonsdk.UMConfigure;

import session.SessionHelper;

import app.helper.AppVersion;
import app.helper.UsageFileStore;

import ui.dialog.AlertDialogFragment;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in startSplash and set back to null in onDestroy; startCountdown and onDestroy both
     * allow it to be null.
     */
    public CountDownTimer countDownTimer;

    public Button skipButton;

    /**
     * Attached and started in initData, reset in startSplash when the version check fires, and
     * released in onDestroy.
     */
    public SessionHelper<Object> sessionHelper = new SessionHelper<>();

    public FrameLayout adContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // When this instance is not the root of its task, for example a second launch into a task
        // that already exists, it finishes without registering itself or touching the session
        // helper.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        getAppManager().addActivity(this);
        sessionHelper.attach(this);
        sessionHelper.start();


        // Android 11 (API 30) and later use the all-files access check; older versions check the
        // WRITE_EXTERNAL_STORAGE runtime permission. In both branches a missing grant shows the
        // dialog instead of starting the countdown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                startSplash();
            } else {
                String permMsg = getResources().getString(R.string.permission_storage_reason);
                showPermissionDialog(permMsg);
            }
        } else {
            if (hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                startSplash();
            } else {
                String permMsg = getResources().getString(R.string.permission_storage_reason);
                showPermissionDialog(permMsg);
            }
        }
    }


    public final void startSplash() {
        AudioApplication.instance.emptyHook();
        // Analytics is initialised only once the splash actually proceeds, which also happens when
        // the user cancels the permission dialog.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "n1", UMConfigure.DEVICE_TYPE_PHONE, "");

        skipButton.setVisibility(View.VISIBLE);
        // The label starts at 3 to match the first tick, which CountDownTimer delivers right after
        // start with about 2000 ms left.
        skipButton.setText(String.format(getResources().getString(R.string.skip), "3"));

        // When the app's version code is greater than the stored counter,
        // UsageFileStore.uploadReset runs and the session helper is reset before the countdown
        // starts.
        if (AppVersion.getVersionCode() > UsageFileStore.readCounter()) {
            UsageFileStore.uploadReset();
            sessionHelper.reset();
        }

        // Two seconds in total, with ticks every 950 ms. Each tick shows millisUntilFinished /
        // 1000 + 1 in whole seconds: about 2000 ms left gives 3, and about 1050 ms gives 2.
        countDownTimer = new CountDownTimer(2000, 950) {
            public void onFinish() {
                // Skip may already have opened the music list and finished this activity, and the
                // timer keeps running until onDestroy. This check keeps the timer from starting
                // the music list a second time.
                if (!isFinishing()) {
                   openMusicList();
                }
            }

            public void onTick(long millisUntilFinished) {
                skipButton.setText(String.format(getResources().getString(R.string.skip), String.valueOf((int) millisUntilFinished / 1000 + 1)));
            }
        };
        startCountdown();
    }

    public final void showPermissionDialog(CharSequence message) {
        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance();
        dialogFragment.setTitleResId(R.string.permission_request);
        dialogFragment.setMessageResId(R.string.permission_storage_reason);
        dialogFragment.setNegativeResId(R.string.cancel);
        dialogFragment.setPositiveResId(R.string.app_setting);
        // Not cancelable, so the user has to pick one of the two buttons.
        dialogFragment.setCancelable(false);
        // Cancel continues into the splash without the permission. The settings button opens the
        // app's settings, where access is granted, and closes this activity.
        dialogFragment.setDialogListener(new AlertDialogFragment.DialogCallback() {
            @Override
            public void onNegative() {
               startSplash();
            }

            @Override
            public void onPositive() {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                finish();
            }
        });
        dialogFragment.showDialog(getSupportFragmentManager());
    }

    /**
     * Does nothing before startSplash has created the timer.
     */
    public final void startCountdown() {
        if (null != countDownTimer) {
            countDownTimer.start();
        }
    }

    @Override
    public void initViews() {
        skipButton = findViewById(R.id.skip_btn);
        adContainer = findViewById(R.id.fl_ad_container);
    }

    @Override
    public void initListeners() {
        skipButton.setOnClickListener(this);
    }

    /**
     * Fades into MusicListActivity and finishes the splash, so Back does not return to it.
     */
    public final void openMusicList(){
        startActivity(new Intent(this, MusicListActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.skip_btn) {
            if (!isFinishing()) {
                openMusicList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (null != sessionHelper) {
            sessionHelper.release();
        }
        // Cancelling here stops onFinish from opening the music list after the activity is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}

/*
 * Provides the shared skeleton for the app's screens: onCreate inflates the layout named by
 * getLayoutId, builds the Dagger ActivityComponent from the application's component, then calls
 * the subclass hooks initViews, initData and initListeners in that order. As an ErrorCallback it
 * lets presenters show toasts, one tracked loading dialog and a force-exit dialog. It also wraps
 * the base context with the locale from LocaleHelper so each screen renders in it.
 */
package com.alredex.noiseremover.ui.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alredex.noiseremover.AudioApplication;
import com.alredex.noiseremover.R;

import app.base.ContextUtils;
import app.base.ErrorCallback;
import app.component.ActivityComponent;
import app.component.DaggerActivityComponent;
import app.di.ActivityModule;
import app.helper.DialogHelper;
import app.helper.KeyboardUtils;
import app.helper.LocaleHelper;
import app.helper.ToastUtils;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * BaseActivity.java
 * <p>
 * Description: Abstract base activity class for Activity
 */
public abstract class BaseActivity extends AppCompatActivity implements ErrorCallback {
    public ActivityComponent activityComponent;
    public ProgressDialog progressDialog;

    public void onMessageReceived(String message) {
    }

    @Override
    public void onError(String error) {
        ToastUtils.showShort(error);
    }

    /**
     * Any earlier dialog is cancelled first, so at most one loading dialog is tracked at a time
     * and the field never loses track of one still showing.
     */
    @Override
    public void showLoading() {
        hideLoading();
        progressDialog = DialogHelper.createLoadingDialog(this);
    }

    @Override
    public void hideLoading() {
        // Only a showing dialog is cancelled; a null field, before the first showLoading, is
        // skipped, so repeated calls do nothing more.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public void showLongToast(int resId) {
        ToastUtils.showLong(resId);
    }

    @Override
    public void showErrorMessage(int resId) {
        ToastUtils.showShort(resId);
    }

    public void onPrepare() {

    }

    @Override
    public void showLoading(int resId) {
        hideLoading();
        progressDialog = DialogHelper.createLoadingDialogWithText(
                this, resId);
    }

    @Override
    public void showForceExit() {
        DialogHelper.showForceExitDialog(this, null);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    public AppManager getAppManager() {
        return AppManager.INSTANCE;
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    public void hideKeyboard() {
        // Hiding is skipped when no view in the window has focus.
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(String permission) {
        // Below API 23 permissions are granted at install time, so this returns true without
        // asking the system.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews, which looks views up by id, and the component
        // must exist before initData, where subclasses such as MembershipActivity inject their
        // fields. getApplication() must be an AudioApplication or the cast throws
        // ClassCastException.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(BaseActivity.this))
                .appComponent(((AudioApplication) getApplication()).getAppComponent())
                .build();

        // Listeners come last so they can bind to objects that initData creates, such as a
        // RecyclerView adapter.
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        // The loading dialog is cancelled before the activity is torn down so it is not left
        // attached to a destroyed window.
        hideLoading();
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(String[] permission, int requestCode) {
        // Below API 23 nothing is requested and no permission result callback arrives;
        // hasPermission already reports true on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permission, requestCode);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The wrapped context carries the chosen locale; its configuration is captured here for
        // the override below.
        Context context = ContextUtils.wrap(newBase, LocaleHelper.getLocale());
        final Configuration baseConfiguration = context.getResources().getConfiguration();
        // Keep the locale configuration when an override configuration is applied
        super.attachBaseContext(new ContextThemeWrapper(context, R.style.AppTheme) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    // setTo copies every field of the locale-bearing base configuration over the
                    // override, so a later override cannot reset the locale; any other values in
                    // that override are replaced as well.
                    overrideConfiguration.setTo(baseConfiguration);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        });
    }
}

package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alredex.noiseremover.ui.base.BaseActivity;

import app.base.ErrorCallback;
import host.FragmentHost;

/**
 * Base fragment: subclasses return their view from onCreateView, then initViews and bindListeners
 * run with rootView set. The error, toast and loading calls of the views go to the host activity on
 * its UI thread, since presenters may call them from worker threads.
 */
public abstract class BaseFragment extends Fragment implements ErrorCallback {

    public View rootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initViews();
        bindListeners();
    }

    public void initViews() {
    }

    public void bindListeners() {
    }

    /**
     * The host activity when it holds the music fragments, otherwise null.
     */
    public FragmentHost getFragmentHost() {
        return getActivity() instanceof FragmentHost ? (FragmentHost) getActivity() : null;
    }

    public Context getFragmentContext() {
        return getActivity();
    }

    /**
     * Nothing runs once the fragment has left its activity.
     */
    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    public BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    @Override
    public void onError(String error) {
        BaseActivity host = getBaseActivity();
        if (host != null) host.runOnUiThread(() -> host.onError(error));
    }

    @Override
    public void showLoading() {
        BaseActivity host = getBaseActivity();
        if (host != null) host.runOnUiThread(() -> host.showLoading());
    }

    @Override
    public void hideLoading() {
        BaseActivity host = getBaseActivity();
        if (host != null) host.runOnUiThread(() -> host.hideLoading());
    }

    @Override
    public void showToast(String message) {
        BaseActivity host = getBaseActivity();
        if (host != null) host.runOnUiThread(() -> host.showToast(message));
    }

    @Override
    public void showToast(int resId) {
        BaseActivity host = getBaseActivity();
        if (host != null) host.runOnUiThread(() -> host.showToast(resId));
    }

    @Override
    public void showErrorMessage(int resId) {
        BaseActivity host = getBaseActivity();
        if (host != null) host.runOnUiThread(() -> host.showErrorMessage(resId));
    }

    @Override
    public void showLoading(int resId) {
        BaseActivity host = getBaseActivity();
        if (host != null) host.runOnUiThread(() -> host.showLoading(resId));
    }

    @Override
    public void showForceExit() {
        BaseActivity host = getBaseActivity();
        if (host != null) host.runOnUiThread(() -> host.showForceExit());
    }
}

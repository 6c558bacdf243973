package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alredex.noiseremover.ui.base.BaseActivity;

import java.util.function.Consumer;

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
        // This is set before initViews, so subclasses can reach their views through rootView
        // there.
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
        // Also null before attach and after detach, since getActivity then returns null.
        return getActivity() instanceof FragmentHost ? (FragmentHost) getActivity() : null;
    }

    public Context getFragmentContext() {
        // Null when the fragment is not attached.
        return getActivity();
    }

    /**
     * Nothing runs once the fragment has left its activity.
     */
    public void runOnUiThread(Runnable action) {
        // The activity is read once, so the check and the call use the same one.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    public BaseActivity getBaseActivity() {
        // Null when detached or when the activity is not a BaseActivity. The views' error, toast
        // and loading calls are then dropped.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    @Override
    public void onError(String error) {
        onHost(host -> host.onError(error));
    }

    @Override
    public void showLoading() {
        onHost(host -> host.showLoading());
    }

    @Override
    public void hideLoading() {
        onHost(host -> host.hideLoading());
    }

    @Override
    public void showToast(String message) {
        onHost(host -> host.showToast(message));
    }

    @Override
    public void showToast(int resId) {
        onHost(host -> host.showToast(resId));
    }

    @Override
    public void showErrorMessage(int resId) {
        onHost(host -> host.showErrorMessage(resId));
    }

    @Override
    public void showLoading(int resId) {
        onHost(host -> host.showLoading(resId));
    }

    @Override
    public void showForceExit() {
        onHost(host -> host.showForceExit());
    }

    /** Runs the call on the host activity's UI thread, if the fragment still has one. */
    private void onHost(Consumer<BaseActivity> call) {
        BaseActivity host = getBaseActivity();
        // The host is taken now, so the posted call still reaches it even if the fragment detaches
        // before it runs.
        if (host != null) host.runOnUiThread(() -> call.accept(host));
    }
}

/*
 * Base presenter for the MVP screens: it holds the attached view and the DataSource, collects
 * RxJava subscriptions in a lazily created CompositeDisposable, and turns failures into toast
 * messages on the view. A screen calls attachView before requesting data and detachView when it is
 * destroyed, which drops the view reference and clears every collected subscription. Login state
 * is derived from the stored auth id rather than kept in a field.
 */
package com.alredex.noiseremover.ui.base;

import android.text.TextUtils;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.data.network.exception.ApiError;
import com.lormerix.AudioMixJni;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import app.base.ErrorCallback;
import app.base.MvpPresenter;
import app.helper.Logger;
import app.helper.RsaUtils;
import app.repository.DataSource;

import retrofit2.HttpException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * BasePresenter.java
 * <p>
 * Description: BasePresenter is a base implementation for
 * the contract Presenters.
 */
public class BasePresenter<V extends ErrorCallback> implements MvpPresenter<V> {
    public V view;
    public final DataSource dataSource;
    public CompositeDisposable compositeDisposable;

    public BasePresenter(DataSource dataSource) {

        this.dataSource = dataSource;
    }

    public void addDisposable(Disposable disposable) {
        // The container is created on first use, so a presenter that never subscribes allocates
        // none.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public V getView() {
        return view;
    }

    @Override
    public boolean isLoggedIn() {
        // The stored token is encrypted; logged in when it decrypts to a non-empty value
        String token = getDataSource().getAuthId();
        // A null or empty stored token skips decryption and yields false; otherwise the token is
        // decrypted with the key from AudioMixJni and the result must be non-empty.
        token = TextUtils.isEmpty(token) ? "" : RsaUtils.decrypt(token, AudioMixJni.getInstance().arpkn());
        return !TextUtils.isEmpty(token);
    }

    public void handleError(Throwable e) {
        // getView() is dereferenced without a null check, so this must only run while a view is
        // attached. Branch order matters: ConnectException is a subclass of SocketException, so it
        // is tested first to get internet_err instead of connect_timeout. Any other Exception also
        // gets internet_err, and a Throwable that is not an Exception gets retry_tips with no log
        // entry.
        if (e instanceof ApiError) {
            // nothing is shown for ApiError
        } else if (e instanceof HttpException) {
            getView().showToast(R.string.service_err);
            Logger.INSTANCE.logWithTag("okhttp", e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            getView().showToast(R.string.service_timeout);
            Logger.INSTANCE.logWithTag("okhttp", e.getMessage());
        } else if (e instanceof ConnectException) {
            getView().showToast(R.string.internet_err);
            Logger.INSTANCE.logWithTag("okhttp", e.getMessage());
        } else if (e instanceof SocketException) {
            getView().showToast(R.string.connect_timeout);
            Logger.INSTANCE.logWithTag("okhttp", e.getMessage());
        } else if (e instanceof Exception) {
            getView().showToast(R.string.internet_err);
            Logger.INSTANCE.logWithTag("okhttp", e.getMessage());
        } else {
            getView().showToast(R.string.retry_tips);
        }

    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void clearDisposables() {
        if (compositeDisposable != null) {
            // clear() disposes the collected subscriptions but, unlike dispose(), leaves the
            // container usable, so the presenter can subscribe again after a later attachView.
            compositeDisposable.clear();
        }
    }

    @Override
    public void detachView() {
        view = null;
        clearDisposables();
    }

    @Override
    public void attachView(V mvpView) {
        view = mvpView;
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("\u5411Presenter\u8bf7\u6c42\u6570\u636e\u4e4b\u524d\uff0c\u8bf7\u5148\u8c03\u7528Presenter\u7684onAttach(MvpView)\u65b9\u6cd5");
        }
    }
}

/*
 * RxJava observer base class that handles errors for subclasses, which supply onNext. A preset
 * message goes to the callback; otherwise most exceptions are only logged.
 */
package app.rx;

import android.text.TextUtils;

import com.alredex.noiseremover.data.network.exception.ApiError;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import app.helper.Logger;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

import app.base.ErrorCallback;

public abstract class ErrorHandlingObserver<T> extends DisposableObserver<T> {
    public ErrorCallback callback;

    public String errorMessage;

    public boolean showErrorToast = true;

    public ErrorHandlingObserver(ErrorCallback callback) {
        this.callback = callback;
    }

    /**
     * A null callback skips all handling, logging included. When errorMessage is non-empty, it
     * alone reaches the callback and nothing is logged. Otherwise the callback is not called. Any
     * exception other than ApiError is logged with the same prefix, and a Throwable that is not an
     * Exception is dropped silently.
     */
    @Override
    public void onError(Throwable error) {
        if (callback == null) {
            return;
        }
        if (errorMessage != null && !TextUtils.isEmpty(errorMessage)) {
            callback.onError(errorMessage);
            return;
        }

        if (error instanceof ApiError) {
            // ApiError is not logged here
        } else if (error instanceof HttpException) {
            Logger.INSTANCE.log("okhttp：" + error.getMessage());
        }  else if (error instanceof SocketTimeoutException) {
            Logger.INSTANCE.log("okhttp：" + error.getMessage());

        }else if (error instanceof SocketException) {
            Logger.INSTANCE.log("okhttp：" + error.getMessage());

        }else if (error instanceof Exception) {
            Logger.INSTANCE.log("okhttp：" + error.getMessage());
        }
    }

    /**
     * Completion needs no handling here.
     */
    @Override
    public void onComplete() {
    }
}

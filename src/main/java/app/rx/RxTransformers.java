/*
 * Helper that runs an Observable's work on the io scheduler and delivers its results on the
 * Android main thread.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxTransformers {
    /**
     * Returns a new transformer on each call, meant for passing to compose().
     */
    public static <T> ObservableTransformer<T, T> schedulerTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

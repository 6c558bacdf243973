package observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer that does nothing unless a callback is overridden.
 */
public class TaskObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only printed, so subscribers that must react have to override onError.
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}

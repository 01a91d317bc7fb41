/*
 * Adapts an RxJava stream of HttpResult into two callbacks keyed on the body's code, and remembers
 * whether any 200 arrived so the final callback can report it.
 */
package com.ralvidex.basemodule.request;

import com.ralvidex.basemodule.mode.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps an HttpResult: code 200 goes to onSuccess with its data (which may be null), any other
 * code to onFailure with the server's message, a transport error to onFailure with that error.
 * onComplete(success) follows once.
 */
public abstract class BaseObserver<T> implements Observer<HttpResult<T>> {
    private static final int SUCCESS = 200;
    /**
     * Only ever set to true, and only on a 200 reply; onComplete() hands its value to
     * onComplete(boolean).
     */
    private boolean success;

    public abstract void onSuccess(T result);

    public abstract void onFailure(int code, Throwable e);

    public void onComplete(boolean success) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (result.getCode() == SUCCESS) {
            success = true;
            onSuccess(result.getData());
        } else {
            // A non-200 reply still ends through onComplete(), which reports false because success
            // was not set; e.g. code 500 gives onFailure(500, ...) and then onComplete(false).
            onFailure(result.getCode(), new Exception(result.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // A transport error ends the stream without onComplete(), so onComplete(false) is called
        // here to keep exactly one final callback.
        onFailure(-1, e);
        onComplete(false);
    }

    @Override
    public void onComplete() {
        onComplete(success);
    }
}

package com.daldaro.common.retrofithttputil.callback;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber for Retrofit calls: callers handle onNext; completion and errors are only logged
 * unless overridden.
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("HttpSubscriber", "request failed", e);
    }
}

/*
 * Adapts an RxJava Observer to three abstract callbacks: onNext goes to onData, onError goes to
 * onFailure, and byte counts become a percent for onPercent. Completion is ignored.
 */
package com.daldaro.basefeature.common.http.observer;

import android.support.annotation.IntRange;

import rx.Observer;

public abstract class ProgressObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onNext(T t) {
        onData(t);
    }

    public void onProgress(long currentBytesCount, long totalBytesCount, boolean done){
        // The long division truncates before rounding, so 1 of 3 bytes gives 33.
        onPercent(Math.round(100 * currentBytesCount / totalBytesCount));
    }

    public abstract void onPercent(@IntRange(from = 0,to = 100) int percent);

    public abstract void onData(T t);

    public abstract void onFailure(Throwable t);


}

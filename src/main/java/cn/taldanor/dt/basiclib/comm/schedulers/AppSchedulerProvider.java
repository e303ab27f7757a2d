/*
 * Supplies RxJava schedulers through one lazily created shared instance: computation and io return
 * RxJava's shared pools, and ui returns the Android main thread scheduler.
 */
package cn.taldanor.dt.basiclib.comm.schedulers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppSchedulerProvider implements BaseSchedulerProvider {
    @Nullable
    private static AppSchedulerProvider instance;

    private AppSchedulerProvider() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; later calls return
     * the same object.
     */
    public synchronized static AppSchedulerProvider getInstance() {
        if (instance == null) {
            instance = new AppSchedulerProvider();
        }
        return instance;
    }

    @NonNull
    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}

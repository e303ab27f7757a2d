/*
 * Declares the non-null RxJava schedulers for computation, I/O and UI work that implementations
 * supply.
 */
package cn.taldanor.dt.basiclib.comm.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

public interface BaseSchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}

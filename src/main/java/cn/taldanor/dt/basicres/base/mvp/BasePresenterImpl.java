/*
 * Holds the attached view and the Rx subscriptions a presenter starts. addSubscription creates the
 * CompositeSubscription and the scheduler provider lazily, subscribes each observable on the io
 * scheduler and delivers results on the ui scheduler. detachView drops the view and unsubscribes
 * everything, so no callbacks reach a detached view.
 */
package cn.taldanor.dt.basicres.base.mvp;

import cn.taldanor.dt.basiclib.comm.schedulers.AppSchedulerProvider;
import cn.taldanor.dt.basiclib.comm.schedulers.BaseSchedulerProvider;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类接口实现
 */

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {


    protected V mView;

    private CompositeSubscription mCompositeSubscription;

    private BaseSchedulerProvider mSchedulerProvider;

    @Override
    public void attachView(V  view) {
        mView = view;
    }


    @Override
    public void detachView() {
        mView = null;
        unsubscribe();
    }

    public void unsubscribe() {
        if (mCompositeSubscription != null) {
            if (mCompositeSubscription.hasSubscriptions()) {
                mCompositeSubscription.unsubscribe();
            }
            // An unsubscribed CompositeSubscription unsubscribes anything added later at once, so
            // it is nulled to let addSubscription build a fresh one after a detach.
            mCompositeSubscription = null;
        }
    }

    public void addSubscription(Observable observable, Subscriber v) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        if( mSchedulerProvider == null ){
            // Falls back to the app-wide singleton provider on first use.
            mSchedulerProvider = AppSchedulerProvider.getInstance();
        }

        mCompositeSubscription.add(observable
                //订阅的线程
                .subscribeOn(mSchedulerProvider.io())
                //观察的线程
                .observeOn(mSchedulerProvider.ui())
                .subscribe(v));
    }


}

package com.daldaro.common.retrofithttputil.retrofit;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the models that make Retrofit requests; their subscriptions are kept together.
 */
public abstract class RetrofitModel {

    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    /** Creates the model's API service. */
    public abstract void onCreate();
}

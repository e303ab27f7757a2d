/*
 * Tracks RxJava subscriptions for a model so they can be cancelled one at a time by key or all
 * together, and supplies the network API service. addSubscription puts each live subscription both
 * into a key map and into a CompositeSubscription that is created on first use. removeSubscription
 * cancels and forgets one keyed entry, while unsubscribeAll cancels the whole group and empties
 * the map.
 */
package com.daldaro.basefeature.common.base;

import com.daldaro.basefeature.common.http.ApiService;
import com.daldaro.basefeature.common.http.retrofit.RetrofitHelper;
import com.daldaro.common.retrofithttputil.RxUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public abstract class BaseModel {

    /**
     * Group holding every subscription that passed addSubscription; created lazily by
     * getSubscriptions.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Keeps only the latest subscription per key, and put replaces an earlier one in the map while
     * that one stays in the group.
     */
    private Map<Object, Subscription> subscriptionMap;

    protected rx.subscriptions.CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
            // The field keeps whatever RxUtils.ensureSubscriber returns for the new group.
            subscriptions = RxUtils.ensureSubscriber(subscriptions);
        }
        return subscriptions;
    }

    protected void addSubscription(Object key, Subscription subscription) {
        // Null or already cancelled subscriptions are ignored, so they never reach the map or the
        // group.
        if (subscription == null || subscription.isUnsubscribed()) {
            return;
        }
        if (subscriptionMap == null) {
            subscriptionMap = new HashMap<Object, Subscription>();
        } else if (subscriptionMap.containsKey(key) && subscriptionMap.get(key) == subscription) {
            // 同一订阅已在该Key下登记，不再重复添加
            return;
        }
        subscriptionMap.put(key, subscription);
        // 添加流事件订阅关系
        getSubscriptions().add(subscription);
    }

    public void removeSubscription(Object key) {
        if (subscriptionMap == null || subscriptionMap.isEmpty() || key == null) {
            return;
        }
        // Cancels only a still-live subscription, then drops the key either way.
        if (subscriptionMap.containsKey(key)) {
            Subscription subscription = subscriptionMap.get(key);
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscriptionMap.remove(key);
        }
    }

    /**
     * 取消所有更新请求，RxJava调用取消方法后，流程将自动中断，不会执行onError方法
     */
    public void unsubscribeAll() {
        // A cancelled CompositeSubscription unsubscribes anything later added to it, so the field
        // is reassigned after cancelling.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = RxUtils.ensureSubscriber(subscriptions);
        }
        if (subscriptionMap != null && !subscriptionMap.isEmpty()) {
            subscriptionMap.clear();
        }
    }

    /**
     * 获取网络访问的接口
     *
     * @return ApiService
     */
    protected ApiService getApiService() {
        // Asks the RetrofitHelper singleton for the service on every call.
        return RetrofitHelper.getInstance().createService(ApiService.class);
    }

}

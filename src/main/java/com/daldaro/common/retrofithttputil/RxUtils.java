/*
 * Hands back a usable CompositeSubscription, replacing a null one or one that has already been
 * unsubscribed.
 */
package com.daldaro.common.retrofithttputil;

public class RxUtils
{
    //返回传入的订阅，若为空或已取消订阅则新建一个
    public static rx.subscriptions.CompositeSubscription ensureSubscriber(rx.subscriptions.CompositeSubscription subscription)
    {
        rx.subscriptions.CompositeSubscription result = subscription;
        // An unsubscribed composite immediately unsubscribes anything added to it, so it cannot be
        // reused.
        if(subscription == null || subscription.isUnsubscribed()){
            result = new rx.subscriptions.CompositeSubscription();
        }
        return result;
    }

}

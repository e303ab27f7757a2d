/*
 * Process-wide event bus. The single instance is created lazily with double-checked locking on a
 * volatile field. post pushes objects into a serialized PublishSubject, so subscribers get only
 * events posted after they subscribe.
 */
package com.daldaro.common.retrofithttputil.filedown;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class RxBus
{

    private static volatile RxBus instance;
    private SerializedSubject<Object,Object> subject = new SerializedSubject<>(PublishSubject.create());

    private RxBus()
    {
    }

    public static RxBus getInstance()
    {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object o)
    {
        subject.onNext(o);
    }

}

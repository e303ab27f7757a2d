/*
 * Generic request lifecycle of four hooks: start, success carrying data of type T, error with an
 * Exception, and complete.
 */
package com.daldaro.basefeature.modules.loginregister.login.callbacks;

public interface RequestCallback<T> {

    /**
     * 请求开始
     */
    void onRequestStart();

    /**
     * 请求成功
     */
    void onRequestSuccess(T data);


    /**
     * 请求异常
     */
    void onRequestError(Exception e);

    /**
     * 请求结束
     */
    void onRequestComplete();

}

/*
 * Callback for a data request where only onSuccess must be implemented; the completion, error and
 * false-status hooks do nothing unless overridden.
 */
package com.daldaro.common.retrofithttputil.callback;

/**
 * 功能：数据请求回调
 */
public abstract class HttpCallback<T>
{

    public void onCompleted()
    {
    }

    public void onError(Throwable e)
    {
    }

    public abstract void onSuccess(T t);

    public void onStatusFalse(String msg)
    {
    }

    public void onStatusFalse()
    {
    }
}

package cn.taldanor.dt.basiclib.comm.http;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;

import com.google.gson.Gson;

import retrofit2.HttpException;

/**
 * Subscriber for the envelope APIs. A failed call whose error body is an envelope goes to
 * onFailure; every other error (no connection, timeout, unreadable body) goes to onError().
 */
public abstract class HttpSubscriber<T> extends com.daldaro.common.retrofithttputil.callback.HttpSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        BaseResponse response = null;
        if (e instanceof HttpException && ((HttpException) e).response().errorBody() != null) {
            try {
                response = new Gson().fromJson(((HttpException) e).response().errorBody().string(), BaseResponse.class);
            } catch (Exception ignored) {
                // not an envelope
            }
        }
        if (response != null) {
            onFailure(response);
        } else {
            onError();
        }
    }

    /** The request did not reach the server or its answer could not be read. */
    protected void onError() {
    }

    /** The server answered with an error status and an envelope. */
    protected void onFailure(BaseResponse response) {
    }
}

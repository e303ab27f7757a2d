// Stand-in for the okhttputils ResultCallback that the tracking code hands to OkHttpModel: the steps of a request with the request instead of the call.
package com.zhy.http.okhttp.callback;

import okhttp3.Request;

public abstract class ResultCallback {
    public void onBefore(Request request, int id) {
    }

    public void inProgress(float progress, int id) {
    }

    public abstract void onError(Request request, Exception e, int id);

    public abstract void onResponse(Object response, int id);

    public void onAfter(String msg, int id) {
    }

    /**
     * A request cancelled by its tag; handled as an error unless overridden.
     */
    public void cancel(Request request, Exception e, int id) {
        onError(request, e, id);
    }
}

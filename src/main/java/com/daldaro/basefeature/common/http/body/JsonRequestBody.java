/*
 * Sends a Map as a JSON request body. The map is serialized by a Gson instance with default
 * settings into a byte array for ProgressRequestBody, and an anonymous ProgressListener relays
 * each progress report to the ProgressObserver.
 */
package com.daldaro.basefeature.common.http.body;

import com.daldaro.basefeature.common.http.observer.ProgressObserver;
import com.daldaro.common.retrofithttputil.body.ProgressRequestBody;
import com.daldaro.common.retrofithttputil.callback.ProgressListener;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class JsonRequestBody<T> extends ProgressRequestBody {

    public JsonRequestBody(Map map, final ProgressObserver<T> observer) {
        // serialize the map to JSON and forward upload progress to the observer
        super(new GsonBuilder().create().toJson(map).getBytes(),
                new ProgressListener() {
                    @Override
                    public void onProgress(long currentBytesCount, long totalBytesCount, boolean done) {
                        // A null observer is allowed, and progress reports are then discarded.
                        if (observer != null) {
                            observer.onProgress(currentBytesCount, totalBytesCount, done);
                        }
                    }
                });

    }
}

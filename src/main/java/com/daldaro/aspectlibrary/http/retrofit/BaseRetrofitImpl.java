/*
 * Gives subclasses an ApiService proxy built by the shared RetrofitHelperImpl, and mApiService
 * stays null until onCreate has run.
 */
package com.daldaro.aspectlibrary.http.retrofit;

import com.daldaro.aspectlibrary.http.ApiService;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitModel;

public class BaseRetrofitImpl extends RetrofitModel {

    protected ApiService mApiService = null;

    @Override
    public void onCreate() {
        mApiService = RetrofitHelperImpl.getInstance().getAPIService(ApiService.class);
    }
}

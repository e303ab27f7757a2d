package com.daldaro.aspectlibrary.sync.common.net;

public interface OnPostCallback {
    void onPostSuccess();

    void onPostFailure(Exception e);

    void onPostFinish();
}

package com.daldaro.common.retrofithttputil.callback;

/**
 * 上传or下载进度监听器
 */
public interface ProgressListener
{
//    后面的onProgress后面
//    的参数(long current, long total, boolean done)分别代表（当前的进度，上传or下载数据的总量(单位为字节)，最后一个参数代表是否上传or下载完成）。
    void onProgress(long current, long total, boolean done);
}

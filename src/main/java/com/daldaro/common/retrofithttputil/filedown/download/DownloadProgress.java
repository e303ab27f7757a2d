/*
 * Value posted on RxBus for each download read: the body's total length and the bytes read so far.
 */
package com.daldaro.common.retrofithttputil.filedown.download;

public class DownloadProgress
{
    long contentLength; //总长度大小
    long bytesRead; //已读取大小

    public DownloadProgress(long contentLength, long bytesRead){
        this.contentLength = contentLength;
        this.bytesRead = bytesRead;
    }

}

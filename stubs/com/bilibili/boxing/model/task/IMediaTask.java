// Stand-in for Boxing's (com.bilibili:boxing, not served) IMediaTask: reads one page of media through the ContentResolver.
package com.bilibili.boxing.model.task;

import android.content.ContentResolver;

import com.bilibili.boxing.model.callback.IMediaTaskCallback;
import com.bilibili.boxing.model.entity.BaseMedia;

public interface IMediaTask<T extends BaseMedia> {
    void load(ContentResolver resolver, int page, String albumId, IMediaTaskCallback<T> callback);
}

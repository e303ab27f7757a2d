// Stand-in for Boxing's (com.bilibili:boxing, not served) image task: reads one page of the device's pictures through the ContentResolver.
package com.bilibili.boxing.model.task.impl;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.callback.IMediaTaskCallback;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.task.IMediaTask;
import com.bilibili.boxing.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class ImageTask implements IMediaTask<ImageMedia> {
    public static final int PAGE_LIMIT = 1000;
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};

    /** Lists the pictures of the album (all when albumId is empty), newest first; page counts from 0. */
    @Override
    public void load(ContentResolver resolver, int page, String albumId, final IMediaTaskCallback<ImageMedia> callback) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder(MediaStore.Images.Media.SIZE + " > 0");
        if (!TextUtils.isEmpty(albumId)) {
            where.append(" AND ").append(MediaStore.Images.Media.BUCKET_ID).append(" = ?");
            args.add(albumId);
        }
        if (!BoxingManager.getInstance().getBoxingConfig().isNeedGif()) {
            where.append(" AND ").append(MediaStore.Images.Media.MIME_TYPE).append(" != ?");
            args.add("image/gif");
        }
        final List<ImageMedia> medias = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, where.toString(),
                args.toArray(new String[0]), MediaStore.Images.Media.DATE_MODIFIED + " desc LIMIT " + (page * PAGE_LIMIT) + " , " + PAGE_LIMIT);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ImageMedia media = new ImageMedia(cursor.getString(0), cursor.getString(1));
                    media.setSize(cursor.getString(2));
                    media.setMimeType(cursor.getString(3));
                    medias.add(media);
                }
            } finally {
                cursor.close();
            }
        }
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.postMedia(medias, medias.size());
            }
        });
    }
}

/*
 * Reads one page of up to 1000 videos from the external MediaStore, newest modified first, and
 * turns each row into a VideoMedia. It then hands the list and its row count to the callback
 * through ThreadManager. load is the entry point. queryVideos runs the query on the calling worker
 * thread, and postVideos passes the finished list on, so the callback runs wherever ThreadManager
 * posts it.
 */
package com.bilibili.boxing.model.task.video;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.bilibili.boxing.model.callback.IMediaTaskCallback;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing.model.task.IMediaTask;
import com.bilibili.boxing.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

@WorkerThread
public class VideoMediaTask implements IMediaTask<VideoMedia> {

    /**
     * Each column is later looked up by name with getColumnIndex, so the order here does not
     * matter.
     */
    private static String[] PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DURATION
    };

    @Override
    public void load(ContentResolver resolver, int id, String albumId, IMediaTaskCallback<VideoMedia> callback) {
        // albumId is not used, so every page spans all videos.
        queryVideos(resolver, id, callback);
    }

    private void queryVideos(ContentResolver resolver, int id, @NonNull final IMediaTaskCallback<VideoMedia> callback) {
        Cursor cursor = null;
        final List<VideoMedia> images = new ArrayList<>();
        int count = 0;
        // Page size; id is the zero-based page number.
        int limit = 1000;
        try {
            // The LIMIT clause rides on the sort-order argument: for id 2 the order becomes
            // "date_modified desc LIMIT 2000 , 1000", which skips 2000 rows and returns up to
            // 1000.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc" + " LIMIT " + (id * limit) + " , " + limit);
            if (cursor != null && cursor.moveToFirst()) {
                // count is the number of rows in this page only, not the total number of videos.
                count = cursor.getCount();
                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String pictureId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                    // Size, date taken and duration are read as strings and passed to the builder
                    // as text.
                    String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    String dateTaken = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                    String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    VideoMedia media = new VideoMedia.Builder(pictureId, path)
                            .setTitle(title)
                            .setDuration(duration)
                            .setSize(size)
                            .setDateTaken(dateTaken)
                            .setMimeType(mimeType)
                            .build();
                    images.add(media);
                    if (cursor.isLast()) {
                        break;
                    }
                } while (cursor.moveToNext());
            }
            // Reached even when the cursor is null or empty, so the callback then gets an empty
            // list and 0. It runs before the finally block closes the cursor. If the query throws,
            // no callback is made.
            postVideos(callback, images, count);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void postVideos(@NonNull final IMediaTaskCallback<VideoMedia> callback,
                            final List<VideoMedia> images, final int count) {
        // The list is passed on as is; queryVideos keeps no other use of it after this call.
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.postMedia(images, count);
            }
        });
    }
}

// Stand-in for Boxing's (com.bilibili:boxing, not served) PickerPresenter: loads pictures, videos and albums off the main thread.
package com.bilibili.boxing.presenter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.callback.IMediaTaskCallback;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.task.IMediaTask;
import com.bilibili.boxing.model.task.impl.ImageTask;
import com.bilibili.boxing.model.task.video.VideoMediaTask;
import com.bilibili.boxing.utils.ThreadManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PickerPresenter implements PickerContract.Presenter {
    private final PickerContract.View view;

    public PickerPresenter(PickerContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadMedias(final int page, final String albumId) {
        if (page == 0) {
            view.clearMedia();
        }
        final IMediaTask task = BoxingManager.getInstance().getBoxingConfig().isVideoMode() ? new VideoMediaTask() : new ImageTask();
        final ContentResolver resolver = view.getAppCr();
        ThreadManager.getInstance().runWorker(new Runnable() {
            @Override
            public void run() {
                task.load(resolver, page, albumId, new IMediaTaskCallback<BaseMedia>() {
                    @Override
                    public void postMedia(List<BaseMedia> medias, int count) {
                        view.showMedia(new ArrayList<>(medias), count);
                    }
                });
            }
        });
    }

    /** Lists "all pictures" first, then each bucket with its count, in the order of the newest pictures. */
    @Override
    public void loadAlbums() {
        final ContentResolver resolver = view.getAppCr();
        final String allName = "\u5168\u90e8\u56fe\u7247";
        ThreadManager.getInstance().runWorker(new Runnable() {
            @Override
            public void run() {
                final List<AlbumEntity> albums = new ArrayList<>();
                AlbumEntity all = new AlbumEntity(AlbumEntity.DEFAULT_BUCKET_ID, allName);
                albums.add(all);
                Map<String, AlbumEntity> buckets = new LinkedHashMap<>();
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                        null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            AlbumEntity album = buckets.get(cursor.getString(0));
                            if (album == null) {
                                album = new AlbumEntity(cursor.getString(0), cursor.getString(1));
                                buckets.put(album.bucketId, album);
                            }
                            album.count++;
                            all.count++;
                        }
                    } finally {
                        cursor.close();
                    }
                }
                albums.addAll(buckets.values());
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        view.showAlbum(albums);
                    }
                });
            }
        });
    }

    /** Marks each media selected or not as the selection holds it, numbered in the order picked. */
    @Override
    public void checkSelectedMedia(List<BaseMedia> allMedias, List<BaseMedia> selectedMedias) {
        if (allMedias == null) {
            return;
        }
        for (BaseMedia media : allMedias) {
            int index = indexOf(selectedMedias, media);
            media.setSelected(index >= 0);
            media.setSelectedNum(index + 1);
        }
    }

    private static int indexOf(List<BaseMedia> selected, BaseMedia media) {
        if (selected == null) {
            return -1;
        }
        for (int i = 0; i < selected.size(); i++) {
            BaseMedia s = selected.get(i);
            if (s.getId() != null ? s.getId().equals(media.getId()) : s.getPath() != null && s.getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }
}

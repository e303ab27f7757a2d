// Stand-in for the app's modified Boxing (com.bilibili:boxing, not served) entry point: opens a picker with a config and reads its result.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

public class Boxing {
    public static final String EXTRA_PHOTO_RESULT = "com.bilibili.boxing.Boxing.photo.result";
    public static final String EXTRA_VIDEO_RESULT = "com.bilibili.boxing.Boxing.video.result";
    static final String EXTRA_SELECTED_PHOTOS = "com.bilibili.boxing.Boxing.selected_photos";
    static final String EXTRA_SELECTED_VIDEOS = "com.bilibili.boxing.Boxing.selected_videos";
    static final String EXTRA_CONTINUE_SELECT_VIDEO = "com.bilibili.boxing.Boxing.continue_select_video";
    static final String EXTRA_PHOTO_TOTAL_COUNT = "com.bilibili.boxing.Boxing.photo_total_count";
    static final String EXTRA_VIDEO_MAX_COUNT = "com.bilibili.boxing.Boxing.video_max_count";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    /** Makes the config the one that the next picker uses. */
    public static Boxing of(BoxingConfig config) {
        BoxingManager.getInstance().setBoxingConfig(config);
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        return withIntent(context, cls, null);
    }

    /** Opens cls with the media already picked, which count toward the maximum. */
    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selected) {
        intent = new Intent(context, cls);
        ArrayList<BaseMedia> photos = new ArrayList<>();
        ArrayList<BaseMedia> videos = new ArrayList<>();
        if (selected != null) {
            for (BaseMedia media : selected) {
                (media.getType() == BaseMedia.TYPE.VIDEO ? videos : photos).add(media);
            }
        }
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_PHOTOS, photos);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_VIDEOS, videos);
        intent.putExtra(EXTRA_PHOTO_TOTAL_COUNT, photos.size());
        intent.putExtra(EXTRA_VIDEO_MAX_COUNT, config.getMaxCount());
        intent.putExtra(EXTRA_CONTINUE_SELECT_VIDEO, videos.size() < config.getMaxCount());
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked photos, then the picked videos; null when the intent holds neither. */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        List<BaseMedia> photos = data.getParcelableArrayListExtra(EXTRA_PHOTO_RESULT);
        List<BaseMedia> videos = data.getParcelableArrayListExtra(EXTRA_VIDEO_RESULT);
        if (photos == null && videos == null) {
            return null;
        }
        ArrayList<BaseMedia> result = new ArrayList<>();
        if (photos != null) {
            result.addAll(photos);
        }
        if (videos != null) {
            result.addAll(videos);
        }
        return result;
    }

    public static ArrayList<BaseMedia> getSelectedPhotos(Intent intent) {
        return intent.getParcelableArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    public static ArrayList<BaseMedia> getSelectedVideos(Intent intent) {
        return intent.getParcelableArrayListExtra(EXTRA_SELECTED_VIDEOS);
    }

    public static boolean isContinueSelectVideo(Intent intent) {
        return intent.getBooleanExtra(EXTRA_CONTINUE_SELECT_VIDEO, true);
    }

    public static int getPhotoTotalCount(Intent intent) {
        return intent.getIntExtra(EXTRA_PHOTO_TOTAL_COUNT, 0);
    }

    public static int getVideoMaxCount(Intent intent) {
        return intent.getIntExtra(EXTRA_VIDEO_MAX_COUNT, 0);
    }
}

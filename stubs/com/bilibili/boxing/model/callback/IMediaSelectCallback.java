// Stand-in for the app's modified Boxing (not served) select callback: what the photo and video sheet reports to its screen.
package com.bilibili.boxing.model.callback;

import android.content.Intent;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.util.List;

public interface IMediaSelectCallback {
    void onPhotoSelected(ImageMedia media);

    void onPhotoUnselected(ImageMedia media);

    /** The photo tab is shown; selected holds the photos picked so far. */
    void onPhotosShown(ImageMedia first, List<BaseMedia> selected);

    /** The user finished; the intent holds both lists as the picker's result. */
    void onFinish(Intent intent, List<BaseMedia> photos, List<BaseMedia> videos);

    void onVideoSelected(VideoMedia media);

    void onVideoUnselected(VideoMedia media);

    void onVideosShown(VideoMedia first, List<BaseMedia> selected);
}

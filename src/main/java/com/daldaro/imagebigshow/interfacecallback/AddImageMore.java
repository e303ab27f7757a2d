/*
 * Lets the host supply more images: addImage takes the count wanted and a callback that receives a
 * non-null ImageMedia list.
 */
package com.daldaro.imagebigshow.interfacecallback;

import android.support.annotation.NonNull;

import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.List;

public interface AddImageMore {

    void addImage( int requestCount, ImageLoadCallback callback);

    interface ImageLoadCallback {
        void load(@NonNull List<ImageMedia> imageList);
    }
}

// Stand-in for Boxing's (com.bilibili:boxing, not served) IBoxingCrop: the app's cropper, handed in at start.
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {
    void onStartCrop(Context context, Fragment fragment, BoxingCropOption option, String absPath, int requestCode);

    Uri onCropFinish(int resultCode, Intent data);
}

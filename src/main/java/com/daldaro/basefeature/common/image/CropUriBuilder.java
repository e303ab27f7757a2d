package com.daldaro.basefeature.common.image;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where the cropped avatar is written: a new file in the app's cache folder.
 */
public class CropUriBuilder {

    public Uri buildOutputUri(Context context) {
        File dir = new File(context.getCacheDir(), "crop");
        dir.mkdirs();
        return Uri.fromFile(new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg"));
    }
}

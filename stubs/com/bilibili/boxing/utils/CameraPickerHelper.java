// Stand-in for Boxing's (com.bilibili:boxing, not served) CameraPickerHelper: takes a picture with the camera app into a file.
package com.bilibili.boxing.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraPickerHelper {
    /** The request code of the camera; screens forward this result to onActivityResult. */
    public static final int REQ_CODE_CAMERA = 0x2001;

    public interface Callback {
        void onFinish(CameraPickerHelper helper);

        void onError(CameraPickerHelper helper);
    }

    private Callback callback;
    private String path;
    private int outputWidth;
    private int outputHeight;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The file of the last picture asked for. */
    public String getPath() {
        return path;
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Starts the camera app; the picture goes to dir under the device's pictures folder. */
    public void takePicture(Activity activity, Fragment fragment, String dir) {
        File folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), dir);
        if (!folder.exists() && !folder.mkdirs()) {
            if (callback != null) {
                callback.onError(this);
            }
            return;
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        path = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".file.provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQ_CODE_CAMERA);
        } else {
            activity.startActivityForResult(intent, REQ_CODE_CAMERA);
        }
    }

    /** Scales the picture down by powers of two until it fits the output size, when one is set. */
    private void fitOutputSize() {
        if (outputWidth <= 0 || outputHeight <= 0) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > outputWidth || options.outHeight / options.inSampleSize > outputHeight) {
            options.inSampleSize *= 2;
        }
        if (options.inSampleSize == 1) {
            return;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // the picture stays at its full size
        }
    }

    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode != REQ_CODE_CAMERA || callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && path != null && new File(path).exists()) {
            fitOutputSize();
            callback.onFinish(this);
        } else {
            callback.onError(this);
        }
    }
}

/*
 * Wraps CameraPickerHelper to take a photo into a directory and report the result as an ImageMedia
 * to a single CameraPickListener. The caller starts a capture with takePicture, then must forward
 * its own onActivityResult here so the helper can finish. The helper's callback checks that the
 * photo file exists, then either builds the media or reports an error.
 */
package com.bilibili.boxing.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;

public class CameraPickerUtil {
    private Activity activity;
    private Fragment fragment;
    private Context context;

    private CameraPickerHelper helper;
    private CameraPickListener listener;

    public CameraPickerUtil(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        // The context comes from the activity, or else from the fragment's activity, so a null
        // activity needs a non-null fragment.
        this.context = activity;
        if (context == null) {
            this.context = fragment.getActivity();
        }
        this.helper = new CameraPickerHelper();
        helper.setCallback(new HelperCallback());
    }

    public void setCameraPickListener(CameraPickListener listener) {
        this.listener = listener;
    }

    public interface CameraPickListener {
        void onCameraFinish(BaseMedia media);
        void onCameraError();
    }

    public final void takePicture(Activity activity, Fragment fragment) {
        // Default directory used when the caller gives none.
        takePicture(activity, fragment, "/bili/boxing");
    }

    public final void takePicture(Activity activity, Fragment fragment, String dir) {
        // Same fallback as the constructor; the fragment is still passed through to the helper as
        // given.
        Activity realActivity = activity == null ? fragment.getActivity() : activity;
        helper.takePicture(realActivity, fragment, dir);
    }

    private ContentResolver getContentResolver2() {
        // Used only to give the finished ImageMedia a resolver from the application context.
        return context.getApplicationContext().getContentResolver();
    }

    /** Hands the camera's result (request code 8193) to the helper, which reports to the listener. */
    public void onActivityResult(int requestCode, int resultCode) {
        helper.onActivityResult(requestCode, resultCode);
    }

    public void setOutputSize(int width, int height) {
        helper.setOutputSize(width, height);
    }

    private class HelperCallback implements CameraPickerHelper.Callback {

        @Override
        public void onFinish(@NonNull CameraPickerHelper helper) {
            File file = new File(helper.getPath());
            // A finish with no file at the helper's path is reported through onError instead.
            if (!file.exists()) {
                onError(helper);
                return;
            }
            ImageMedia media = new ImageMedia(file);
            media.setContentResolver(getContentResolver2());
            // If no listener has been set, results and errors are dropped.
            if (listener != null) {
                listener.onCameraFinish(media);
            }
        }

        @Override
        public void onError(@NonNull CameraPickerHelper helper) {
            if (listener != null) {
                listener.onCameraError();
            }
        }
    }
}

package cn.taldanor.dt.basicres.comm.boxing;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.taldanor.dt.basicres.R;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height) {
        String prefix = "file://";
        absPath = prefix + absPath;
        // An IllegalArgumentException from building the request is caught and only printed, so the
        // ImageView is left unchanged.
        try {
            Glide.with(img.getContext())
                    .load(absPath)
                    .placeholder(ContextCompat.getDrawable(img.getContext(), R.drawable.common_defult_image_bg))
                    .centerCrop()
                    .crossFade()
                    .override(width, height)
                    .into(img);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        }
    }


    @Override
    public void displayRaw(@NonNull final ImageView img, @NonNull String absPath, int width, int height, final IBoxingCallback callback) {
        String prefix = "file://";
        absPath = prefix + absPath;

        BitmapTypeRequest<String> request = Glide.with(img.getContext())
                .load(absPath)
                .asBitmap();
        // A width or height of 0 or less keeps Glide's default sizing instead of forcing an
        // override.
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object o, Target target, boolean b) {
                // Returning true tells Glide the failure was handled, so the target's own failure
                // handling is skipped; without a callback, false lets Glide proceed as usual.
                boolean ret = false;
                if (callback != null) {
                    callback.onFail(e);
                    ret = true;
                }
                return ret;
            }

            @Override
            public boolean onResourceReady(Object resource, Object o, Target target, boolean b, boolean b1) {
                // With a callback, the listener sets the bitmap itself and returns true so that
                // Glide does not set it again; without one, it returns false and the target shows
                // the image.
                boolean ret = false;
                if (resource != null) {
                    Bitmap bmp = (Bitmap) resource;
                    if (bmp != null) {
                        if (callback != null) {
                            img.setImageBitmap(bmp);
                            callback.onSuccess();
                            ret = true;
                        }
                    }
                }
                return ret;
            }
        }).into(img);

    }


}

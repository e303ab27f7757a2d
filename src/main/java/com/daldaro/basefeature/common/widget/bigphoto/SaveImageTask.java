package com.daldaro.basefeature.common.widget.bigphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.daldaro.basefeature.common.utils.ToastUtils;

/**
 * Loads the image at the given URL with Glide, adds it to the gallery, tells the user and then
 * runs onDone (on the main thread).
 */
public class SaveImageTask extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private final Runnable onDone;

    public SaveImageTask(Context context, Runnable onDone) {
        this.context = context.getApplicationContext();
        this.onDone = onDone;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            Bitmap bitmap = Glide.with(context).load(urls[0]).asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            String name = "IMG_" + System.currentTimeMillis();
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        ToastUtils.show(context, saved ? "图片已保存到相册" : "图片保存失败");
        if (onDone != null) {
            onDone.run();
        }
    }
}

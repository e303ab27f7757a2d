package cn.taldanor.dt.basicres.comm.boxing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

/**
 * Hands Boxing crop requests to UCrop and reads the result back.
 */
public class BoxingUCropper implements IBoxingCrop{

    @Override
    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption option, @NonNull String absPath, int requestCode) {
        Uri sourceUri = new Uri.Builder().scheme("file").appendPath(absPath).build();
        UCrop.Options options = new UCrop.Options();
        // The cropped output is written as PNG.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        options.withMaxResultSize(option.getMaxWidth(), option.getMaxHeight());
        options.withAspectRatio(option.getAspectRatioX(), option.getAspectRatioY());
        UCrop.of(sourceUri, option.getDestination())
                .withOptions(options)
                .start(context, fragment, requestCode);

    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        Uri ret = null;
        // resultCode is not consulted. The output Uri is read only when data is present and
        // UCrop.getError returns null for it; in every other case the result is null.
        if (data != null && UCrop.getError(data) == null) {
            ret = UCrop.getOutput(data);
        }
        return ret;
    }
}

/*
 * Adapts the Boxing picker's crop hook to the uCrop library. onStartCrop turns the picked path and
 * the Boxing crop option into a uCrop request started from the given fragment. onCropFinish reads
 * the cropped Uri back from the result Intent. buildOutputUri makes a destination in the Boxing
 * cache directory.
 */
package com.daldaro.basefeature.common.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.daldaro.basefeature.R;
import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.utils.BoxingFileHelper;

import java.util.Locale;

public class BoxingCropLoader implements IBoxingCrop {
  
  
  @Override
  public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption option, @NonNull String srcPath,
      int requestCode) {
    // The source is a file-scheme Uri built from the raw path. The destination comes from the
    // option unchanged.
    Uri source = new Uri.Builder().scheme("file").appendPath(srcPath).build();
    com.yalantis.ucrop.UCrop.Options cropOption = new com.yalantis.ucrop.UCrop.Options();
    cropOption.setCompressionFormat(Bitmap.CompressFormat.PNG);
    cropOption.withMaxResultSize(option.getMaxWidth(), option.getMaxHeight());
    cropOption.withAspectRatio(option.getAspectRatioX(), option.getAspectRatioY());
    com.yalantis.ucrop.UCrop.of(source, option.getDestination()).withOptions(cropOption).start(context, fragment, requestCode);
  }
  
  @Override
  public Uri onCropFinish(int resultCode, Intent data) {
    // resultCode is never checked. A null Intent or any uCrop error gives null, so callers must
    // handle a null result.
    if (data != null) {
      Throwable throwable = com.yalantis.ucrop.UCrop.getError(data);
      if (throwable == null) {
        return com.yalantis.ucrop.UCrop.getOutput(data);
      }
    }
    return null;
  }
  
  public Uri buildOutputUri(Context context) {
    Uri destination = null;
    String outputDir = BoxingFileHelper.getCacheDir(context);
    // With no cache directory the user sees a toast and null is returned. Otherwise the file is
    // named by System.currentTimeMillis() with a .jpg suffix.
    if (TextUtils.isEmpty(outputDir)) {
      Toast.makeText(context.getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
    } else {
      destination = new Uri.Builder().scheme("file").appendPath(outputDir)
          .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis())).build();
    }
    return destination;
  }
}

/*
 * Two image helpers: one copies an existing file into the system gallery and asks the media
 * scanner to index it, the other picks a power-of-two decode sample size for BitmapFactory from a
 * bounds-only decode.
 */
package com.daldaro.commlibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class BitmapUtils {

    public static void saveImageToGallery(Context context, File file) {
        // A null or missing file does nothing.
        if (file != null && file.exists()) {
            String filePath = file.getAbsolutePath();
            String fileName = file.getName();
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The scan broadcast is sent even if the insert threw, because the catch only logs.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        }
    }

    /**
     * options must already hold outWidth and outHeight. Worked case: a 4000x3000 source with
     * 1000x750 requested. The first loop stops at 2, because 1500/2 is not above 750. totalPixels
     * is then 12,000,000/2 = 6,000,000 against a cap of 1,500,000, so halving goes to 3,000,000
     * (size 4) and then 1,500,000 (size 8), and 8 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int oriHeight = options.outHeight;
        int oriWidth = options.outWidth;
        int inSampleSize = 1;

        // Sources already within both limits keep a sample size of 1.
        if (oriHeight > height || oriWidth > width) {
            final int halfHeight = oriHeight / 2;
            final int halfWidth = oriWidth / 2;

            while ((halfHeight / inSampleSize) > height && (halfWidth / inSampleSize) > width) {
                inSampleSize *= 2;
            }
            // Keep halving until the pixel count is at most twice the requested size
            long totalPixels = oriHeight * oriWidth / inSampleSize;
            final long totalReqPixelsCap = width * height * 2;
            while (totalPixels > totalReqPixelsCap) {
                totalPixels /= 2;
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}

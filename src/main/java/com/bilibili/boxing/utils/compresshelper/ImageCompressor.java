package com.bilibili.boxing.utils.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩，用于压缩图片
 */
public class ImageCompressor {
    /**
     * Decode and sample down a bitmap from a file to the requested width and height.
     * @param context 上下文
     * @param imageUri 图片地址
     * @param reqWidth 压缩后的图片宽度
     * @param reqHeight 压缩后的图片高度
     * @param bitmapConfig 图片配置
     * @return 压缩属性的Bitmap
     */
    static Bitmap decodeSampledBitmap(Context context, Uri imageUri, float reqWidth, float reqHeight,
                                      Bitmap.Config bitmapConfig) {

        // Returns null when no size can be found, even by a full decode, or when the source
        // could not be decoded or createBitmap ran out of memory.
        Bitmap scaledBitmap = null;
        String path = PathUtil.getPath(context, imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();

        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);

        if (bmp == null) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(path);
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // outWidth and outHeight stay -1 when the bounds decode could not read the header.
        if (actualHeight == -1 || actualWidth == -1) {
            ExifInterface exif;
            try {
                exif = new ExifInterface(path);
                // EXIF size tags default to 1 when absent.
                actualHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                actualWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Last resort: a full decode just to learn the size. An undecodable file returns null
        // here.
        if (actualWidth <= 0 || actualHeight <= 0) {
            Bitmap originalImage = BitmapFactory.decodeFile(path);
            if (originalImage == null) {
                return null;
            }
            actualWidth = originalImage.getWidth();
            actualHeight = originalImage.getHeight();
        }

        float maxHeight = reqHeight;
        float maxWidth = reqWidth;
        float imgRatio = (float) actualWidth / (float) actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Scratch buffer of 16 KB reused by the decoder.
        options.inTempStorage = new byte[16 * 1024];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(path, options);
            if (bmp == null) {
                InputStream inputStream;
                try {
                    inputStream = new FileInputStream(path);
                    bmp = BitmapFactory.decodeStream(inputStream, null, options);
                    inputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }

        // Drawing only happens for positive target sizes; otherwise scaledBitmap stays null.
        if (actualHeight > 0 && actualWidth > 0) {
            try {
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, bitmapConfig);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }
            if (scaledBitmap == null || bmp == null) {
                return null;
            }

            // After the real decode, options.outWidth and outHeight hold the sampled size. For
            // example, sample 2 gives 2000 wide, and the 1960 target makes ratioX 0.98.
            float ratioX = actualWidth /
                    (float) options.outWidth;
            float ratioY = actualHeight /
                    (float) options.outHeight;

            Matrix scaleMatrix = new Matrix();
            // Scale about the origin so the sampled bitmap exactly fills the target canvas.
            scaleMatrix.setScale(ratioX, ratioY, 0, 0);

            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bmp, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

//          check the rotation of the image and display it properly
            ExifInterface exif;
            try {
                exif = new ExifInterface(path);

                // EXIF orientation 6, 3 and 8 rotate by 90, 180 and 270 degrees. 0 (tag missing)
                // and all other values, including mirrored ones, leave the image unrotated.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Matrix matrix = new Matrix();
                if (orientation == 6) {
                    matrix.postRotate(90);
                }
                else if (orientation == 3) {
                    matrix.postRotate(180);
                }
                else if (orientation == 8) {
                    matrix.postRotate(270);
                }
                // Bakes the rotation into a new filtered bitmap, so 90 and 270 degrees swap width
                // and height.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                        scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                        true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return scaledBitmap;
    }

    /**
     * Compress image as file
     * @param context 上下文
     * @param imageUri 图片地址
     * @param reqWidth 压缩后的图片宽度
     * @param reqHeight 压缩后的图片高度
     * @param compressFormat 压缩图片的格式
     * @param bitmapConfig 图片配置
     * @param quality 图片压缩的比例
     * @param destinationPath 输出本地图片路径
     * @return 输出的压缩图片文件
     */
    static File compressToFile(Context context, Uri imageUri, float reqWidth, float reqHeight,
                               Bitmap.CompressFormat compressFormat, Bitmap.Config bitmapConfig,
                               int quality, String destinationPath) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(destinationPath);
            // A zero width or height skips scaling and writes the full-size decode at the given
            // quality and format.
            if (reqWidth == 0 || reqHeight == 0) {
                Bitmap bmp = BitmapFactory.decodeFile(PathUtil.getPath(context, imageUri));
                if (bmp != null) {
                    bmp.compress(compressFormat, quality, stream);
                }
            } else {
                Bitmap scaledBitmap = decodeSampledBitmap(context, imageUri, reqWidth, reqHeight, bitmapConfig);
                if (scaledBitmap != null) {
                    scaledBitmap.compress(compressFormat, quality, stream);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream!=null) {
                try {
                    stream.close();
                } catch (IOException ignore) {
                }
            }
        }

        // Returns a File for destinationPath even when writing failed.
        return new File(destinationPath);
    }

    /**
     * Starts from the rounded, smaller of the two size ratios, then raises the sample until the
     * decode is at most twice the requested pixel count. For example, 4000 x 3000 to 1960 x 1470
     * gives 2, and 3,000,000 pixels stays under the 5,762,400 cap. The decoder may round the value
     * down to a power of two.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
//     Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }

        final float totalPixels = width * height;

//         anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }
}

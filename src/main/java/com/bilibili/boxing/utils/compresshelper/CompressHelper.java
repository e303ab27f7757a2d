/*
 * Holds the settings for compressing one image and decides where the result goes. The nested
 * Builder fills in size limits and quality. compressFile names the output after an MD5 of the
 * source path inside a ".compress" folder under the app cache dir, and ImageCompressor does the
 * decoding, scaling and encoding. Output names depend only on the source path and extension, so
 * compressing the same file again targets the same place. Format stays JPEG and config ARGB_8888,
 * since the Builder has no setters for them.
 */
package com.bilibili.boxing.utils.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bilibili.boxing.utils.CacheUtil;
import com.bilibili.boxing.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CompressHelper {

    private Context context;

    //compressed image max width
    private float maxWidth = 0.0f;

    //compressed image max height
    private float maxHeight = 0.0f;

    //compressed image file destination directory
    private String cacheDir;

    //compressed image file compress format eg. Bitmap.CompressFormat.PNG , Bitmap.CompressFormat.JPEG
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    //compressed image file bitmap config eg. Bitmap.Config.ARGB_8888
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;

    //compressed image file quality
    private int quality = 80;


    /**
     * The Builder writes straight into one helper instance, and build returns that same instance
     * rather than a copy.
     */
    public static class Builder {
        private CompressHelper compressHelper;

        public Builder(Context context){
            compressHelper = new CompressHelper(context);
        }

        /**
         * compressed image max width
         * @param maxWidth
         * @return
         */
        public Builder setMaxWidth(float maxWidth) {
            compressHelper.maxWidth = maxWidth;
            return this;
        }

        /**
         * compressed image max height
         * @param maxHeight
         * @return
         */
        public Builder setMaxHeight(float maxHeight){
            compressHelper.maxHeight = maxHeight;
            return this;
        }

        /**
         * compressed image quality
         * @param quality
         * @return
         */
        public Builder setQuality(int quality){
            compressHelper.quality = quality;
            return this;
        }

        public CompressHelper build(){
            return compressHelper;
        }
    }

    private CompressHelper(Context context){
        this.context = context;
        // With a null context, cacheDir stays null and no directory check is made.
        if(context!=null) {
            String cacheDir = CacheUtil.getCacheDir(context);
            // Throws IllegalStateException when CacheUtil yields no directory, so a helper built
            // with a context never has an empty base path.
            if (TextUtils.isEmpty(cacheDir)) {
                throw new IllegalStateException("the cache dir is null");
            }
            this.cacheDir = cacheDir + File.separator + ".compress" + File.separator;
        }
    }

    /**
     * compressed image file
     * @param imageFile
     * @return
     */
    public File compressFile(File imageFile, String extension) {
        String path = getOutputPath(imageFile, extension);
        try {
            prepareOutputFile(new File(path),extension);
            // With maxWidth or maxHeight left at 0, compressToFile re-encodes the fully decoded
            // image. Otherwise it scales the image to fit within both limits.
            return ImageCompressor.compressToFile(context,
                    Uri.fromFile(imageFile),
                    maxWidth,
                    maxHeight,
                    format,
                    config,
                    quality,
                    path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null is returned only when preparing the output file throws IOException.
        return null;
    }

    private File prepareOutputFile(File file, String extension) throws IOException {
        File outputFile = getOutputFile(file,extension);
        File cache = new File(cacheDir);
        // Creates the cache folder on first use, so opening the output stream does not fail for a
        // missing directory.
        if(!cache.exists()){
            cache.mkdirs();
        }
        LogUtil.log("compress out file : " + outputFile);
        outputFile.createNewFile();
        return outputFile;
    }

    public File getOutputFile(File file, String extension){
        return new File(getOutputPath(file, extension));
    }

    public File getOutputFile(String path, String extension){
        return new File(getOutputPath(path, extension));
    }

    public String getOutputPath(File file, String extension){
        return getOutputPath(file.getAbsolutePath(),extension);
    }

    public String getOutputPath(String path, String extension){
        // Example: source "/sdcard/a.jpg" with extension "jpg" gives cacheDir, a separator,
        // "compress-", 32 hex characters and ".jpg". If md5 returns null, the name holds the text
        // "null" instead of the hash.
        return cacheDir + File.separator + "compress-" + md5(path.getBytes()) + "."+extension;
    }

    /**
     * Hashes with MD5. It returns null, and logs, if the platform has no MD5.
     */
    public String md5(byte[] bytes){
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            result = toHex(bytes, digest);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.log("have no md5");
        }
        return result;
    }

    /**
     * Each digest byte becomes two hex digits, high nibble first. Byte 0xA7 gives 'A' and '7',
     * which are lowercased to "a7". The mask drops the sign bits that widening a negative byte
     * adds. MD5's 16 bytes give 32 characters.
     */
    private String toHex(byte[] bytes, MessageDigest digest){
        digest.update(bytes);
        byte[] messageDigest = digest.digest();
        char[] chars = new char[messageDigest.length * 2];
        int index = 0;
        for (byte b : messageDigest) {
            chars[index++] = HEX_DIGITS[b >>> 4 & 0xf];
            chars[index++] = HEX_DIGITS[b & 0xf];
        }
        return new String(chars).toLowerCase();
    }

    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
}

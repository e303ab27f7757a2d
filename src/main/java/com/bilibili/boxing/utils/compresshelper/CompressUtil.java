/*
 * Compresses an image file in the background and delivers it as a Base64 string plus file
 * extension. compress queues work on one shared single-thread executor. That task builds a
 * CompressHelper, has ImageMedia produce the compressed file, decodes it, and Base64-encodes it
 * only while the network is connected. onSuccess and onError run on the executor thread, and any
 * exception inside the task ends in onError with its message.
 */
package com.bilibili.boxing.utils.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.daldaro.commlibrary.network.NetworkUtil;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩工具类
 */
public class CompressUtil {
    /**
     * One thread shared by all calls, so compressions run one at a time in the order they were
     * queued.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    public interface OnCompressCallback {
        /**
         * 开始的时候调用
         */
        @UiThread
        void onStart();

        /**
         * 成功把图片压缩完返回图片
         */
        @WorkerThread
        void onSuccess(@NonNull String image, @NonNull String extension);

        /**
         * 压缩出错的时候回调
         */
        @WorkerThread
        void onError(String e);
    }

    /**
     * 压缩图片
     * @param context 上下文
     * @param path  图片路径
     * @param callback 压缩回调
     */
    public static void compress(@NonNull final Context context, final String path, @NonNull final OnCompressCallback callback) {
        // Defaults: fit within 1960 by 1960 pixels at quality 80.
        compress(context, path, 1960, 1960, 80, callback);
    }

    /**
     * 压缩图片
     * @param context 上下文
     * @param path 图片路径
     * @param maxWidth 图片压缩后最大宽度
     * @param maxHeight 图片压缩后最大高度
     * @param quality 图片压缩的比例
     * @param callback 压缩回调
     */
    public static void compress(@NonNull final Context context, final String path,final float maxWidth,final float maxHeight,
                                @IntRange(from = 0, to = 100) final int quality, @NonNull final OnCompressCallback callback) {
        // These two checks throw NullPointerException on the caller's thread, before anything is
        // queued.
        checkNotNull(context, "context == null");
        checkNotNull(callback, "OnCompressCallback == null");
        executor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // An empty path, by contrast, fails inside the task and reaches onError with
                    // the message "data error".
                    checkNotEmpty(path, "data error");
                    CompressHelper compressHelper = new CompressHelper.Builder(context)
                            .setMaxWidth(maxWidth)
                            .setMaxHeight(maxHeight)
                            .setQuality(quality)
                            .build();
                    ImageMedia imageMedia = new ImageMedia();
                    imageMedia.setPath(path);
                    // The original file's size is given to ImageMedia as text, along with the
                    // helper, before the compressed path is requested.
                    String fileSize = String.valueOf(PathUtil.getFileSize(new File(path)));
                    imageMedia.setSize(fileSize);
                    imageMedia.setCompressHelper(compressHelper);
                    String data = imageMedia.getCompressedPath();
                    Bitmap bitmap = BitmapFactory.decodeFile(data);
                    String extension = getExtension(data);
                    String base64data = "";
                    // With no network connection base64data stays empty, so the task ends in
                    // onError rather than onSuccess.
                    if(NetworkUtil.isNetworkConnected()){
                        base64data = encodeBitmapToBase64(bitmap, extension);
                    }
                    // Also covers a null return from encodeBitmapToBase64, since TextUtils.isEmpty
                    // treats null as empty.
                    if (!TextUtils.isEmpty(extension) && !TextUtils.isEmpty(base64data)) {
                        callback.onSuccess(base64data, extension);
                    } else {
                        callback.onError("image data error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        });
        // Runs on the caller's thread after the task is queued, so its timing is not ordered
        // against the executor's callbacks.
        callback.onStart();
    }

    /**
     * 根据压缩后的路径得到文件的后缀，例如：png.jpg
     * @param path 压缩到本地的图片路径
     * @return 图片的后缀
     */
    private static String getExtension(String path){
        // Takes the text after the last '.': "/cache/compress-ab12.jpg" gives "jpg". With no '.',
        // lastIndexOf is -1 and the whole path is returned.
        String extension = TextUtils.isEmpty(path) ? "" : path.substring(path.lastIndexOf('.')+1);
        return extension;
    }

    /**
     * 将Bitmap转换成base64字符串
     * @param bitmap
     * @return base64 字符串
     */
    private static String encodeBitmapToBase64(Bitmap bitmap, String extension){
        // Returns null if encoding throws, for example when decodeFile produced no bitmap.
        ByteArrayOutputStream baos = null;
        String base64 = null;
        try {
            baos = new ByteArrayOutputStream();
            // Encodes in the format that the extension names: PNG for "png", else JPEG.
            bitmap.compress("png".equals(extension) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bitmapBytes = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output, and the string is passed to
            // onSuccess with them.
            base64 = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    private static <T> T checkNotNull(@Nullable T instance, String message) {
        if (instance == null) {
            throw new NullPointerException(message);
        }
        return instance;
    }

    /**
     * Throws NullPointerException with the given message, or with no message when the message is
     * empty.
     */
    private static CharSequence checkNotEmpty(CharSequence string, String message) {
        if (string == null || string.length() == 0) {
            if (TextUtils.isEmpty(message)) {
                throw new NullPointerException();
            }
            throw new NullPointerException(message);
        }
        return string;
    }
}

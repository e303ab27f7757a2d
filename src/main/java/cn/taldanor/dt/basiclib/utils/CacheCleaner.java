/*
 * Measures and clears the app's cache storage. getTotalCacheSize adds up the internal files
 * directory, the internal cache directory and, from API level 8, the external cache directory
 * through the recursive getDirSize, then turns the byte count into text with formatSize.
 * clearCacheAsync runs clearAllCache on a new thread and reports the outcome to a Handler.
 * clearAllCache hands the internal cache directory and its entries to FileUtils.deleteFile, then
 * removes files older than the current time from the files, cache and external cache directories.
 */
package cn.taldanor.dt.basiclib.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.daldaro.commlibrary.d.FileUtils;
import com.daldaro.commlibrary.h.LogUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 清理缓存
 */
public class CacheCleaner {

    /**
     * 所有缓存大小
     */
    public static String getTotalCacheSize(Context context) {

        long cacheSize = getCacheSize(context);
        String cacheSizestr;
        // A total of zero bytes yields the fixed text 0.00B; only positive totals go through
        // formatSize.
        if (cacheSize > 0) {
            cacheSizestr = formatSize(cacheSize);
        } else {
            cacheSizestr = "0.00B";
        }
        return cacheSizestr;
    }

    /**
     * 内部存储文件大小字节数
     */
    private static long getCacheSize(Context context) {
        long size = 0;
        File fileDir = context.getFilesDir();
        File appCacheDir = context.getCacheDir();

        size += getDirSize(fileDir);
        size += getDirSize(appCacheDir);

        // The external cache directory is counted only from API level 8; when it is unavailable
        // and null, getDirSize counts it as 0.
        if (isSdkVersionAtLeast(8)) {
            File externalCacheDir = getExternalCacheDir(context);
            LogUtils.debug("ClearCacheTools", "externalCacheDir="
                    + getDirSize(externalCacheDir));
            size += getDirSize(externalCacheDir);
        }
        return size;
    }

    /**
     * Returns the byte total under dir, recursing into subdirectories; a null, non-directory or
     * unlistable dir counts as 0.
     */
    public static long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                // A subdirectory adds its own File.length() value as well as its contents, so the
                // total can exceed the plain sum of file sizes.
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }

    public static boolean isSdkVersionAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * 对数据转换成相应的单位
     */
    public static String formatSize(long dirSize) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        // Picks the largest unit reached in steps of 1024, with two decimals; for example 1536 is
        // not below 1024 but is below 1048576, so it prints as 1536 / 1024 = 1.50KB, and sizes
        // from 1073741824 up use the suffix G.
        if (dirSize < 1024) {
            fileSizeString = df.format((double) dirSize) + "B";
        } else if (dirSize < 1048576) {
            fileSizeString = df.format((double) dirSize / 1024) + "KB";
        } else if (dirSize < 1073741824) {
            fileSizeString = df.format((double) dirSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) dirSize / 1073741824) + "G";
        }
        return fileSizeString;
    }


    /**
     * 异步清除缓存，不阻塞UI
     */
    public static void clearCacheAsync(final Context context,
                                       final Handler handler) {
        // Runs clearAllCache off the calling thread; the Handler gets a Message with what = 1 on
        // success or -1 if clearAllCache throws.
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    clearAllCache(context);
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                // The Message is delivered on the Handler's own thread, so handler must not be
                // null.
                handler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * 清除本应用所有的数据
     */
    public static void clearAllCache(Context context) {

        // Each entry of the internal cache directory is passed to FileUtils.deleteFile, and then
        // the directory itself is.
        File appCacheDir = context.getCacheDir();

        if (appCacheDir != null && appCacheDir.exists()
                && appCacheDir.isDirectory()) {
            File[] files = appCacheDir.listFiles();
            if (files != null) {
                for (File f : files) {

                    FileUtils.deleteFile(f);
                }
            }
            FileUtils.deleteFile(appCacheDir);
        }
        // 删除修改时间早于当前时间的文件
        deleteOldFiles(context.getFilesDir(), System.currentTimeMillis());
        // Each call reads the clock when it is made, so a file modified after that moment is kept.
        deleteOldFiles(context.getCacheDir(), System.currentTimeMillis());
        if (isSdkVersionAtLeast(8)) {
            deleteOldFiles(getExternalCacheDir(context),
                    System.currentTimeMillis());
        }
    }

    /**
     * 删除修改时间早于指定时间的文件
     *
     * @param dir              要遍历的文件夹
     * @param afterCreateTime  时间界限
     * @return 删除的文件数
     */
    private static int deleteOldFiles(File dir, long afterCreateTime) {
        // Walks depth first, handling a subdirectory's children before testing the subdirectory
        // itself, so an emptied old directory can go too; returns the count of successful
        // deletions, and 0 for a null or non-directory dir.
        int deletedNum = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                File[] files = dir.listFiles();
                if (files != null)
                    for (File file : files) {
                        if (file.isDirectory()) {
                            deletedNum += deleteOldFiles(file, afterCreateTime);
                        }
                        // File.delete fails on a directory that still holds entries; such failures
                        // are not counted and do not stop the walk.
                        if (file.lastModified() < afterCreateTime) {
                            if (file.delete()) {
                                deletedNum++;
                            }
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedNum;
    }

}

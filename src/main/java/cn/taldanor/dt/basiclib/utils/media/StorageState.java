/*
 * True only when external storage is mounted for both reading and writing, not read-only.
 */
package cn.taldanor.dt.basiclib.utils.media;

import android.os.Environment;

/**
 * 外部存储器状态
 *
 */

public class StorageState {

    /**
     * 外部存储可读写
     */
    public static boolean isExternalStorageMounted() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}

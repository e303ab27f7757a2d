/*
 * Reads a whole file into memory and returns it as Base64 text, reporting both a missing file and
 * a read failure as FileNotFoundException.
 */
package com.daldaro.commlibrary.c;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * @Description: 文件
 */

public class FileBase64Utils {
    public static String encodeToBase64(String arrayPath) throws FileNotFoundException {
        File f = new File(arrayPath);
        return encodeToBase64(f);
    }

    /**
     * 将文件转成base64 字符串
     *
     * @param f 文件
     * @return
     * @throws FileNotFoundException
     */
    public static String encodeToBase64(File f) throws FileNotFoundException {
        // A null or nonexistent file is rejected before any stream is opened.
        if (f == null || !f.exists()) {
            throw new FileNotFoundException("The file must exist");
        }

        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            // The buffer is sized to the file's length, so an empty file encodes to an empty
            // string.
            buffer = new byte[(int) f.length()];
            fis.read(buffer);
        } catch (IOException e) {
            // The IOException is kept as the cause, so callers catching only FileNotFoundException
            // still reach the original error.
            FileNotFoundException fnf = new FileNotFoundException("The file could not be read");
            fnf.initCause(e);
            throw fnf;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Base64.DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }
}

/*
 * Builds two fixed folder paths under the external storage root and creates folders inside them.
 * createDirs makes the first root with tempDir, voice, image and captureDir subfolders, then the
 * second root with exportPics. It throws a RuntimeException at the first mkdir that fails.
 * getExportVoicesDir separately ensures an exportVoices folder under the first root.
 */
package cn.taldanor.dt.basiclib.utils.media;

import android.os.Environment;

import java.io.File;

public class StorageDirs {
    /**
     * Both roots are computed once, at class load, from the external storage path at that time.
     */
    public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tocuredt";
    private static final String doctorDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AnXinDoctor";

    private static boolean exportVoicesCreated = false;

    public static void createDirs() {

        // app dir
        File dir = new File(appDir);
        // mkdir makes only the last path segment, so each root must exist before its subfolders
        // are made.
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                throw new RuntimeException("Stub!");
            }
        }
        File tempDir = new File(dir, "tempDir");
        if (!tempDir.exists() && !tempDir.mkdir()) {
            throw new RuntimeException("Stub!");
        }
        File voiceDir = new File(dir, "voice");
        if (!voiceDir.exists() && !voiceDir.mkdir()) {
            throw new RuntimeException("Stub!");
        }

        File imageDir = new File(dir, "image");
        if (!imageDir.exists() && !imageDir.mkdir()) {
            throw new RuntimeException("Stub!");
        }
        File captureDir = new File(dir, "captureDir");
        if (!captureDir.exists() && !captureDir.mkdir()) {
            throw new RuntimeException("Stub!");
        }

        // doctor dir
        File mDoctorDir = new File(doctorDir);
        if (!mDoctorDir.exists() && !mDoctorDir.mkdir()) {
            throw new RuntimeException("Stub!");
        }
        File exportPicsDir = new File(mDoctorDir, "exportPics");
        if (!exportPicsDir.exists() && !exportPicsDir.mkdir()) {
            throw new RuntimeException("Stub!");
        }
    }



    public static String getExportVoicesDir() {

        File exportVoicesDir = new File(appDir, "exportVoices");

        // An existing path counts only if it is a directory; a plain file of that name, or a
        // failed mkdir, yields an empty string.
        if (!exportVoicesDir.exists()) {
            exportVoicesCreated = exportVoicesDir.mkdir();
        } else {
            exportVoicesCreated = exportVoicesDir.isDirectory();
        }
        return exportVoicesCreated ? exportVoicesDir.getAbsolutePath() : "";
    }
}

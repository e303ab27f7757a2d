package com.netease.nim.uikit.taldanor;

import cn.taldanor.dt.consultation.R;

/**
 * The small icon of a file message, chosen by the extension of the file name.
 */
public class FileIcons {

    /**
     * "report.PDF" gives the PDF icon; any other name, or a name without an extension, the plain
     * file icon.
     */
    public static int smallIcon(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase();
        return name.endsWith(".pdf") ? R.drawable.nim_file_ic_pdf : R.drawable.nim_file_ic_other;
    }
}

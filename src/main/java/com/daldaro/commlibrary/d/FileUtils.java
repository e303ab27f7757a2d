package com.daldaro.commlibrary.d;

import java.io.File;

/**
 * 
 * @ClassName: FileUtils 
*/ 

public class FileUtils {

	/**
	 * Get a file from path.
	 *
	 * @param filePath
	 * @return the file
	 */
	public static File toFile(String filePath) {
		// A null or empty path gives null, which isFileExists treats as not existing.
		return filePath != null && filePath.length() != 0 ? new File(filePath) : null;
	}

	/**
	 * 文件是否存在
	 *
	 * @param file 文件
	 * @return {@code true}: 存在<br>{@code false}: 不存在
	 */
	public static boolean isFileExists(String file) {
		return isFileExists(toFile(file));
	}

	/**
	 * 文件是否存在
	 *
	 * @param file 文件
	 * @return {@code true}: 存在<br>{@code false}: 不存在
	 */
	public static boolean isFileExists(File file) {
		return file != null && file.exists();
	}

	/**
	 * 删除文件
	 *
	 * @param srcFile 文件
	 * @return {@code true}: 删除成功<br>{@code false}: 删除失败
	 */
	public static boolean deleteFile(File srcFile) {
		// srcFile must not be null. The result reflects only the top-level delete, and a directory
		// delete fails while any child remains.
		boolean is_del = false;
		if (srcFile.exists()) {
			if (srcFile.isFile()) {
				is_del = srcFile.delete();
			} else if (srcFile.isDirectory()) {
				File[] fileArray = srcFile.listFiles();
				// listFiles returns null when the directory cannot be listed; the delete is still
				// attempted.
				if (fileArray == null || fileArray.length == 0) {
					is_del = srcFile.delete();
				} else {
					for (File file : fileArray) {
						deleteFile(file);// 递归的方式删除文件夹
					}
					is_del = srcFile.delete();// 删除目录本身
				}
			}
		}
		return is_del;
	}
}

/*
 * Sums file sizes recursively and formats a byte count for display.
 */
package com.selvira.jibaobao.util;

import java.io.File;
import java.text.DecimalFormat;

/** 缓存大小 */
public class FilesUtil {

	/** 文件或目录（含子目录）的总字节数 */
	public static long getFileSize(File file) throws Exception {
		long size = 0;
		File[] children = file.listFiles();
		// listFiles returns null for a plain file or a path it cannot list, and that ends the
		// recursion with the file's own length.
		if (children == null) {
			return file.length();
		}
		for (File child : children) {
			size += getFileSize(child);
		}
		return size;
	}

	/** 字节数格式化为 B、K、M、G，保留两位小数（0 为 ".00B"） */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return df.format((double) size) + "B";
		} else if (size < 1048576) {
			// Example: 1536 bytes is below 1048576, so 1536 / 1024 gives "1.50K".
			return df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			return df.format((double) size / 1048576) + "M";
		}
		return df.format((double) size / 1073741824) + "G";
	}
}

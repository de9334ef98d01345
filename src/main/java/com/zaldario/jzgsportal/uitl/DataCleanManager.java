/*
 * Measures and clears the internal cache directory and, when external storage is mounted, the
 * external one. Sizes are summed recursively over files and formatted by repeated division by
 * 1024; clearing empties each tree bottom-up.
 */
package com.zaldario.jzgsportal.uitl;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部及外部cache目录）的大小与清理
 */
public class DataCleanManager {
    private static final String[] UNITS = {"Byte", "KB", "MB", "GB", "TB"};

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null even when mounted; getFolderSize counts that as
            // 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    public static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // listFiles returns null for a plain file or a null dir, which ends the recursion.
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first because File.delete fails on a directory that still has
            // entries.
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        File[] children = file.listFiles();
        // A plain file is the base case and contributes its byte length.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 如 1536 -> "1.50KB"，1572864 -> "1.50MB"
     */
    private static String getFormatSize(double size) {
        int unit = 0;
        // Stops at TB, so 5 * 1024^5 bytes shows as 5120.00TB instead of indexing past the array.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes get no decimals, other units two, rounded half up: 1023 gives "1023Byte", 2048
        // gives "2.00KB".
        return new BigDecimal(size).setScale(unit == 0 ? 0 : 2, RoundingMode.HALF_UP).toPlainString() + UNITS[unit];
    }
}

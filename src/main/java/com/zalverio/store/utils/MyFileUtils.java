/*
 * Measures files and directory trees and empties directories. Sizes are summed recursively from
 * File.length and converted to a unit chosen by one of the SIZETYPE constants. Deletion walks the
 * tree depth first, so each subdirectory is emptied before it is removed.
 */
package com.zalverio.store.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件/目录大小统计与删除
 */
public class MyFileUtils {

    /** 大小单位：B */
    public static final int SIZETYPE_B = 1;
    /** 大小单位：KB */
    public static final int SIZETYPE_KB = 2;
    /** 大小单位：MB */
    public static final int SIZETYPE_MB = 3;
    /** 大小单位：GB */
    public static final int SIZETYPE_GB = 4;

    /**
     * 多个文件或目录的总大小
     *
     * @param sizeType 单位 {@link #SIZETYPE_B} ~ {@link #SIZETYPE_GB}
     */
    public static double getFileOrFilesSizeAll(int sizeType, String... filePaths) {
        long total = 0;
        if (filePaths != null) {
            for (String path : filePaths) {
                if (path != null) {
                    // Paths that are missing add 0 to the total; a path that appears twice is
                    // counted twice.
                    total += getSize(new File(path));
                }
            }
        }
        return formatFileSize(total, sizeType);
    }

    /**
     * Recurses through every subdirectory; listFiles returns null when the directory cannot be
     * listed, and such a directory counts as 0.
     */
    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Divides by 1024 to the power of the unit and rounds half up to two decimals; for example
     * 1536 bytes in KB gives 1.5, and an unknown sizeType returns plain bytes.
     */
    private static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / 1048576d;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824d;
                break;
            case SIZETYPE_B:
            default:
                value = size;
                break;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 删除多个目录下的全部文件(目录本身保留)
     */
    public static void deleteAll(String... dirPaths) {
        if (dirPaths == null) {
            return;
        }
        for (String path : dirPaths) {
            if (path != null) {
                deleteAllFiles(new File(path));
            }
        }
    }

    /**
     * 删除目录下的全部文件和子目录；传入的是文件时删除该文件
     */
    public static void deleteAllFiles(File root) {
        if (root == null || !root.exists()) {
            return;
        }
        if (root.isFile()) {
            // A path that is itself a file is deleted, not kept.
            root.delete();
            return;
        }
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Subdirectories are emptied first because File.delete does not remove a non-empty
                // directory; root itself is never deleted.
                deleteAllFiles(f);
            }
            f.delete();
        }
    }
}

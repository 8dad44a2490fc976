/*
 * Measures and empties the app's internal and external cache directories together; both methods
 * treat the external one as optional.
 */
package com.zaltatia.libs.baselib.util;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.File;

/**
 * 应用缓存（内部缓存与外部缓存目录）的大小与清理
 */
public class DataCleanManager {

    /**
     * 缓存总大小，如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = com.blankj.utilcode.util.FileUtils.getLength(context.getCacheDir());
        // getExternalCacheDir returns null when shared storage is unavailable, and then only the
        // internal cache is counted.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null)
            size += com.blankj.utilcode.util.FileUtils.getLength(externalCacheDir);
        // Two decimals in the fitting unit, so 1310720 bytes gives 1.25MB.
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }

    /**
     * 清空两个缓存目录里的内容（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null)
            com.blankj.utilcode.util.FileUtils.deleteAllInDir(externalCacheDir);
    }
}

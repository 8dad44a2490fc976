/*
 * Resolves writable directories for downloads and saved images, hands APK installation to
 * AndroidUtilCode, and maps a Uri to a file-system path.
 */
package com.zaltatia.libs.baselib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * 文件目录与安装包工具类
 */
public class FileUtils {

    /**
     * 下载用的缓存目录（外部缓存，不可用时用内部缓存），返回其路径
     */
    public static String createCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null)
            dir = context.getCacheDir();
        // mkdirs returns false when the directory already exists, so its result is not checked and
        // the path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 保存到相册用的公共目录（DCIM），外部存储不可用时用应用内部目录，返回其路径
     */
    public static String createStorageDir(Context context) {
        File dir;
        // The public DCIM folder is used only while external storage is mounted; otherwise images
        // go to the app-private files dir.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        } else {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 安装 apk（经 AndroidUtilCode 的 FileProvider 交给系统安装器）
     */
    public static void installApk(Context context, String filePath) {
        AppUtils.installApp(filePath);
    }

    /**
     * Uri -> 文件路径；file 路径直接返回，content 查询媒体库 _data 列；查不到返回 ""
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null)
            return "";
        String scheme = uri.getScheme();
        // A Uri without a scheme is handled like a file Uri and its path is returned as given.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
            return uri.getPath() == null ? "" : uri.getPath();
        String path = "";
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Try-with-resources closes the cursor; a failing query, such as a permission error,
            // is logged and leaves path as the empty string, as does a row without a usable _data
            // value.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index > -1 && cursor.getString(index) != null)
                        path = cursor.getString(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }
}

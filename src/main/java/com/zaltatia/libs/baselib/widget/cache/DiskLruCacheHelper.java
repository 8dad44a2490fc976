package com.zaltatia.libs.baselib.widget.cache;

import android.content.Context;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.util.Arrays;

/**
 * Keeps strings under keys in files of the app's cache dir. When the entries grow past
 * MAX_SIZE bytes the least recently used ones are deleted.
 */
public class DiskLruCacheHelper {

    private static final String DIR_NAME = "DiskLruCache";
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private final File dir;

    public DiskLruCacheHelper(Context context) {
        dir = new File(context.getCacheDir(), DIR_NAME);
        dir.mkdirs();
    }

    /** Stores value under key, replacing any earlier value. */
    public void put(String key, String value) {
        File file = fileOf(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        if (!FileIOUtils.writeFileFromString(tmp, value) || !tmp.renameTo(file)) {
            tmp.delete();
            return;
        }
        trimToSize();
    }

    /** The value stored under key, or null when there is none. */
    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        String value = FileIOUtils.readFile2String(file, "UTF-8");
        file.setLastModified(System.currentTimeMillis());
        return value;
    }

    private File fileOf(String key) {
        return new File(dir, EncryptUtils.encryptMD5ToString(key));
    }

    /** Deletes the least recently used entries until the total size fits in MAX_SIZE. */
    private void trimToSize() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && total > MAX_SIZE; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}

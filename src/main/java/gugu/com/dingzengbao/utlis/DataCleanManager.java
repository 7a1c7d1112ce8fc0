/*
 * getTotalCacheSize adds up the app's internal and external cache folders through the recursive
 * getFolderSize and formats the byte total. clearAllCache empties the same two folders through
 * deleteDir. Both paths accept a null folder, which getExternalCacheDir returns when external
 * storage is not available.
 */
package gugu.com.dingzengbao.utlis;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    /**
     * 缓存大小, 不到1K时为"0K"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // A null external folder counts as 0 bytes, so the total can come from the internal cache
        // alone.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        if (size < 1024) {
            return "0K";
        }
        if (size < 1024 * 1024) {
            // Example: 1536 bytes gives 1536 / 1024.0 = 1.5, printed as "1.50K".
            return String.format("%.2fK", size / 1024.0);
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format("%.2fM", size / 1024.0 / 1024.0);
        }
        return String.format("%.2fG", size / 1024.0 / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // A missing folder or file adds nothing to the size, so the recursion ends cleanly on
        // either.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read, and the null check turns that
        // into a size of 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
                // The child is emptied first because File.delete only removes a folder that is
                // empty.
                f.delete();
            }
        }
    }
}

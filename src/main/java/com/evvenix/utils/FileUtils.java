/*
 * Sizes and empties folders by walking them recursively with java.io.File. clearCache applies that
 * deletion to the app's internal and external cache folders and keeps the folders themselves.
 */
package com.evvenix.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    public static long getFolderSize(String path) {
        return size(new File(path));
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        // A folder or a missing path counts as 0 here; getFolderSize sums a folder's files.
        return file.isFile() ? file.length() : 0;
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null for a missing path or an unreadable folder, which then counts as
        // 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * "0" for nothing, else megabytes such as "3.5M".
     */
    public static String formatSize(long bytes) {
        if (bytes <= 0) {
            return "0";
        }
        // For example, 3,670,016 bytes is 3.5 × 1024 × 1024 and prints as "3.5M". Locale.US keeps
        // a dot as the decimal separator.
        return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }

    /**
     * Empties the app's cache folders.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    public static void deleteContents(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Children are emptied first, because a folder must be empty before delete can
                // succeed.
                child.delete();
            }
        }
    }
}

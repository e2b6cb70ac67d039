package com.syralix.novamobile.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Disk cache of downloaded images: one file per image URL in the app's cache folder. Older
 * versions kept their images on shared storage, in the folder clearOldCache removes.
 */
public class CacheManager {
    private static File cacheDir;

    public CacheManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    /** The cache file of that image, whether it exists or not. */
    public File getFile(String url) {
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    public void clear() {
        clearCache();
    }

    public static void clearCache() {
        if (cacheDir != null) delete(cacheDir, false);
    }

    public static void clearOldCache() {
        delete(new File(Environment.getExternalStorageDirectory(), "NovaMobile"), true);
    }

    private static void delete(File dir, boolean withDir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) delete(file, true);
                else file.delete();
            }
        }
        if (withDir) dir.delete();
    }
}

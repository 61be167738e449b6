package com.oblatix.util;

import com.oblatix.base.DoApplication;

import java.io.File;

/**
 * Clears the app's own file caches.
 */
public class DataCleanManager {

    /**
     * Deletes everything in the image cache folder (cacheDir/image), keeping the folder itself.
     */
    public static void cleanImageCache() {
        deleteContents(new File(DoApplication.getInstance().getCacheDir(), "image"));
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a missing or unreadable folder, and then nothing is deleted.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Contents go first, because delete fails on a non-empty directory.
                deleteContents(file);
            }
            // The delete result is ignored, so a file that cannot be removed stays.
            file.delete();
        }
    }
}

package com.obdario.wisdomstudy.utils;

import java.io.File;

/**
 * Removing temporary files and measuring them.
 */
public class DataCleanManager {

    /**
     * Deletes everything inside the folder at filePath (or the file there), and the folder itself
     * when deleteThisPath is set. A missing path is left alone.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * The size in bytes of the file at path, or of everything in the folder there; 0 when missing.
     */
    public static long getFileSize(String path) {
        return getFolderSize(new File(path));
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }
}

/*
 * Orders files by modification time, newest first.
 */
package com.ali.music.multiimageselector.utils;

import java.io.File;
import java.util.Comparator;

/**
 * Newest file first.
 */
public class CompratorByLastModified implements Comparator<File> {
    @Override
    public int compare(File f1, File f2) {
        long diff = f1.lastModified() - f2.lastModified();
        // The sign of the difference is mapped to -1 or 1 rather than cast to int, so a large gap
        // in millis cannot overflow.
        return diff > 0 ? -1 : diff < 0 ? 1 : 0;
    }
}

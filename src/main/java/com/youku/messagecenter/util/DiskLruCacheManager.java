package com.youku.messagecenter.util;

import android.content.Context;

import com.youku.service.YoukuService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The message center's disk cache of strings (the cached first page of its feed): one file per key
 * in the app's cache folder. Past MAX_SIZE bytes the files read or written longest ago go first.
 */
public class DiskLruCacheManager {
    private static final long MAX_SIZE = 4 * 1024 * 1024;
    private static final String DIR_NAME = "messagecenter";
    private static DiskLruCacheManager sInstance;
    private File mDir;

    private DiskLruCacheManager(Context context) {
        mDir = new File(context.getCacheDir(), DIR_NAME);
    }

    public static synchronized DiskLruCacheManager newInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DiskLruCacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    /** The cache newInstance made, or one in the app's context. */
    public static synchronized DiskLruCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = newInstance(YoukuService.context);
        }
        return sInstance;
    }

    /** The string kept under key, or null when there is none or the cache is closed. */
    public synchronized String readStringfromCache(String key) throws IOException {
        if (mDir == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        }
    }

    public synchronized void writeStringToCache(String value, String key) throws IOException {
        if (mDir == null || value == null) {
            return;
        }
        if (!mDir.exists() && !mDir.mkdirs()) {
            throw new IOException("cannot make " + mDir);
        }
        try (OutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(value.getBytes("UTF-8"));
        }
        trim();
    }

    /** Closes the cache: later reads find nothing and writes keep nothing; newInstance opens it again. */
    public synchronized void closeCache() {
        mDir = null;
        synchronized (DiskLruCacheManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private void trim() {
        File[] files = mDir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && size > MAX_SIZE; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private File fileOf(String key) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(mDir, name.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}

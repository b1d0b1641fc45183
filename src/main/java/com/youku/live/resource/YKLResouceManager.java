/*
 * Keeps downloaded resources under the app's files directory, one directory per business and file
 * key. init must run first: without a context every lookup answers null and every reload reports
 * null. Lookups list the plain files of a key's directory in sorted order. reloadResouce downloads
 * on one daemon worker thread into a temporary sibling directory, either unpacking a zip or
 * writing a single file. It then swaps that directory in place of the key's directory and reports
 * the new file list.
 */
package com.youku.live.resource;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the live room's resources (animation files) and keeps them on disk:
 * <files dir>/ykl_resources/<biz>/<fileKey>/, a zip unpacked there, another file as
 * <fileKey>.<fileType>. A path lookup answers the files present; a reload fetches the URL on a
 * worker thread (on a mobile network only when allowed).
 */
public class YKLResouceManager {

    public interface OnResourceListener {
        void onResult(String fileKey, List<String> paths);
    }

    private static volatile YKLResouceManager sInstance;
    /**
     * One thread runs downloads in order; as a daemon it does not keep the process alive.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "YKLResource");
        thread.setDaemon(true);
        return thread;
    });
    private final OkHttpClient mClient = new OkHttpClient();
    private Context mContext;
    private String mBiz;
    private boolean mDownloadIn4G;

    public static YKLResouceManager getInstance() {
        if (sInstance == null) {
            synchronized (YKLResouceManager.class) {
                if (sInstance == null) {
                    sInstance = new YKLResouceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets the context, the business whose resources getResourcePath looks up, and whether
     * downloads may use a mobile network by default.
     */
    public void init(Context context, String biz, boolean downloadIn4G) {
        // The application context is kept when there is one, so this singleton holds no activity.
        mContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The cache manager is handed the same context.
        YKLResourcesCacheManager.context = mContext;
        mBiz = biz;
        mDownloadIn4G = downloadIn4G;
    }

    private File dir(String biz, String fileKey) {
        if (mContext == null || biz == null || fileKey == null) {
            return null;
        }
        // Example: biz "gift" and key "k1" give <files dir>/ykl_resources/gift/k1.
        return new File(new File(new File(mContext.getFilesDir(), "ykl_resources"), biz), fileKey);
    }

    /**
     * The files of the resource with this key in the business given to init; null when none.
     */
    public List<String> getResourcePath(String id) {
        return list(dir(mBiz, id));
    }

    /**
     * The files kept for the URL under its key; null when none.
     */
    public List<String> getResourcesPath(String biz, String url, boolean isZip, String fileKey, String fileType) {
        return list(dir(biz, fileKey));
    }

    private static List<String> list(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        // Sorted by path so the order is the same on every call.
        Arrays.sort(files);
        List<String> paths = new ArrayList<>();
        for (File f : files) {
            // Subdirectories, such as folders inside an unpacked zip, are not listed, and neither
            // are the files inside them.
            if (f.isFile()) {
                paths.add(f.getAbsolutePath());
            }
        }
        // An empty directory, or one holding only subdirectories, counts as none.
        return paths.isEmpty() ? null : paths;
    }

    private boolean onMobileNetwork() {
        ConnectivityManager cm = mContext == null ? null : (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only an active cellular network counts; having no network counts as not mobile.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Fetches the URL again into the resource's directory; the listener, if any, gets the files
     * (null when the fetch failed or was not allowed).
     */
    public void reloadResouce(final String biz, final String url, final boolean isZip, final String fileType,
                              final String fileKey, final OnResourceListener listener, boolean isDownloadIn4G) {
        final File dir = dir(biz, fileKey);
        // Decided on the calling thread before anything is queued. A missing context, biz, key or
        // URL ends here with null, as does a mobile network when neither this call's flag nor the
        // init default allows it. That null is reported on the caller's thread, while later
        // results come on the worker thread.
        if (dir == null || url == null || (onMobileNetwork() && !(isDownloadIn4G || mDownloadIn4G))) {
            if (listener != null) {
                listener.onResult(fileKey, null);
            }
            return;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                List<String> paths = null;
                try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The temporary directory, named <fileKey>.tmp, sits next to the key's
                        // directory, so a download that fails while writing leaves the old files
                        // untouched.
                        File tmp = new File(dir.getParentFile(), fileKey + ".tmp");
                        tmp.getParentFile().mkdirs();
                        // Clears anything an earlier run left there.
                        deleteAll(tmp);
                        tmp.mkdirs();
                        InputStream in = response.body().byteStream();
                        if (isZip) {
                            unzip(in, tmp);
                        } else {
                            // Example: key "a" with type "json" is written as a.json, and a null
                            // type gives just a.
                            copy(in, new File(tmp, fileKey + (fileType == null ? "" : "." + fileType)));
                        }
                        // The old files go only after the new ones are fully written; between this
                        // delete and the rename the key has no files.
                        deleteAll(dir);
                        // If the rename fails, paths stays null.
                        if (tmp.renameTo(dir)) {
                            paths = list(dir);
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // A network or file error ends the run with paths null.
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onResult(fileKey, paths);
                }
            }
        });
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            // The trailing separator stops a sibling such as <dir>x from passing the prefix test.
            String root = dir.getCanonicalPath() + File.separator;
            while ((entry = zip.getNextEntry()) != null) {
                // Example: an entry "../a" resolves outside dir, fails the prefix test and is
                // skipped.
                File out = new File(dir, entry.getName());
                // Entries that would land outside the directory are skipped.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // Reads only the current entry, since the ZipInputStream reports the end
                        // of the stream at the end of each entry.
                        pipe(zip, os);
                    }
                }
            }
        }
    }

    private static void copy(InputStream in, File out) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            pipe(in, os);
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Copies in 8 KB blocks until read reports the end of the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    private static void deleteAll(File f) {
        // Deletes children first so that each directory is empty when its own delete runs; a file
        // that does not exist is simply left alone.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteAll(c);
            }
        }
        f.delete();
    }
}

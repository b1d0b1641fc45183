package com.youku.weex.preload.data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Data fetched ahead for pages, by its address: fetched once in the background, kept until a page
 * takes it.
 */
public class PrefetchRepositoryImpl {
    private final Map<String, String> mData = new ConcurrentHashMap<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public void prefetch(final String url) {
        if (url == null || mData.containsKey(url)) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String body = fetch(url);
                if (body != null) {
                    mData.put(url, body);
                }
            }
        });
    }

    /** The data fetched for the address (removed from the repository), or null. */
    public String take(String url) {
        return url == null ? null : mData.remove(url);
    }

    private static String fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

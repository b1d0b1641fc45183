package com.youku.laifeng.baselib.utils;

import android.util.SparseArray;

/**
 * The medals a chat line names by id: each id has a type (which decides the icon drawn) and an image
 * URL. The table starts empty; put() fills it. An unknown id has type 0 (no icon) and no URL.
 */
public class MedalsConfig {
    private static volatile MedalsConfig sInstance;

    private final SparseArray<Medal> mMedals = new SparseArray<Medal>();

    private static class Medal {
        final int type;
        final String url;

        Medal(int type, String url) {
            this.type = type;
            this.url = url;
        }
    }

    public static MedalsConfig getInstance() {
        if (sInstance == null) {
            synchronized (MedalsConfig.class) {
                if (sInstance == null) {
                    sInstance = new MedalsConfig();
                }
            }
        }
        return sInstance;
    }

    public synchronized void put(int id, int type, String url) {
        mMedals.put(id, new Medal(type, url));
    }

    public synchronized int getAllMedalType(int id) {
        Medal medal = mMedals.get(id);
        return medal == null ? 0 : medal.type;
    }

    public synchronized String getAllMedalUrl(int id) {
        Medal medal = mMedals.get(id);
        return medal == null ? null : medal.url;
    }
}

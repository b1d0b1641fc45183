package com.youku.vip.lib.common;

import com.youku.vip.lib.appcompat.VipAbstractManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The membership managers that asked to be kept (push2Pool), each once; releaseAll lets them all go.
 */
public class VipManagerPool {
    private static final List<VipAbstractManager> sManagers = new ArrayList<>();

    public static synchronized boolean contains(VipAbstractManager manager) {
        return sManagers.contains(manager);
    }

    public static synchronized void add(VipAbstractManager manager) {
        sManagers.add(manager);
    }

    public static synchronized void releaseAll() {
        for (VipAbstractManager manager : sManagers) {
            manager.release();
        }
        sManagers.clear();
    }
}

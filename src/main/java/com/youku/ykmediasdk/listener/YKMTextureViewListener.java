package com.youku.ykmediasdk.listener;

/**
 * Lifecycle of the preview texture view's surface.
 */
public interface YKMTextureViewListener {
    void onSurfaceAvailable();
}

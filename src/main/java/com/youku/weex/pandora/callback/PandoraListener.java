package com.youku.weex.pandora.callback;

import android.view.View;

import com.youku.weex.pandora.model.PandoraError;

import java.util.Map;

/**
 * Told how a pandora page loads. Each method returns true when it handled the event.
 */
public interface PandoraListener {
    boolean onLoadStart(View view, String url);

    boolean onLoadFinish(View view, String url);

    boolean onLoadError(PandoraError error);

    boolean onDowngrade(PandoraError error, Map<String, Object> params);
}

package com.youku.service.debug.service;

import android.net.Uri;

/**
 * A debug command handler that ServiceDispatcher calls by name.
 */
public interface IService {
    boolean accept(String host);

    boolean handle(Uri uri);
}

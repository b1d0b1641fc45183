/*
 * Resolves a key, or a directory plus index, to a local storage Uri.
 */
package com.youku.youkulive.service;

import android.net.Uri;

public interface StorageService {
    Uri getLocalStorageUri(String key);
    Uri getLocalStorageFileUri(String dir, String index);
}

package com.youku.core.context;

import android.support.v4.content.FileProvider;

/**
 * The app's file provider, shared by its modules: it hands out content URIs of the app's and the
 * shared picture folders (res/xml/youku_file_paths.xml).
 */
public class YoukuFileProvider extends FileProvider {

    /** The authority the provider is declared under: the package name + ".youku.fileprovider". */
    public static String getCommonAuthority() {
        return YoukuContext.getApplicationContext().getPackageName() + ".youku.fileprovider";
    }
}

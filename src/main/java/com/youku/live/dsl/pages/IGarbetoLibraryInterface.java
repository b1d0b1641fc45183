package com.youku.live.dsl.pages;

import android.app.Application;

/**
 * The Garbeto library's entry: registers its pages and widgets with the app (Dsl finds the
 * implementation IGarbetoLibraryImp when the library is in the app).
 */
public interface IGarbetoLibraryInterface {

    void registerAll(Application application);
}

// Stand-in for com.ali.user.mobile.utils.ResourceUtil (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.utils;

import android.content.Context;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

/** Finds the app's resources by name. */
public class ResourceUtil {
    private static int get(String aName, String aType) {
        Context context = DataProviderFactory.getApplicationContext();
        return context == null ? 0 : context.getResources().getIdentifier(aName, aType, context.getPackageName());
    }

    public static int getViewId(String aName) {
        return get(aName, "id");
    }

    public static int getDrawableId(String aName) {
        return get(aName, "drawable");
    }

    public static String getStringById(String aName) {
        int id = get(aName, "string");
        return id == 0 ? "" : DataProviderFactory.getApplicationContext().getString(id);
    }
}

package com.youku.interaction.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;

/**
 * Builds the system file chooser request for a page's file input.
 */
public class UploadHandler {

    /** A chooser request of a page on a current web view: its intent and whether it takes several files. */
    public static class Params {
        public final Intent intent;
        public final boolean multiple;

        Params(Intent intent, boolean multiple) {
            this.intent = intent;
            this.multiple = multiple;
        }
    }

    /** The request of an older web view's input for one file of acceptType (any type when empty). */
    public static Intent generateParams(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        return intent;
    }

    /** As generateParams(acceptType); the chooser offers the camera apps itself, so capture changes nothing. */
    public static Intent generateParams(String acceptType, String capture) {
        return generateParams(acceptType);
    }

    public static Params generateParams(WebChromeClient.FileChooserParams params) {
        if (params == null) {
            return new Params(generateParams((String) null), false);
        }
        String[] types = params.getAcceptTypes();
        Intent intent = generateParams(types == null || types.length == 0 ? null : types[0]);
        boolean multiple = params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return new Params(intent, multiple);
    }
}

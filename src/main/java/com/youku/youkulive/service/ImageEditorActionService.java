/*
 * Contract for picking or editing an image from a host Activity. The caller fills a Parameters
 * builder, sets a callback, then calls requestEditImage with an action. handleResultToUri and
 * handlePermissionResult take the same arguments as an Activity's result and permission-result
 * hooks, so the host can forward those into the service. Results reach the IGeneralCallback typed
 * on Uri and Exception.
 */
package com.youku.youkulive.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.youku.youkulive.service.callback.IGeneralCallback;

public interface ImageEditorActionService {
    /**
     * Error identifiers kept as string values; compare against these constants rather than
     * retyping, since ERROR_USER_CANCLE is spelled that way in its value.
     */
    public static final String ERROR_PERMISSION = "ERROR_PERMISSION";
    public static final String ERROR_USER_CANCLE = "ERROR_USER_CANCLE";

    /**
     * Chainable options: each setter returns this. Defaults are aspect 0 by 0, output -1 by -1, no
     * source or destination Uri, returnData false, and gallery and camera both enabled.
     */
    public static class Parameters {
        public int aspectX = 0;
        public int aspectY = 0;
        public int outputX = -1;
        public int outputY = -1;
        public Uri srcImageUri = null;
        public Uri dstImageUri = null;
        public boolean returnData = false;
        public String  outputFormat;
        public boolean gallery = true;
        public boolean camera = true;

        public Parameters setAspect(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }

        /**
         * Sets both output sizes at once; setOutputX and setOutputY change just one.
         */
        public Parameters setOutput(int x, int y) {
            outputX = x;
            outputY = y;
            return this;
        }

        public Parameters setOutputX(int x) {
            outputX = x;
            return this;
        }

        public Parameters setOutputY(int y) {
            outputY = y;
            return this;
        }

        public Parameters setSrcImageUri(Uri srcImageUri) {
            this.srcImageUri = srcImageUri;
            return this;
        }

        /**
         * Keeps returnData as the inverse of having a destination: null sets returnData true, any
         * Uri sets it false. Writing the public dstImageUri field directly bypasses this link.
         */
        public Parameters setDstImageUrl(Uri dstImageUri) {
            if (null == dstImageUri) {
                returnData = true;
            } else {
                returnData = false;
            }
            this.dstImageUri = dstImageUri;
            return this;
        }

        public Parameters setGallery(boolean enableGallery) {
            gallery = enableGallery;
            return this;
        }

        public Parameters setCamera(boolean enableCamera) {
            camera = enableCamera;
            return this;
        }
    }

    void requestEditImage(Activity hostActivity , String action , Parameters parameters);
    /**
     * Returns the service itself, so setCallback(cb).requestEditImage(...) works as one chain.
     */
    ImageEditorActionService setCallback(IGeneralCallback<Object , Uri , Exception> callback) ;
    Uri handleResultToUri(Activity hostActivity, int requestCode, int resultCode, Intent data);
    void handlePermissionResult(Activity hostActivity, int requestCode, String[] permissions, int[] grantResults);
}

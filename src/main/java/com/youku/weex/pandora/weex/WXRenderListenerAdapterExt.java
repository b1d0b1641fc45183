/*
 * Extends the Weex page render listener so a PandoraListener hears load results for one bundle
 * URL. onViewCreated reports onLoadFinish with the view, and onException reports either a
 * downgrade or a load error as a PandoraError tagged Weex with the stored URL. The listener and
 * URL can come from the constructor or the setters; with no listener only the superclass behavior
 * runs.
 */
package com.youku.weex.pandora.weex;

import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.WXSDKInstance;
import com.youku.weex.pandora.callback.PandoraListener;
import com.youku.weex.pandora.model.PandoraError;
import com.youku.weex.pandora.model.PandoraType;

public class WXRenderListenerAdapterExt extends WeexPageFragment.WXRenderListenerAdapter {
    private String mBundleUrl;
    private PandoraListener mPandoraListener;

    public WXRenderListenerAdapterExt(PandoraListener pandoraListener, String bundleUrl) {
        this.mBundleUrl = bundleUrl;
        this.mPandoraListener = pandoraListener;
    }

    /**
     * Leaves the listener and URL null until the setters are called.
     */
    public WXRenderListenerAdapterExt() {
    }

    public void setPandoraListener(PandoraListener pandoraListener) {
        this.mPandoraListener = pandoraListener;
    }

    public void setBundleUrl(String url) {
        this.mBundleUrl = url;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        super.onViewCreated(instance, view);
        if (mPandoraListener != null) {
            mPandoraListener.onLoadFinish(view, mBundleUrl);
        }
    }

    @Override
    public void onException(WXSDKInstance instance, boolean isDegrade, String errCode, String msg) {
        super.onException(instance, isDegrade, errCode, msg);
        if (mPandoraListener != null) {
            // A degrade goes to onDowngrade with a null second argument; any other exception goes
            // to onLoadError.
            if (isDegrade) {
                mPandoraListener.onDowngrade(new PandoraError(errCode, msg, mBundleUrl, PandoraType.Weex), null);
            } else {
                mPandoraListener.onLoadError(new PandoraError(errCode, msg, mBundleUrl, PandoraType.Weex));
            }
        }
    }
}

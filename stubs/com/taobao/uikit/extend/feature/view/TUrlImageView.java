// Stand-in for com.taobao.uikit.extend.feature.view.TUrlImageView (uikit): an ImageView that loads its image URL through Phenix
package com.taobao.uikit.extend.feature.view;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

public class TUrlImageView extends ImageView {
    private static FinalUrlInspector sGlobalInspector;
    private FinalUrlInspector mInspector;
    private int mPlaceHoldResId;
    private String mUrl;
    private String mLoadingUrl;
    private PhenixTicket mTicket;
    private IPhenixListener<SuccPhenixEvent> mSuccListener;
    private IPhenixListener<FailPhenixEvent> mFailListener;

    public interface FinalUrlInspector {
        String inspectFinalUrl(String url, int width, int height);
    }

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void setGlobalFinalUrlInspector(FinalUrlInspector inspector) {
        sGlobalInspector = inspector;
    }

    /** Phenix here has no per-activity pause of loads, so there is nothing to register. */
    public static void registerActivityCallback(Application application) {
    }

    public void setFinalUrlInspector(FinalUrlInspector inspector) {
        mInspector = inspector;
    }

    public void setPlaceHoldImageResId(int resId) {
        mPlaceHoldResId = resId;
    }

    public TUrlImageView succListener(IPhenixListener<SuccPhenixEvent> listener) {
        mSuccListener = listener;
        return this;
    }

    public TUrlImageView failListener(IPhenixListener<FailPhenixEvent> listener) {
        mFailListener = listener;
        return this;
    }

    public String getImageUrl() {
        return mUrl;
    }

    /** The URL actually requested, after the final-URL inspector. */
    public String getLoadingUrl() {
        return mLoadingUrl;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(String url, PhenixOptions options) {
        mUrl = url;
        if (mTicket != null) {
            mTicket.cancel();
        }
        if (url == null || url.isEmpty()) {
            mLoadingUrl = null;
            if (mPlaceHoldResId != 0) {
                setImageResource(mPlaceHoldResId);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        FinalUrlInspector inspector = mInspector != null ? mInspector : sGlobalInspector;
        mLoadingUrl = inspector != null ? inspector.inspectFinalUrl(url, getWidth(), getHeight()) : url;
        PhenixCreator creator = Phenix.instance().load(mLoadingUrl).placeholder(mPlaceHoldResId)
                .succListener(mSuccListener).failListener(mFailListener);
        if (options != null && options.bitmapProcessors != null) {
            creator.bitmapProcessors(options.bitmapProcessors);
        }
        mTicket = creator.into(this);
    }
}

/*
 * Fetches a remote image with Phenix and later turns it into share thumbnail bytes. The load
 * method starts the request and keeps a private copy of the final bitmap. Success, cancellation
 * and failure all call onLoadFinish, the signal that getThumbBytes may run. getThumbBytes cancels
 * any pending request and shrinks the copy through 200, 100 and 50 pixels like the other loaders.
 * It then recycles and drops the copy, so each load yields bytes at most once.
 */
package com.youku.share.sdk.shareloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.youku.share.sdk.shareutils.ShareImageUtil;
import com.youku.share.sdk.shareutils.ShareLogger;

/**
 * 使用网络图片地址的一些loader
 */
public class NetThumbLoader extends BaseThumbLoader{
    /**
     * Handle of the request in flight; null before load and after cancelLoad.
     */
    private PhenixTicket mPhenixTicket;
    private INetThumbLoaderListener mListener;
    /**
     * Mutable ARGB_8888 copy owned by this loader; null until a success event supplies a bitmap
     * and again after getThumbBytes consumes it.
     */
    private Bitmap mBitmap;
    public void load(String url, final INetThumbLoaderListener listener) {
        mListener = listener;
        mPhenixTicket = Phenix.instance().load(url)
                .limitSize(null, SHARE_THUMB_SIZE, SHARE_THUMB_SIZE)
                .succListener(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent event) {
                        // Intermediate events and events without a drawable keep no bitmap, but
                        // the listener below is still notified for them.
                        if (event.getDrawable() != null && !event.isIntermediate()) {
                            BitmapDrawable succDrawable = event.getDrawable();
                            Bitmap succBitmap = succDrawable.getBitmap();
                            setBitmap(succBitmap);

                            if(succBitmap!=null) {
                                ShareLogger.logD("bitmap.getWidth() = "+ succBitmap.getWidth() + "" +
                                        " bitmap.getHeight() = "+succBitmap.getHeight());
                            }
                        }
                        if (mListener != null) {
                            mListener.onLoadFinish();
                        }

                        return true;
                    }
                }).cancelListener(new IPhenixListener<PhenixEvent>() {
                    @Override
                    public boolean onHappen(PhenixEvent cancelEvent) {
                        if (mListener != null) {
                            mListener.onLoadFinish();
                        }
                        return false;
                    }
                }).failListener(new IPhenixListener<FailPhenixEvent>() {
                    @Override
                    public boolean onHappen(FailPhenixEvent failEvent) {
                        if (mListener != null) {
                            mListener.onLoadFinish();
                        }
                        return false;
                    }
                }).fetch();
    }

    public synchronized void cancelLoad() {
        if (mPhenixTicket != null) {
            mPhenixTicket.cancel();
            mPhenixTicket = null;
        }
    }

    private synchronized void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // A copy is kept, so recycling it in getThumbBytes frees only this loader's pixels,
            // not the bitmap Phenix delivered.
            mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888,true);
        }
    }

    @Override
    public synchronized byte[] getThumbBytes(Context context, String url) {
        byte[] bytes = null;
        // Stops any request still running before the bitmap is read; since this method holds the
        // lock setBitmap needs, a success callback cannot replace mBitmap mid-scaling. The context
        // and url arguments are not read.
        cancelLoad();
        if (mBitmap == null) return bytes;
        // 逐步缩小尺寸，直到不超过最大字节数
        bytes = ShareImageUtil.scaleImage(mBitmap, SHARE_THUMB_SIZE, Bitmap.CompressFormat.JPEG, 85);
        if (bytes != null && bytes.length >= MAX_THUMB_FILE_SIZE) {
            bytes = ShareImageUtil.scaleImage(mBitmap, SHARE_THUMB_SIZE / 2, Bitmap.CompressFormat.JPEG, 85);
        }
        if (bytes != null && bytes.length >= MAX_THUMB_FILE_SIZE) {
            bytes = ShareImageUtil.scaleImage(mBitmap, SHARE_THUMB_SIZE / 4, Bitmap.CompressFormat.JPEG, 85);
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (bytes == null || bytes.length >= MAX_THUMB_FILE_SIZE) {
            return null;
        }
        return bytes;
    }
}

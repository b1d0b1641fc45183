/*
 * Feeds encoded audio and video buffers to an RTMP upload through a native library. onData stamps
 * each buffer with the milliseconds since the first buffer and pushes it onto a send queue. A
 * single background thread takes frames off that queue and hands them to RtmpUploaderJniJava. The
 * constructor creates the native handle, connect blocks in the native connect and starts the
 * thread, and onData drops buffers until connect has run and after stop. Publish success and send
 * errors from the native side are reposted through a WeakHandler to the OnSenderListener, and
 * input and output rates are counted over windows of just over a second.
 */
package com.garbeto.rtc.uploader.rtmp;

import android.util.Log;

import com.garbeto.lfrtmpengine.data.Frame;
import com.garbeto.rtc.common.WeakHandler;

public class RtmpSender {
    private String TAG = this.getClass().getSimpleName();
    private WeakHandler mHandler = new WeakHandler();

    /**
     * Shared between onData, which fills it, and the sender thread, which empties it; the thread
     * keeps the instance it was given when it was created.
     */
    private NormalSendQueue mSendQueue = new NormalSendQueue();
    /**
     * Wall-clock time of the first buffer accepted by onData; frame timestamps are offsets from
     * it, so the first frame gets time 0.
     */
    private long mFirstTime = 0;
    private LFLibRtmpSenderThread mLibRtmpSenderThread = null;

    private String mRtmpUrl;

    /**
     * Creates and initializes the native handle at once; the URL is only used later, when connect
     * runs.
     */
    public RtmpSender(String url) {
        mRtmpUrl = url;
        mRtmpUploader= new RtmpUploaderJniJava();
        mRtmpUploader.rtmpCreate();
        mRtmpUploader.rtmpInit(0);
    }

    public int getVideoSenderInputBps() {
        return mVideoLastInputBps;
    }
    public int getVideoSenderOutBps() {
        return mRtmpUploader!=null?mRtmpUploader.getVideoSendBps():0;
    }

    public int getmAudioInputBps() {
        return mAudioLastInputBps;
    }

    public int getAudioSenderOutBps() {
        return mRtmpUploader!=null?mRtmpUploader.getAudioSendBps():0;
    }

    public int getmSendlistInputCount() {
        return mSendlistLastInputCount;
    }

    public int getmSendlistOutputCount() {
        return mSendlistLastOutputCount;
    }

    public int getmSendlistLeftCount() {
        return mSendQueue.getBufferListCount();
    }

    public int getmNetworkBadCnt() {
        return mNetworkBadCnt;
    }

    public long getSendlistIntervalMs(){return mSendQueue.intervalMs();}

    public void deleteAllExpiredFrame(){mSendQueue.deleteAllExpiredFrame();}

    /**
     * Call this before connect: the sender thread captures the queue when it is created, while
     * onData always uses the current field.
     */
    public void setSendQueue(NormalSendQueue sendQueue) {
        mSendQueue = sendQueue;
    }

    public interface OnSenderListener {
        void onConnecting();
        void onConnected();
        void onSendMediaDataError();
    }

    private OnSenderListener mListener;
    private RtmpUploaderJniJava mRtmpUploader;
    private class LFLibRtmpSenderThread extends Thread {
        private volatile boolean startFlag = true;
        private RtmpUploaderJniJava mRtmpSender = null;
        private NormalSendQueue mSendQueue = null;

        public LFLibRtmpSenderThread(RtmpUploaderJniJava sender)
        {
            mRtmpSender = sender;
        }

        public void setSendQueue(NormalSendQueue sendQueue) {
            mSendQueue = sendQueue;
        }

        /**
         * Clearing mRtmpSender makes any frame taken afterwards be dropped unsent; if the
         * interrupt makes takeFrame throw, the catch below clears startFlag and ends the loop.
         */
        public void shunDown() {
            startFlag = false;
            mRtmpSender = null;
            interrupt();
        }

        public void run() {
            while (startFlag) {
                try {
                    // A null frame just loops again, so startFlag is rechecked on each pass.
                    Frame<LFLibRtmpMediaFrame> frame = mSendQueue.takeFrame();
                    if(frame == null) continue;
                    if (mRtmpSender!=null) {
                        if(frame.data.byteLen == 0){
                            // A zero-length frame ends this thread.
                            return;
                        }
                        mRtmpSender.rtmpSendFrame(frame.data.data, frame.data.byteLen, frame.data.time, frame.data.isVideo);
                        // onData reads and resets this counter on another thread, so both sides
                        // lock the outer RtmpSender.
                        synchronized (RtmpSender.this) {
                            mSendlistOutputCount++;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one from the native send, ends this thread's loop.
                    startFlag = false;
                }
            }
        }
    }

    private int mVideoInputBps = 0;
    private int mVideoLastInputBps = 0;
    private int mAudioInputBps = 0;
    private int mAudioLastInputBps = 0;
    private int mSendlistInputCount = 0;
    private int mSendlistLastInputCount = 0;
    private int mSendlistOutputCount = 0;
    private int mSendlistLastOutputCount = 0;
    private int mNetworkBadCnt = 0;
    private long mLastTs = 0;

    public void setSenderListener(OnSenderListener listener) {
        mListener = listener;
    }

    private boolean mSenderLibrtmpStart = false;
    /**
     * The listener must be set before rtmpConnect, because a successful rtmpConnect calls
     * onPublishSuccess before it returns.
     */
    public void connect() {
        Log.w("librtmp", "connect\n");
        mRtmpUploader.setConnectListener(listener);
        connectNotInUi();
        // onConnecting is called directly on the caller's thread after the blocking connect
        // returns, while onConnected is posted through mHandler.
        if (null != mListener) {
            mListener.onConnecting();
        }
    }

    private void connectNotInUi() {
        Log.w("librtmp", "connectNotInUi\n");
        mRtmpUploader.rtmpConnect(mRtmpUrl);

        mSenderLibrtmpStart = true;
        // At most one sender thread is created per RtmpSender; a later connect leaves the existing
        // field in place.
        if (mLibRtmpSenderThread == null) {
            mLibRtmpSenderThread = new LFLibRtmpSenderThread(mRtmpUploader);
            mLibRtmpSenderThread.setSendQueue(mSendQueue);
            mLibRtmpSenderThread.start();
        }
    }

    /**
     * onPublishSuccess arrives on the thread running rtmpConnect and onSendMediaDataError from the
     * native callback; both are rerouted through mHandler before reaching mListener.
     */
    private RtmpUploaderJniJava.RtmpUploadListener listener = new RtmpUploaderJniJava.RtmpUploadListener() {
        @Override
        public void onPublishSuccess() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mListener) {
                        mListener.onConnected();
                    }
                }
            });

        }

        @Override
        public void onSendMediaDataError() {
            internalAutoReconnect();
        }
    };

    public void start() {
        Log.e("librtmp", "start\n");
        mSendQueue.start();
    }

    public void onData(byte[] buffer, int type) {
        // Buffers arriving before connect or after stop are ignored and not counted.
        if (mSenderLibrtmpStart) {
            long curTime = System.currentTimeMillis();

            if (0 == mFirstTime) {
                mFirstTime = curTime;
            }
            if (0 == mLastTs) {
                mLastTs = curTime;
            }

            // Every accepted buffer is counted, even one whose type is neither audio nor video and
            // is therefore not queued.
            mSendlistInputCount++;

            // Types 2 and 3 are queued as audio with flag 1; types 1, 4 and 5 are queued as video,
            // with flag 3 for type 5 and flag 2 otherwise.
            if (type == 2
                    || type == 3) {
                // The offset from mFirstTime is cast to int; for example, a buffer arriving 1500
                // ms after the first gets time 1500.
                int time = (int) (curTime - mFirstTime);
                mSendQueue.putFrame(new Frame(
                        new LFLibRtmpMediaFrame(buffer, buffer.length, time, false), 0,
                        1, 0));
                mAudioInputBps += buffer.length * 8;
            } else if (type == 1
                    || type == 5
                    || type == 4) {
                int time = (int) (curTime - mFirstTime);
                int flag = 0;
                if (5 == type) {
                    flag = 3;
                } else {
                    flag = 2;
                }
                mSendQueue.putFrame(new Frame(
                        new LFLibRtmpMediaFrame(buffer, buffer.length, time, true), 0, flag, 0));
                mVideoInputBps += buffer.length * 8;
            }

            // Once more than 1000 ms have passed, each counter becomes a per-second rate: for
            // example, 250000 video bytes over 1250 ms is 2000000 bits, giving 1600000 bps.
            if (curTime - mLastTs > 1000) {
                mAudioLastInputBps = (int) (mAudioInputBps * 1000.0f / (curTime - mLastTs));
                mAudioInputBps = 0;
                mVideoLastInputBps = (int) (mVideoInputBps * 1000.0f / (curTime - mLastTs));
                mVideoInputBps = 0;
                mSendlistLastInputCount = (int) (mSendlistInputCount * 1000.0f / (curTime - mLastTs));
                mSendlistInputCount = 0;
                synchronized (this) {
                    mSendlistLastOutputCount = (int) (mSendlistOutputCount * 1000.0f / (curTime - mLastTs));
                    mSendlistOutputCount = 0;
                }

                mLastTs = curTime;
                // Checked once per window, so mNetworkBadCnt counts windows that ended with a
                // backlog, not frames.
                if (getmSendlistLeftCount() > 100) {
                    // More than 100 frames left in the send queue counts as a bad network
                    mNetworkBadCnt++;
                }
            }
        }
    }

    public void stop() {
        Log.w("librtmp", "rtmp sender stop\n");
        if(!mSenderLibrtmpStart)
        {
            Log.w("librtmp", "rtmp mSenderLibrtmpStart is false\n");
            return;
        }

        // The flag is cleared first so onData stops queueing, and the listener is detached so
        // later native callbacks no longer reach this sender.
        mSenderLibrtmpStart = false;
        mRtmpUploader.setConnectListener(null);
        mSendQueue.stop();

        if (mLibRtmpSenderThread != null) {
            mLibRtmpSenderThread.shunDown();
            try {
                // Waits at most 100 ms; rtmpDestroy below then takes the uploader lock, so it
                // waits for any send still in progress.
                mLibRtmpSenderThread.join(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mRtmpUploader.rtmpDestroy();
    }

    /**
     * Only notifies mListener on the handler thread; no reconnect is done here.
     */
    private void internalAutoReconnect() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mListener) {
                    mListener.onSendMediaDataError();
                }
            }
        });
    }
}

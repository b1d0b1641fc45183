/*
 * Keeps the streamer's tool switches (camera side, beauty, mute, torch, aplus) in one singleton
 * and notifies registered listeners when a switch changes. Each setter compares with the stored
 * value, stores the new one and calls the matching listener method on every listener in
 * registration order. init sets four switches at once without any callback, so state can be
 * restored without listeners reacting.
 */
package com.youku.youkulive.room.manager;

import java.util.ArrayList;
import java.util.List;

public class LiveToolsManager {
    private static volatile LiveToolsManager instance = null;
    /**
     * Defaults hold until init or a setter runs: front camera and beauty on, mute, torch and aplus
     * off.
     */
    private boolean isFrontCamera = true; //true:前置，false:后置
    private boolean isBeauty = true; //true:开启美颜，false:关闭美颜
    private boolean isMute = false; //true:开启静音，false:关闭静音
    private boolean isTorch = false; //true:开启闪光灯，false:关闭闪光灯
    private boolean isAplus = false; //true:开启aplus，false:关闭aplus

    public interface OnLiveToolsListener {
        void onSwitchCamera(boolean isFrontCamera);
        void onSwitchBeauty(boolean isBeauty);
        void onSwitchMute(boolean isMute);
        void onSwitchTorch(boolean isTorch);
        void onSwitchAPlus(boolean isAplus);
    }

    public static LiveToolsManager getInstance() {
        if (instance == null) {
            synchronized (LiveToolsManager.class) {
                if (instance == null) {
                    instance = new LiveToolsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Not synchronized; duplicates are allowed, so a listener registered twice is called twice per
     * change.
     */
    private List<OnLiveToolsListener> mListeners = new ArrayList<>();

    /**
     * Leaves isAplus untouched; only setAplus changes it.
     */
    public void init(boolean isFrontCamera, boolean isBeauty, boolean isMute, boolean isTorch) {
        this.isFrontCamera = isFrontCamera;
        this.isTorch = isTorch;
        this.isBeauty = isBeauty;
        this.isMute = isMute;
    }

    public void setCamera(boolean isFrontCamera) {
        // Setting the current value is a no-op, so listeners only see real changes; e.g.
        // setCamera(true) while already on the front camera calls nothing.
        if (this.isFrontCamera != isFrontCamera) {
            this.isFrontCamera = isFrontCamera;
            for (OnLiveToolsListener listener: mListeners) {
                // Each call is wrapped so an exception from one listener is printed and the
                // remaining listeners are still notified.
                try {
                    listener.onSwitchCamera(this.isFrontCamera);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setBeauty(boolean isBeauty) {
        if (this.isBeauty != isBeauty) {
            this.isBeauty = isBeauty;
            for (OnLiveToolsListener listener: mListeners) {
                try {
                    listener.onSwitchBeauty(this.isBeauty);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setMute(boolean isMute) {
        if (this.isMute != isMute) {
            this.isMute = isMute;
            for (OnLiveToolsListener listener: mListeners) {
                try {
                    listener.onSwitchMute(this.isMute);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setTorch(boolean isTorch) {
        if (this.isTorch != isTorch) {
            this.isTorch = isTorch;
            for (OnLiveToolsListener listener: mListeners) {
                try {
                    listener.onSwitchTorch(this.isTorch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setAplus(boolean isAplus) {
        if (this.isAplus != isAplus) {
            this.isAplus = isAplus;
            for (OnLiveToolsListener listener: mListeners) {
                try {
                    listener.onSwitchAPlus(this.isAplus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public boolean isBeauty() {
        return isBeauty;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isTorch() {
        return isTorch;
    }

    public boolean isAPlus() { return isAplus; }


    public void registerListener(OnLiveToolsListener onLiveToolsListener) {
        if (onLiveToolsListener != null) {
            mListeners.add(onLiveToolsListener);
        }
    }

    public void unregisterListener(OnLiveToolsListener onLiveToolsListener) {
        if (onLiveToolsListener != null) {
            // Removes one occurrence, matched by equals; null is ignored as in registerListener.
            mListeners.remove(onLiveToolsListener);
        }
    }
}

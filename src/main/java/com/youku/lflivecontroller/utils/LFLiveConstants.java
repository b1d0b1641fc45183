package com.youku.lflivecontroller.utils;

/**
 * Keys of the map handed to LFLiveController.setExtraParameters.
 */
public class LFLiveConstants {

    public enum LFLIVE_EXTRA_KEY {
        LFLIVE_KEY_INTERACTIVE("interactive"),
        LFLIVE_KEY_BACKGROUND("background"),
        LFLIVE_KEY_DISABLE_VPM("disableVPM");

        private final String key;

        LFLIVE_EXTRA_KEY(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}

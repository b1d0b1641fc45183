/*
 * Shared log tag plus numeric result codes for the RTC layer. Error codes are grouped by base
 * value so each family occupies its own range.
 */
package com.youku.live.dago.widgetlib.foundation.constants;

public class Constants {

    public static final String TLOG_TAG = "android_rtc_core";

    public static final class Success {

        public static final int SUCCESS = 0x112F;
    }

    public static final class Error {

        /**
         * As an int this literal is Integer.MIN_VALUE (-2147483648), so it sits below every
         * positive code in this class.
         */
        public static final int ERROR_UNKNOWN = 0x80000000;

        public static final int ERROR_CHANNEL = 10000;
        /**
         * Channel join reasons run from ERROR_CHANNEL + 1 to + 6, that is 10001 through 10006.
         */
        public static final int ERROR_REASON_CHANNEL_JOIN_PARAMS_ILLEGAL = ERROR_CHANNEL +
            1;
        public static final int ERROR_REASON_CHANNEL_JOIN_SO_NOT_LOADED = ERROR_CHANNEL +
            2;
        public static final int ERROR_REASON_CHANNEL_JOIN_IN_CALL = ERROR_CHANNEL + 3;
        public static final int ERROR_REASON_CHANNEL_JOIN_SURFACE_CALLBACK_LOST =
            ERROR_CHANNEL + 4;
        public static final int ERROR_REASON_CHANNEL_JOIN_KICK_OUT = ERROR_CHANNEL +
            5;
        public static final int ERROR_REASON_CHANNEL_JOIN_PERFORMANCE_LOW = ERROR_CHANNEL
            + 6;

        public static final int ERROR_ALIX_INTERACT_ENGINE_BASE = 20000;
        public static final int ERROR_ALIX_PLAYER_ENGINE_BASE = 30000;
        public static final int ERROR_ALIX_PUSHFLOW_ENGINE_BASE = 40000;
        /**
         * Works out to 20000 + 30000 = 50000, and ERROR_PUSH_FLOW below to 40000 + 20000 = 60000,
         * so neither equals its own engine base.
         */
        public static final int ERROR_INTERACT = ERROR_ALIX_INTERACT_ENGINE_BASE + 30000;
        public static final int ERROR_PUSH_FLOW = ERROR_ALIX_PUSHFLOW_ENGINE_BASE + 20000;
    }
}

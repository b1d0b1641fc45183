package com.youku.laifeng.baseutil.networkevent;

public class NetworkState {

    /**
     * Static instance of Connectivity Type.
     */
    public static ConnectivityType state = ConnectivityType.UNKNOWN;

    /**
     * ConnectivityType
     * <ul>
     * <li>OFFLINE [No Connection]
     * <li>MOBILE [2G/3G Data Connection]
     * <li>WIFI [Wi-Fi Data Connection]
     * <li>UNKNOWN [Status Not Found]
     * </ul>
     *
     */
    public enum ConnectivityType {
        /**
         * OFFLINE, MOBILE and WIFI use single bits 0x01, 0x02 and 0x04. UNKNOWN is 0x09, which
         * shares bit 0x01 with OFFLINE, so compare mType by equality rather than by mask.
         */
        OFFLINE(0x01), MOBILE(0x02), WIFI(0x04), UNKNOWN(0x09);

        /**
         * Network Status
         */
        public int mType;

        ConnectivityType(final int type) {
            mType = type;
        }
    }
}

package com.youku.garbeto.baselib.utils;

/**
 * The host product the libraries run in.
 */
public enum SdkChannel {
    GARBETO, YOUKU, YOUKU_HUAWEI, UC, GARBETO_SHORTVIDEO
}

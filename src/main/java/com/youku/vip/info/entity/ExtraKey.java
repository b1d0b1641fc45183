package com.youku.vip.info.entity;

/**
 * 用于透传一些业务的extra_key
 */

public interface ExtraKey {

    /**
     * 透传额外参数，比如from
     */
    final static String FROM = "from";

}

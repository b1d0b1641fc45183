package com.youku.vip.lib.http.model;

/**
 * A CMS request: its api, version and ecode flag name the MTop call, the whole model is sent as the data.
 */
public interface VipBaseRequestModel {

    String getAPI_NAME();

    String getVERSION();

    boolean isNEED_ECODE();
}

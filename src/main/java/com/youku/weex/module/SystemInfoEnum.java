/*
 * Key names for the systeminfo object that WXConfigModule.getConfig builds; each constant's value
 * equals its name, and language holds the module's lan field.
 */
package com.youku.weex.module;

public class SystemInfoEnum {
    static final public String appPackageKey = "appPackageKey";
    static final public String brand = "brand";
    static final public String btype = "btype";
    static final public String deviceId = "deviceId";
    static final public String guid = "guid";
    static final public String idfa = "idfa";
    static final public String network = "network";
    static final public String operator = "operator";
    static final public String os = "os";
    static final public String osVer = "osVer";
    static final public String ouid = "ouid";
    static final public String pid = "pid";
    static final public String resolution = "resolution";
    static final public String scale = "scale";
    static final public String security = "security";
    static final public String ver = "ver";
    static final public String time = "time";
    static final public String language = "language";
    static final public String country = "country";
}

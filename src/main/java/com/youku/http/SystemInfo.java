/*
 * Collects device and app fields into a flat object and serialises them as a JSON object string
 * for request data. The constructor copies most fields from the common SystemInfo class. ouid,
 * childAgeMonth and childGender keep their field defaults. toString puts every field into a map,
 * using the SystemInfoEnum keys for most fields and literal names for the two child fields. It
 * then passes the map to convertMapToDataStr, which InitialHttpRequest also calls directly.
 */
package com.youku.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mtopsdk.common.util.TBSdkLog;

public class SystemInfo {

    public String os;

    public String ver ;

    public String osVer;

    public String brand;

    public String btype;

    public String resolution;

    public String scale;

    public String deviceId;

    public String network;

    public String operator;

    public String pid;

    public String guid;

    /**
     * The constructor never sets this field, so toString sends an empty string, and
     * convertMapToDataStr writes it as a quoted "".
     */
    public String ouid = "";

    public String appPackageKey;

    public String idfa;

    public Long time;

    public String security;

    /**
     * The value stays -1 unless a caller assigns it. "-1" is not digits-only, so
     * convertMapToDataStr falls through to JSON.toJSONString, which still writes it as the bare
     * number -1.
     */
    public Integer childAgeMonth = -1;

    public Integer childGender = -1;

    public SystemInfo() {
        com.youku.mtop.common.SystemInfo systemInfo = new com.youku.mtop.common.SystemInfo();
        appPackageKey = systemInfo.appPackageId;
        brand = systemInfo.brand;
        btype = systemInfo.btype;
        deviceId = systemInfo.deviceId;
        guid = systemInfo.guid;
        idfa = systemInfo.idfa;
        network = systemInfo.network;
        operator = systemInfo.operator;
        os = systemInfo.os;
        osVer = systemInfo.osVer;
        pid = systemInfo.pid;
        resolution = systemInfo.resolution;
        scale = systemInfo.scale;
        ver = systemInfo.ver;
        security = systemInfo.security;
        time = systemInfo.time;
    }

    @Override
    public String toString(){
        // A HashMap has no fixed iteration order, so the order of keys in the output string can
        // vary from call to call.
        HashMap<String,Object> sysinfo = new HashMap<String, Object>();
        sysinfo.put(SystemInfoEnum.appPackageKey, appPackageKey);
        sysinfo.put(SystemInfoEnum.brand, brand);
        sysinfo.put(SystemInfoEnum.btype, btype);
        sysinfo.put(SystemInfoEnum.deviceId, deviceId);
        sysinfo.put(SystemInfoEnum.guid, guid);
        sysinfo.put(SystemInfoEnum.idfa, idfa);
        sysinfo.put(SystemInfoEnum.network, network);
        sysinfo.put(SystemInfoEnum.operator, operator);
        sysinfo.put(SystemInfoEnum.os, os);
        sysinfo.put(SystemInfoEnum.osVer, osVer);
        sysinfo.put(SystemInfoEnum.ouid, ouid);
        sysinfo.put(SystemInfoEnum.pid, pid);
        sysinfo.put(SystemInfoEnum.resolution, resolution);
        sysinfo.put(SystemInfoEnum.scale, scale);
        sysinfo.put(SystemInfoEnum.ver, ver);
        sysinfo.put(SystemInfoEnum.security, security);
        sysinfo.put(SystemInfoEnum.time, time);
        sysinfo.put("childAgeMonth", childAgeMonth);
        sysinfo.put("childGender", childGender);
        return convertMapToDataStr(sysinfo);
    }
    
    // Builds a JSON object string; digit-only and boolean values are written unquoted
    public static String convertMapToDataStr(Map<String, Object> dataMap) {
        StringBuilder ps = new StringBuilder(64);
        ps.append("{");
        // A null or empty map yields "{}".
        if(dataMap ==  null || dataMap.isEmpty()) {
            ps.append("}");
            return ps.toString();
        }
        Set<Map.Entry<String,Object>> entrys = dataMap.entrySet();
        Iterator<Map.Entry<String,Object>> iterator = entrys.iterator();
        Map.Entry<String,Object> entry = null;
        String key = null;
        Object value = null;
        while(iterator.hasNext()){
            entry = iterator.next();
            key = entry.getKey();
            value = entry.getValue();
            // Entries with a null key or a null value are left out entirely, so an unset idfa, for
            // example, never appears in the output.
            if(key != null && value != null){
                try {
                    ps.append(JSON.toJSONString(key));
                    ps.append(":");
                    // Branch order matters here. isDigitsOnly returns true for an empty string, so
                    // empty text must be caught first and quoted as "". Digit-only text is then
                    // appended raw, so a String "123" and a Long 123 both come out as 123.
                    if (TextUtils.isEmpty(value.toString())) {
                        ps.append(JSON.toJSONString(value));
                    } else if (TextUtils.isDigitsOnly(value.toString())) {
                        ps.append(value);
                    } else if (Boolean.TRUE.equals(value)) {
                        ps.append(true);
                    } else if (Boolean.FALSE.equals(value)) {
                        ps.append(false);
                    } else {
                        ps.append(JSON.toJSONString(value));
                    }
                    ps.append(",");
                } catch (Throwable e) {
                    StringBuilder errorMsg = new StringBuilder(64);
                    errorMsg.append("[converMapToDataStr] convert key=").append(key);
                    errorMsg.append(",value=").append(value).append(" to dataStr error.");
                    TBSdkLog.e("mtopsdk.ReflectUtil", errorMsg.toString(), e);
                }
            }
        }
        // This removes the comma after the last entry. If every entry was skipped, the builder
        // holds only "{" with length 1, nothing is removed, and the result is "{}".
        int dataLength = ps.length();
        if(dataLength > 1){
            ps.deleteCharAt(dataLength - 1);
        }
        ps.append("}");
        return ps.toString();
    }
}

package com.youku.token;

import java.util.Map;

/**
 * One entry of the token resource: name, type, and per device type ("dev_phone", ...) its values
 * by key ("value").
 */
public class StrategyTokenJavaBean {
    public String token;
    public String type;
    public Map<String, Map<String, String>> value;
}

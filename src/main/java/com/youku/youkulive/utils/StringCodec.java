package com.youku.youkulive.utils;

import java.net.URLDecoder;

public class StringCodec {
    /**
     * Decodes a %-encoded UTF-8 string; a null or undecodable value comes back as given.
     */
    public static String UrlDecode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}

package com.youku.vip.utils;

import android.content.Context;

import java.util.UUID;

/**
 * Makes the id that ties a request's log lines to the request.
 */
public class TraceIdGenerator {

    private TraceIdGenerator() {
    }

    public static String generate(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

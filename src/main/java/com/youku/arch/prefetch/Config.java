package com.youku.arch.prefetch;

import java.util.HashMap;
import java.util.Map;

/**
 * The resource prefetch config a ConfigFetcher hands over: values by key.
 */
public class Config {
    public final Map<String, String> values = new HashMap<String, String>();
}

package com.youku.service.statics;

/**
 * Base of the statistics helpers (IStaticUtil).
 */
public class StatisticsUtil {
}

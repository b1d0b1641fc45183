/*
 * Supplies a source label and a map of extra key-value parameters.
 */
package com.youku.messagecenter.api;

import java.util.Map;

public interface MessageCenterUtExtraInfo {
    String getExtraFrom();
    Map<String, String> getExtraParams();
}

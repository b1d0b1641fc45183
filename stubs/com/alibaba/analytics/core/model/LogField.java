// Stand-in for the analytics SDK's log field names.
package com.alibaba.analytics.core.model;

public enum LogField {
    APPVERSION, UTDID
}

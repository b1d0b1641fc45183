// Stand-in for UT's page status values.
package com.ut.mini;

public enum UTPageStatus {
    UT_H5_IN_WebView
}

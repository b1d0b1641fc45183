// Stand-in for SmartRefreshLayout's RefreshHeader (library not served): marks a view as a pull-to-refresh header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}

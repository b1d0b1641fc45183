package com.youku.laifeng.baselib.commonwidget.base.fragment;

/**
 * A page that gives the title its tab shows.
 */
public interface GetTitleInterface {
    String getTitle();
}

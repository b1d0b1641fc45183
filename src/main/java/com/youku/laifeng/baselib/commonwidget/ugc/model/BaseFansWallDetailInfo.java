package com.youku.laifeng.baselib.commonwidget.ugc.model;

/**
 * A detail entry of a fans-wall post (e.g. a comment); detail_type tells which kind it is.
 */
public class BaseFansWallDetailInfo extends BaseFansWallInfo {
    protected int detail_type;
}

package com.youku.laifeng.baselib.service.diff;

/**
 * Host service told of API answers that did not parse.
 */
public interface IBaseWidgetDiff {
    void statisticsApiParserError();
}

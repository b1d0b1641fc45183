package com.youku.laifeng.baselib.commonwidget.expression.listener;

/** Told of a tap on an expression cell (also the blank cells and the delete key, by their names). */
public interface IExpressionSelectListener {
    void onExpressionClick(String ResName, int ResId);
}

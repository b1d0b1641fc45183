// Stand-in for com.alibaba.baichuan.android.trade.model.AlibcShowParams (Baichuan trade SDK)
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Serializable holder for a user's star score, including available and extra stars, gradient step,
 * total and daily caps, today's gain, today's unavailable stars and seconds left.
 */
package com.youku.live.interactive.gift.bean;

import java.io.Serializable;

public class StarModelNew implements Serializable{
    public int userId;
    public int leftSeconds;
    public String sname;
    public String icon;
    public int starAvail;
    public int starExt;
    public int starGap;//梯度值
    public int starTotalMax;//总分数
    public int starTodayMax;//当日分数
    public int starTodayGain;//日累计获得
    public int starTodayInAvail;//当日不可用
}

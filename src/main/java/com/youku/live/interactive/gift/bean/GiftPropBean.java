/*
 * Describes a gift prop or task item shown in the gift panel, along with its label, tip, timing
 * and colour data. replace merges a newer copy into this one field by field. getColor turns the
 * alpha and rgb hex strings into an Android colour int, falling back to a caller default.
 */
package com.youku.live.interactive.gift.bean;

import android.graphics.Color;
import android.text.TextUtils;

public class GiftPropBean extends BaseInfoBean {

    public String id;
    public String name;
    public String icon;
    public String desc;
    public String guide;
    public String taskMark;
    public String taskName;
    public String taskId;
    public int num;
    public String tips;
    public long time = -1;
    public String rgb;
    public String alpha;
    public int propType = -1;
    public boolean isChecked = false;
    public int taskMarkBg = -1;//标签背景 1为普通，2为任务
    public boolean isMoreBtn=false;


    public GiftPropBean() {
    }

    /**
     * Merges rather than overwrites: empty strings and -1 numbers in the source are treated as
     * "not sent", so the current values survive. A null source changes nothing.
     */
    public void replace(GiftPropBean giftPropBean) {
        if (giftPropBean == null) {
            return;
        }
        // id is always copied, even when empty, so the merged object takes the source's identity.
        this.id = giftPropBean.id;

        if (!TextUtils.isEmpty(giftPropBean.name)) {
            this.name = giftPropBean.name;
        }
        if (!TextUtils.isEmpty(giftPropBean.icon)) {
            this.icon = giftPropBean.icon;
        }
        if (!TextUtils.isEmpty(giftPropBean.desc)) {
            this.desc = giftPropBean.desc;
        }
        if (!TextUtils.isEmpty(giftPropBean.guide)) {
            this.guide = giftPropBean.guide;
        }
        if (!TextUtils.isEmpty(giftPropBean.taskMark)) {
            this.taskMark = giftPropBean.taskMark;
        }
        if (!TextUtils.isEmpty(giftPropBean.taskName)) {
            this.taskName = giftPropBean.taskName;
        }
        if (!TextUtils.isEmpty(giftPropBean.taskId)) {
            this.taskId = giftPropBean.taskId;
        }
        // num starts at 0 rather than -1, so a source with its default num still overwrites this
        // value.
        if (giftPropBean.num != -1) {
            this.num = giftPropBean.num;
        }
        if (!TextUtils.isEmpty(giftPropBean.tips)) {
            this.tips = giftPropBean.tips;
        }
        if (giftPropBean.time != -1) {
            this.time = giftPropBean.time;
        }
        // isChecked has no "not sent" marker and is always taken from the source.
        this.isChecked = giftPropBean.isChecked;

        if (!TextUtils.isEmpty(giftPropBean.rgb)) {
            this.rgb = giftPropBean.rgb;
        }
        if (!TextUtils.isEmpty(giftPropBean.alpha)) {
            this.alpha = giftPropBean.alpha;
        }
        if (giftPropBean.propType != -1) {
            this.propType = giftPropBean.propType;
        }
        if (giftPropBean.taskMarkBg != -1) {
            this.taskMarkBg = giftPropBean.taskMarkBg;
        }
    }

    /**
     * Any value of -1 from the private parser is replaced by value_default, whether the rgb string
     * was missing or could not be parsed.
     */
    public int getColor(String alpha, String rgb, int value_default) {
        int color = getColor(alpha, rgb);
        if (color != -1) {
            return color;
        } else {
            return value_default;
        }
    }

    /**
     * Builds "#"+alpha+rgb for Color.parseColor. For example, alpha "80" with rgb "FF0000" gives
     * "#80FF0000", a half-transparent red. With no alpha, "#FF0000" is read as opaque.
     */
    private int getColor(String alpha, String rgb) {
        int color = -1;
        // A missing rgb, or the literal text "null" from the server, yields -1 without parsing.
        if (TextUtils.isEmpty(rgb) || "null".equals(rgb)) {
            return color;
        }

        try {
            if (TextUtils.isEmpty(alpha) || "null".equals(alpha)) {
                color = Color.parseColor("#" + rgb);
            } else {
                color = Color.parseColor("#" + alpha + rgb);
            }
        } catch (Exception e) {
        }

        return color;
    }


}

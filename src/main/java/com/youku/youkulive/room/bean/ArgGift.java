/*
 * Bean for a send-gift message whose body is converted into a GiftTrackExtraBean for gift
 * tracking.
 */
package com.youku.youkulive.room.bean;

import java.util.List;

public class ArgGift extends Arg {
    public static final String TAG = "sendGift";

    public GiftBody body;
    public long roomid;

    public GiftTrackExtraBean formatTo() {
        // A missing body yields an empty bean rather than null, so callers need no null check.
        return this.body == null ? new GiftTrackExtraBean() : this.body.formatTo();
    }

    public static class GiftBody {
        public long pm;
        public long popularity;
        public long q;
        public List<? extends Object> tms;
        public long gd;
        public List<? extends Object> oms;
        public String f;
        public long r;
        public String t;
        public long cl;
        public long tal;
        public long tl;
        public long c;
        public long gf;
        public long i;
        public long e;
        public long al;
        public String n;
        public String tn;
        public long cn;
        public long ti;
        public List<? extends Object> rd;
        public long g;
        public long l;

        public GiftTrackExtraBean formatTo() {
            GiftTrackExtraBean bean = new GiftTrackExtraBean();
            // Numeric ids are turned into strings; fields absent from the JSON stay 0 and become
            // "0".
            bean.anchorId = String.valueOf(this.ti);
            bean.userIcon = this.f;
            // The long combo count is cast to int, so a count of 3 stays 3, but values beyond the
            // int range keep only their low 32 bits.
            bean.comboCount = (int) this.cn;
            bean.userName = this.n;
            bean.userId = String.valueOf(this.i);
            bean.giftId = String.valueOf(this.g);
            bean.giftNum = String.valueOf(this.q);
            bean.popularity = this.popularity;
            return bean;

        }
    }
}

/*
 * Data classes for the teenager-mode home response: banner ads, categories, a proxy block with its
 * own ArcModel list, the main ArcModel feed and showtime entries. Every class here, nested ones
 * included, implements Serializable, so a HomeModel graph can go through Java serialization when
 * its list implementations are serializable. ArcModel defines equality and hashing by its
 * effective link. SubscriptModel stores color strings and turns them into Android color ints only
 * when read.
 */
package com.youku.laifeng.baselib.teenager.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.youku.laifeng.baselib.support.model.ShortVideoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 青少年模式-首页数据实体类
 */
public class HomeModel implements Serializable{

    /**
     * hasNext is true unless the data sets it otherwise.
     */
    public boolean hasNext = true;
    public int offset;
    public List<AdsModel> ads;
    public List<CategoryModel> category;
    public ProxyModel proxy;
    public List<ArcModel> arc;

    public List<ShowtimeData> showTimeList;


    public static class AdsModel implements Serializable {
        public String adImgUrlBig;
        public String adLinkUrl;
        public int jumpType;
        public String sdkLinkUrl;
        public String outArgs;
    }

    public static class ArcModel implements Serializable {


        public int aType;

        public ImageInfoWrapper coverImages;

        public String content;

        public String recClickLogUrl;

        public int bid;

        public int anchorId;

        public String link;

        public String adLinkUrl;

        public String sdkLinkUrl;

        public String videoUrl;

        public String location;

        public long cn;

        public long sn;

        public String nickName;

        public String roomDesc;

        public boolean attention;

        public List<SubscriptModel> subscript;

        public String outArgs;

        public int faceUrlBigWidth;

        public int faceUrlBigHeight;

        public String faceUrlBig;

        public String recImage;

        public ImageInfoWrapper bgImages;
        public int bgType = 0;

        public int type;

        public ArrayList<ShortVideoModel.TopicModel> topics;


        //-- rtp
        public boolean useRtp;
        public String gate;
        public String token;

        public String vId;
        public int roomId;
        public int roomType;



        public static final int LEFT_BG = 1001;
        public static final int RIGHT_BG = 1002;
        public int appId;
        public int topicType;
        //活动
        public String alias;
        public int fkUser;
        public String faceUrlSmall;
        public String faceUrl600;
        public String url_list;
        public int userCount;
        public int definition;
        public int id;
        public long ln;
        public int onlineUsers;
        public int liveStatus;
        public String stat;
        public String name;



        public String playNumStr;

        public List<SubscriptModel> impress;
        public List<SubscriptModel> specialSubscript;


        public boolean liked;

        public boolean showing;

        /**
         * Two ArcModels are equal when they are the same object, or when their effective links
         * match after trimming. The effective link is adLinkUrl if it is non-empty, otherwise
         * link. If either link is null, the method falls back to Object.equals, which is false for
         * distinct objects. For example, adLinkUrl " x " compared with an empty adLinkUrl and link
         * "x" is equal.
         */
        @Override
        public boolean equals(Object o) {
            ArcModel bean = (ArcModel) o;
            boolean isEquals = false;
            if (this != bean) {
                String link1 = TextUtils.isEmpty(adLinkUrl) ? link : adLinkUrl;
                String link2 = TextUtils.isEmpty(bean.adLinkUrl) ? bean.link : bean.adLinkUrl;
                isEquals = link1 != null && link2 != null && link1.trim().equals(link2.trim()) ? true : super.equals(o);
            }else{
                isEquals = true;
            }
            return isEquals;
        }

        /**
         * Hashes the same effective link that equals uses. String.valueOf turns a null link into
         * the text null, and intern returns one shared instance per distinct text. Equal trimmed
         * links therefore give the same identityHashCode, which keeps hashing consistent with
         * equals for HashSet and HashMap keys.
         */
        @Override
        public int hashCode() {
            String link = TextUtils.isEmpty(adLinkUrl) ? this.link : adLinkUrl;
            link = String.valueOf(link).trim();
            return System.identityHashCode(link.intern());
        }

    }

    /**
     * Carries a title, a page URL and a separate ArcModel list, independent of HomeModel.arc.
     */
    public static class ProxyModel implements Serializable {
        public long proxyId;
        public String proxyName;//活动标题
        public String proxyUrl;//活动页URL
        public List<ArcModel> arc;
    }

    public static class CategoryModel implements Serializable {
        public String categoryId;
        public String categoryName;
    }

    public static class SubscriptModel implements Serializable {
        public int type;
        public String text;    // 角标的文本
        public int te;    // 顶部边距
        public int le;//左边边距
        public int re;//右边边距
        public int w;//宽
        public int h;//高
        public int cornersRadius;   // 圆角
        public int borderSize;      // 边框粗细
        /**
         * The three color strings are private and exposed only as parsed ints through getBc, getTc
         * and getBorderColor, so every read goes through getColorString.
         */
        private String borderColor;     //边框颜色16进制字符串，eg.0xffffff
        private String bc;
        private String tc;
        public int ts;        // 字体大小
        public boolean bold;        // 字体是否加粗
        public int position;
        public String androidContent;
        public String iosContent;
        public int be;

        public int getBc() {
            return getColorString(bc);
        }

        public int getTc() {
            return getColorString(tc);
        }

        /**
         * Null or empty input yields Color.WHITE. Otherwise a leading 0x or 0X is rewritten to #
         * before parsing, so 0xFF8800 becomes #FF8800. Color.parseColor throws
         * IllegalArgumentException for text it cannot parse, and this method does not catch it.
         */
        private int getColorString(String color) {
            int res;
            if (TextUtils.isEmpty(color)) {
                res = Color.WHITE;
            } else {
                // 把0x前缀换成#，供Color.parseColor解析
                color = color.replaceAll("^0[x|X]", "#");
                res = Color.parseColor(color);
            }
            return res;
        }

        public void setBc(String bc) {
            this.bc = bc;
        }

        public void setTc(String tc) {
            this.tc = tc;
        }

        public int getBorderColor() {
            return getColorString(borderColor);
        }

        public void setBorderColor(String color) {
            this.borderColor = color;
        }
    }

    /**
     * Groups two ImageInfo entries, thumb and source, each with its own pixel width, height and
     * URL.
     */
    public static class ImageInfoWrapper implements Serializable {
        public ImageInfo thumb;
        public ImageInfo source;
    }

    public static class ImageInfo implements Serializable {
        public int width;
        public int height;
        public String url;
    }
}

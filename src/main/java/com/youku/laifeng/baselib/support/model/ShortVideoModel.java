/*
 * Groups the serializable data of short videos: ArcModel is one item, pointing at ImageInfoWrapper
 * pairs for its background and cover images and at a list of TopicModel entries. Every nested
 * class is static and implements Serializable, so an ArcModel can be serialized together with the
 * objects it references.
 */
package com.youku.laifeng.baselib.support.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Short-video data: an item (ArcModel), its images and topics.
 */
public class ShortVideoModel implements Serializable {

    public static class ImageInfo implements Serializable {
        public int width;
        public int height;
        public String url;
    }

    /**
     * Pairs a full-size source image with its thumb; either stays null until filled.
     */
    public static class ImageInfoWrapper implements Serializable {
        public ImageInfo source;
        public ImageInfo thumb;
    }

    public static class TopicModel implements Serializable {
    }

    public static class ArcModel implements Serializable {
        public int anchorId;
        public boolean attention;
        public int aType;
        public ImageInfoWrapper bgImages;
        public int bid;
        public long cn;
        public String content;
        public ImageInfoWrapper coverImages;
        public String faceUrlBig;
        public int faceUrlBigHeight;
        public int faceUrlBigWidth;
        public String faceUrlSmall;
        public boolean liked;
        public String link;
        public long ln;
        public String location;
        public String nickName;
        public String playNumStr;
        public int ptype;
        public boolean showing;
        public int type;
        /**
         * ArrayList, unlike the List interface, is Serializable, so the field's declared type
         * stays serializable.
         */
        public ArrayList<TopicModel> topics;
        public String vId;
        public String videoUrl;
        public long sn;
    }
}

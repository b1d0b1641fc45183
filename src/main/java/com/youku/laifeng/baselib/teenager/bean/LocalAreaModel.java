/*
 * Flat model of one teenager-mode local-area feed item. TeenagerVideoAdapter reads its faceUrlBig,
 * nickName and location to draw a cell, and passes the whole object to its click listener.
 * changeArcModel maps an item onto ShortVideoModel.ArcModel for code that works with that type.
 * The static parseData filters HomeModel.ArcModel lists by their type field.
 */
package com.youku.laifeng.baselib.teenager.bean;

import com.youku.laifeng.baselib.support.model.ShortVideoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalAreaModel implements Serializable{

    public String nickName;
    public long cn;
    public long sn;
    public boolean signNetStar;
    public int aType;
    public int anchorId;
    public String location;
    public boolean useRtp;
    public String token;
    public String url;
    public boolean showing;
    public String videoUrl;
    public String vId;
    public int definition;
    public String gate;

    public String playNumStr;
    public ArrayList<ShortVideoModel.TopicModel> topics;
    public int type = 0;
    /**
     * scm starts as an empty string rather than null, so reading it without setting it gives "".
     */
    public String scm = "";
    public ShortVideoModel.ImageInfoWrapper coverImages;
    public ShortVideoModel.ImageInfoWrapper bgImages;
    public int bgType = 0;
    public int bid;
    public String content;
    public int faceUrlBigHeight;
    public int faceUrlBigWidth;
    public String faceUrlBig;
    public String faceUrlSmall;
    // 是否已关注
    public boolean attention;
    public String link;
    public String summary;
    public String creatorName;
    public String recImage;
    public String duration;
    public int creatorType;
    public int ptype;
    public int creator;
    public String activity;
    public String roomDesc;
    public int roomId;
    public String createTimeStr;
    public long createTime;
    public String tag;
    public String outArgs;

    public int id;
    /**
     * 直播间人数
     */
    public int onlineUsers;
    public boolean expired;
    public boolean liked;

    public long ln;

    public int appId;

    public String alias;

    public static final int TYPE_SV = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_TOPIC = 3;
    public static final int TYPE_ACTIVITY = 4;

    public static final int LEFT_BG = 1001;
    public static final int RIGHT_BG = 1002;

    public String stat;
    public String name;

    public LocalAreaModel() {
    }

    /**
     * Copies a fixed subset of fields into a new ShortVideoModel.ArcModel; fields such as useRtp,
     * token, gate, roomId and outArgs are not carried over. Reference fields like topics,
     * coverImages and bgImages are assigned rather than cloned. Both objects then share those
     * instances, so changing one shows in the other.
     */
    public ShortVideoModel.ArcModel changeArcModel() {
        ShortVideoModel.ArcModel model = new ShortVideoModel.ArcModel();
        model.anchorId = anchorId;
        model.attention = attention;
        model.aType = aType;
        model.bgImages = bgImages;
        model.bid = bid;
        model.cn = cn;
        model.content = content;
        model.coverImages = coverImages;
        model.faceUrlBig = faceUrlBig;
        model.faceUrlBigHeight = faceUrlBigHeight;
        model.faceUrlBigWidth = faceUrlBigWidth;
        model.faceUrlSmall = faceUrlSmall;
        model.liked = liked;
        model.link = link;
        model.ln = ln;
        model.location = location;
        model.nickName = nickName;
        model.playNumStr = playNumStr;
        model.ptype = ptype;
        model.showing = showing;
        model.type = type;
        model.topics = topics;
        model.vId = vId;
        model.videoUrl = videoUrl;
        model.sn = sn;
        return model;
    }

    /**
     * Returns a new list of the non-null elements of arc whose type equals the given type, in
     * input order. A null arc gives an empty list, and the kept elements are the same objects as
     * in the input. For example, types [1, 2, 1] filtered with type 1 keep the first and third
     * elements.
     */
    @SuppressWarnings("unused")
    public static List<HomeModel.ArcModel> parseData(List<HomeModel.ArcModel> arc, int type) {

        List<HomeModel.ArcModel> datas = new ArrayList<HomeModel.ArcModel>();
        if(arc != null) {
            for (HomeModel.ArcModel bean : arc) {
                if(bean != null && bean.type == type){
                    datas.add(bean);
                }
            }
        }

        return datas;
    }

}

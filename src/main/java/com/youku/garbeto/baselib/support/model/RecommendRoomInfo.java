/*
 * Describes one recommended room, with ids, stream and cover URLs, video size, status and optional
 * short-video data, and lets it travel as a Parcelable while keeping links to its neighbours. prev
 * and next are not written into the parcel. writeToParcel instead builds a key from the
 * neighbours' room ids and its own, stores prev and next under that key in two static maps, and
 * the Parcel constructor looks the key up to restore them. This works only while the maps still
 * hold the key, which clearCache removes, and only inside the same process, since the maps are
 * static fields.
 */
package com.youku.garbeto.baselib.support.model;

import com.youku.laifeng.baselib.support.model.ShortVideoModel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendRoomInfo implements Parcelable {

    public long roomId;
    public long bid;
    public boolean isActor;
    public long ownId;//用户id

    public String url_list;
    public int definition;
    public int videoHeight;
    public int videoWidth;

    public int type;

    public String coverSourceUrl;
    public String coverW400H300;
    public String coverW200H150;
    public String coverW800H600;
    public String cover_w200_h112_16to9;
    public String cover_w400_h225_16to9;
    public String cover_w800_h450_16to9;

    public String faceUrlSmall;
    public String faceUrlBig;

    /**
     * Objects built with the empty constructor start with 1; unparcelling replaces it with the
     * written value.
     */
    public int status = 1;

    /**
     * Key into the static maps. Every writeToParcel call rebuilds it, so a value set by hand is
     * overwritten before it is written.
     */
    public String pkHash;//做下标
    public boolean isRepeat = false;//是否重复
    /**
     * These references are not written as objects; the Parcel constructor restores them from the
     * static maps through pkHash.
     */
    public RecommendRoomInfo prev;
    public RecommendRoomInfo next;
    /**
     * Shared by all instances and emptied only by clearCache, so each parceled item leaves one
     * entry in each map until then, and an item with the same key overwrites the earlier entry.
     */
    public static HashMap<String, RecommendRoomInfo> _parentsPrev = new HashMap<>();
    public static HashMap<String, RecommendRoomInfo> _parentsNext = new HashMap<>();
    /**
     * A copy unparcelled after this call finds no entry and gets null prev and next, so call it
     * only once the parceled copies have been read.
     */
    public static void clearCache(){
        _parentsPrev.clear();
        _parentsNext.clear();
    }

    public SVRoomBaseModel mSVRoomBaseModel;

    //是否水平流
    public boolean horizontalScreen = false;

    //推荐外链出参
    public String outArgs = "";

    public RecommendRoomInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. prev and next are looked up only when
     * pkHash is non-empty, so an empty or null key leaves both null.
     */
    protected RecommendRoomInfo(Parcel in) {
        this.roomId = in.readLong();
        this.isActor = in.readByte() != 0;
        this.url_list = in.readString();
        this.definition = in.readInt();
        this.type = in.readInt();
        this.coverSourceUrl = in.readString();
        this.coverW800H600 = in.readString();
        this.coverW400H300 = in.readString();
        this.coverW200H150 = in.readString();
        this.cover_w800_h450_16to9 = in.readString();
        this.cover_w400_h225_16to9 = in.readString();
        this.cover_w200_h112_16to9 = in.readString();
        this.faceUrlSmall = in.readString();
        this.faceUrlBig = in.readString();
        this.status = in.readInt();
        this.isRepeat = in.readByte() != 0;
        this.horizontalScreen = in.readByte() != 0;
        this.bid = in.readLong();
        this.ownId = in.readLong();
        this.pkHash = in.readString();
        this.videoHeight = in.readInt();
        this.videoWidth = in.readInt();
        this.outArgs = in.readString();

        if (!TextUtils.isEmpty(this.pkHash)) {
            this.prev = _parentsPrev.get(this.pkHash);
            this.next = _parentsNext.get(this.pkHash);
        }
        // Uses this class's loader to resolve SVRoomBaseModel; a model written as null comes back
        // null.
        this.mSVRoomBaseModel = in.readParcelable(RecommendRoomInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeByte(this.isActor ? (byte) 1 : (byte) 0);
        dest.writeString(this.url_list);
        dest.writeInt(this.definition);
        dest.writeInt(this.type);
        dest.writeString(this.coverSourceUrl);
        dest.writeString(this.coverW800H600);
        dest.writeString(this.coverW400H300);
        dest.writeString(this.coverW200H150);
        dest.writeString(this.cover_w800_h450_16to9);
        dest.writeString(this.cover_w400_h225_16to9);
        dest.writeString(this.cover_w200_h112_16to9);
        dest.writeString(this.faceUrlSmall);
        dest.writeString(this.faceUrlBig);
        dest.writeInt(this.status);
        dest.writeByte(this.isRepeat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.horizontalScreen ? (byte) 1 : (byte) 0);
        dest.writeLong(this.bid);
        dest.writeLong(this.ownId);
        // A missing neighbour counts as 0, so a prev with roomId 11, this roomId 22 and no next
        // give the key "11,22,0".
        long prevId = this.prev == null ? 0 : this.prev.roomId;
        long nextId = this.next == null ? 0 : this.next.roomId;
        // Two items with the same three ids produce the same key, and the later write replaces the
        // earlier entry in both maps.
        this.pkHash = prevId + "," + this.roomId + "," + nextId;
        dest.writeString(this.pkHash);
        dest.writeInt(this.videoHeight);
        dest.writeInt(this.videoWidth);
        dest.writeString(this.outArgs);
        // Neighbours are stored even when null, so a null neighbour is restored as null.
        _parentsPrev.put(pkHash, prev);
        _parentsNext.put(pkHash, next);
        // Written last to match the read at the end of the Parcel constructor.
        dest.writeParcelable(this.mSVRoomBaseModel, flags);
    }

    public static final Parcelable.Creator<RecommendRoomInfo> CREATOR = new Parcelable.Creator<RecommendRoomInfo>() {
        @Override
        public RecommendRoomInfo createFromParcel(Parcel source) {
            return new RecommendRoomInfo(source);
        }

        @Override
        public RecommendRoomInfo[] newArray(int size) {
            return new RecommendRoomInfo[size];
        }
    };

    /**
     * Short-video details attached to a room, parceled inside RecommendRoomInfo through
     * writeParcelable and readParcelable.
     */
    public static class SVRoomBaseModel implements Parcelable {
        public String furl;
        public String faceUrlBig;
        public long bid;
        public String content;

        public long cn;
        public long sn;
        public long ln;
        public boolean liked;
        public String videoUrl;

        public String vId;

        public int aType;
        public boolean attention;

        public ShortVideoModel.ImageInfoWrapper bgImages;//播放器的背景
        public ShortVideoModel.ImageInfoWrapper coverImages;//封面大图
        public ArrayList<ShortVideoModel.TopicModel> topics;//话题列表

        public boolean showing;

        @Override
        public String toString() {
            return "SVRoomBaseModel{" +
                    "furl='" + furl + '\'' +
                    "faceUrlBig='" + faceUrlBig + '\'' +
                    ", bid=" + bid +
                    ", content='" + content + '\'' +
                    ", cn=" + cn +
                    ", sn=" + sn +
                    ", ln=" + ln +
                    ", liked=" + liked +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", vId='" + vId + '\'' +
                    ", showing=" + showing +
                    ", attention=" + attention +
                    ", aType=" + aType +
                    '}';
        }

        public SVRoomBaseModel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.furl);
            dest.writeString(this.faceUrlBig);
            dest.writeLong(this.bid);
            dest.writeString(this.content);
            dest.writeLong(this.cn);
            dest.writeLong(this.sn);
            dest.writeLong(this.ln);
            dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
            dest.writeString(this.videoUrl);
            dest.writeString(this.vId);
            dest.writeByte(this.showing ? (byte) 1 : (byte) 0);
            dest.writeByte(this.attention ? (byte) 1 : (byte) 0);
            dest.writeInt(this.aType);
            dest.writeList(this.topics);
            dest.writeSerializable(this.bgImages);
            dest.writeSerializable(this.coverImages);
        }

        protected SVRoomBaseModel(Parcel in) {
            this.furl = in.readString();
            this.faceUrlBig = in.readString();
            this.bid = in.readLong();
            this.content = in.readString();
            this.cn = in.readLong();
            this.sn = in.readLong();
            this.ln = in.readLong();
            this.liked = in.readByte() != 0;
            this.videoUrl = in.readString();
            this.vId = in.readString();
            this.showing = in.readByte() != 0;
            this.attention = in.readByte() != 0;
            this.aType = in.readInt();
            // A new list is created first because readList adds elements into the list it is
            // given.
            this.topics = new ArrayList<>();
            in.readList(this.topics, ShortVideoModel.TopicModel.class.getClassLoader());
            // ImageInfoWrapper must be Serializable for the writes above, and the cast assumes
            // that type was written in this slot.
            this.bgImages = (ShortVideoModel.ImageInfoWrapper) in.readSerializable();
            this.coverImages = (ShortVideoModel.ImageInfoWrapper) in.readSerializable();
        }

        public static final Parcelable.Creator<SVRoomBaseModel> CREATOR = new Parcelable.Creator<SVRoomBaseModel>() {
            @Override
            public SVRoomBaseModel createFromParcel(Parcel source) {
                return new SVRoomBaseModel(source);
            }

            @Override
            public SVRoomBaseModel[] newArray(int size) {
                return new SVRoomBaseModel[size];
            }
        };
    }
}

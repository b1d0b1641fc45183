/*
 * Holds one comment, built empty, copied from another instance, read from a JSON object or rebuilt
 * from a Parcel, and ordered by its tt value. The ITEM_ fields hold the JSON keys, and "con" fills
 * the inherited content field. writeToParcel and CREATOR must write and read the same fields in
 * the same order, or every value after the first mismatch is read into the wrong field.
 */
package com.youku.garbeto.baselib.event.ugc;

import com.youku.laifeng.baselib.commonwidget.ugc.model.BaseFansWallDetailInfo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 评论对象
 */
public class CommentInfo extends BaseFansWallDetailInfo implements Comparable, Parcelable {



    public String furl = "";
    public long ID;
    public String uID;
    public long role;
    public long ul;
    public boolean gender;
    public String nn;
    public String tuid;
    public String tnn;
    public long tt;

    private final String ITEM_FURL = "furl";
    private final String ITEM_ID = "id";
    private final String ITEM_UID = "uid";
    private final String ITEM_ROLE = "role";
    private final String ITEM_UL = "ul";
    private final String ITEM_GENDER = "gender";
    private final String ITEM_NN = "nn";
    private final String ITEM_TUID = "tuid";
    private final String ITEM_TNN = "tnn";
    private final String ITEM_TT = "tt";
    private final String ITEM_CON = "con";

    public boolean isFirstItem;

    public CommentInfo() {
    }

    /**
     * Copies every field the JSON constructor sets; detail_type and isFirstItem are not copied and
     * keep their defaults.
     */
    public CommentInfo(CommentInfo commentInfo) {
        this.furl = commentInfo.furl;
        this.ID = commentInfo.ID;
        this.uID = commentInfo.uID;
        this.role = commentInfo.role;
        this.ul = commentInfo.ul;
        this.gender = commentInfo.gender;
        this.tuid = commentInfo.tuid;
        this.tnn = commentInfo.tnn;
        this.nn = commentInfo.nn;
        this.tt = commentInfo.tt;
        this.content = commentInfo.content;
    }

    /**
     * The opt getters do not throw on a missing key: text fields get empty strings, numbers get 0
     * and gender gets false, and furl's initial value is replaced either way.
     */
    public CommentInfo(JSONObject jsonObject) {
        this.furl = jsonObject.optString(ITEM_FURL);
        this.ID = jsonObject.optLong(ITEM_ID);
        this.uID = jsonObject.optString(ITEM_UID);
        this.role = jsonObject.optLong(ITEM_ROLE);
        this.ul = jsonObject.optLong(ITEM_UL);
        this.gender = jsonObject.optBoolean(ITEM_GENDER);
        this.tuid = jsonObject.optString(ITEM_TUID);
        this.tnn = jsonObject.optString(ITEM_TNN);
        this.nn = jsonObject.optString(ITEM_NN);
        this.tt = jsonObject.optLong(ITEM_TT);
        this.content = jsonObject.optString(ITEM_CON);
    }

    @Override
    public int compareTo(Object another) {
        CommentInfo input = (CommentInfo) another;
        // Sorts ascending by tt, so tt 5 against tt 9 gives -1. Comparing instead of subtracting
        // keeps the difference of two longs out of an int result. An argument that is not a
        // CommentInfo throws ClassCastException.
        return this.tt > input.tt ? 1 : (this.tt < input.tt ? -1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, with the inherited detail_type second and ul before role, is exactly what
        // CREATOR reads back; isFirstItem is not written, so it arrives as false.
        dest.writeString(furl);
        dest.writeInt(detail_type);
        dest.writeLong(ID);
        dest.writeString(uID);
        dest.writeLong(ul);
        dest.writeLong(role);
        // Gender is sent as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (gender ? 1 : 0));
        dest.writeString(nn);
        dest.writeString(tuid);
        dest.writeString(tnn);
        dest.writeLong(tt);
        dest.writeString(content);
    }

    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel in) {
            CommentInfo moodInfo = new CommentInfo();
            moodInfo.furl = in.readString();
            moodInfo.detail_type = in.readInt();
            moodInfo.ID = in.readLong();
            moodInfo.uID = in.readString();
            moodInfo.ul = in.readLong();
            moodInfo.role = in.readLong();
            // Any nonzero byte reads back as true.
            moodInfo.gender = in.readByte() != 0;
            moodInfo.nn = in.readString();
            moodInfo.tuid = in.readString();
            moodInfo.tnn = in.readString();
            moodInfo.tt = in.readLong();
            moodInfo.content = in.readString();

            return moodInfo;
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}

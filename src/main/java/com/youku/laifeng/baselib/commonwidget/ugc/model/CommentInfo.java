/*
 * Comment model that can be built from a JSON object, copied, sorted by time, and passed between
 * Android components as a Parcelable. Parcelling is symmetric: writeToParcel and CREATOR handle
 * the same twelve fields in the same order, and any change to one must be mirrored in the other.
 * compareTo orders comments by their tt value.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class CommentInfo extends BaseFansWallDetailInfo implements Comparable,Parcelable {

    public String furl = ""; //furl 用户头像地址

    public long ID; //id 评论id

    public String uID; //评论人的id

    public long ul;//ul  评论人的等级

    public long role;//评论人的角色

    public boolean gender;//评论人的性别

    public String tuid; //tuid 被评者的话id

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
    public String nn;//评论人的昵称
    
    public String tnn;//被评论人的昵称

    public long tt;//讨论时间
    public boolean isFirstItem = false;

    /**
     * Every field is read with optString, optLong or optBoolean, so a missing key yields "" for
     * strings, 0 for numbers or false for the flag instead of throwing. content is inherited and
     * filled from the "con" key.
     */
    public CommentInfo(JSONObject json){
        furl = json.optString(ITEM_FURL);
        ID = json.optLong(ITEM_ID);
        uID = json.optString(ITEM_UID);
        role = json.optLong(ITEM_ROLE);
        ul = json.optLong(ITEM_UL);
        gender = json.optBoolean(ITEM_GENDER);
        tuid = json.optString(ITEM_TUID);
        tnn = json.optString(ITEM_TNN);
        nn = json.optString(ITEM_NN);
        tt = json.optLong(ITEM_TT);
        content = json.optString(ITEM_CON);
    }

    public CommentInfo(){}

    /**
     * Copies the same eleven fields the JSON constructor reads. detail_type and isFirstItem are
     * not copied and keep their defaults in the new object.
     */
    public CommentInfo(CommentInfo info){
        this.furl = info.furl;
        this.ID = info.ID;
        this.uID = info.uID;
        this.role = info.role;
        this.ul = info.ul;
        this.gender = info.gender;
        this.tuid = info.tuid;
        this.tnn = info.tnn;
        this.nn = info.nn;
        this.tt = info.tt;
        this.content = info.content;
    }

    @Override
    public int compareTo(Object another) {

        // The cast throws ClassCastException when another is not a CommentInfo. Example: tt 100
        // against 200 gives -1, so sorting places the earlier comment first.
        CommentInfo item = (CommentInfo)another;
        // Ascending by tt; equal times return 0.
        return this.tt > item.tt ? 1 : (this.tt < item.tt ? -1 : 0);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write order must match createFromParcel exactly. isFirstItem is not written, so a
        // copy read back keeps its default.
        dest.writeString(furl);
        dest.writeInt(detail_type);
        dest.writeLong(ID);
        dest.writeString(uID);
        dest.writeLong(ul);
        dest.writeLong(role);
        // Gender is stored as one byte, 1 for true and 0 for false, and read back with != 0.
        dest.writeByte((byte) (gender ? 1 : 0));
        dest.writeString(nn);
        dest.writeString(tuid);
        dest.writeString(tnn);
        dest.writeLong(tt);
        dest.writeString(content);
    }

    /**
     * Starts from the no-arg constructor and overwrites each field in write order, so the default
     * "" for furl is replaced by the parcelled value.
     */
    public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable.Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel in) {
            CommentInfo moodInfo = new CommentInfo();
            moodInfo.furl = in.readString();
            moodInfo.detail_type = in.readInt();
            moodInfo.ID = in.readLong();
            moodInfo.uID = in.readString();
            moodInfo.ul = in.readLong();
            moodInfo.role = in.readLong();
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

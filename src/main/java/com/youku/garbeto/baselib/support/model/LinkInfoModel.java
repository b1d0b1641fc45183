/*
 * Carries the parameters for one link, including a tab type, a list of recommended rooms, ids, an
 * arc model, video size, an area code, an scm string and a verify flag. These sit in public fields
 * that callers fill directly, and the object moves between Android components as a Parcelable.
 */
package com.youku.garbeto.baselib.support.model;

import com.youku.laifeng.baselib.support.model.ShortVideoModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LinkInfoModel implements Parcelable {

    public int mTabType;

    public ArrayList<RecommendRoomInfo> tabList;

    public long mAnchorId;

    public long mBid;

    public ShortVideoModel.ArcModel mArcModel;

    public int mVideoWidth;

    public int mVideoHeight;

    public int mAreaCode;

    public String mScm;

    public boolean mIsVerify;

    public LinkInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mTabType);
        // Each room is written by RecommendRoomInfo.writeToParcel, which also records that room's
        // prev and next in its static maps.
        dest.writeTypedList(this.tabList);
        dest.writeLong(this.mAnchorId);
        // mArcModel goes through Java serialization, so its class must be Serializable, and the
        // reader casts the result back to ArcModel.
        dest.writeSerializable(this.mArcModel);
        dest.writeLong(this.mBid);
        dest.writeInt(this.mVideoHeight);
        dest.writeInt(this.mVideoWidth);
        dest.writeInt(this.mAreaCode);
        dest.writeString(this.mScm);
        dest.writeByte(this.mIsVerify ? (byte) 1 : (byte) 0);
    }

    protected LinkInfoModel(Parcel in) {
        this.mTabType = in.readInt();
        this.tabList = in.createTypedArrayList(RecommendRoomInfo.CREATOR);
        this.mAnchorId = in.readLong();
        this.mArcModel = (ShortVideoModel.ArcModel) in.readSerializable();
        this.mBid = in.readLong();
        this.mVideoHeight = in.readInt();
        this.mVideoWidth = in.readInt();
        this.mAreaCode = in.readInt();
        this.mScm = in.readString();
        this.mIsVerify = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LinkInfoModel> CREATOR = new Parcelable.Creator<LinkInfoModel>() {
        @Override
        public LinkInfoModel createFromParcel(Parcel source) {
            return new LinkInfoModel(source);
        }

        @Override
        public LinkInfoModel[] newArray(int size) {
            return new LinkInfoModel[size];
        }
    };
}

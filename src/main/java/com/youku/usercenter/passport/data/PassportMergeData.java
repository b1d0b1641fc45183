/*
 * Holds one account's merge profile: user key, ytid, avatar, nickname, membership with expiry,
 * login and bound mobiles, email and one nested SNSMergeData record. It moves by Android Parcel or
 * Java serialization. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.youku.usercenter.passport.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PassportMergeData implements Parcelable, Serializable {

    public String mUserKey;
    public String mYtid;
    public String mPortrait;
    public String mNickName;
    public boolean isMember;
    public long mExpireDate;
    public String mLoginMobile;
    public String mBindMobile;
    public String mEmailAddress;
    public SNSMergeData mSNSInfo;

    public PassportMergeData() {}

    protected PassportMergeData(Parcel in) {
        mUserKey = in.readString();
        mYtid = in.readString();
        mPortrait = in.readString();
        mNickName = in.readString();
        // The boolean travels as a byte, 1 for true, and any other byte reads as false.
        isMember = in.readByte() == 1;
        mExpireDate = in.readLong();
        mLoginMobile = in.readString();
        mBindMobile = in.readString();
        mEmailAddress = in.readString();
        mSNSInfo = in.readParcelable(SNSMergeData.class.getClassLoader());
    }

    public static final Creator<PassportMergeData> CREATOR = new Creator<PassportMergeData>() {
        @Override
        public PassportMergeData createFromParcel(Parcel in) {
            return new PassportMergeData(in);
        }

        @Override
        public PassportMergeData[] newArray(int size) {
            return new PassportMergeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserKey);
        dest.writeString(mYtid);
        dest.writeString(mPortrait);
        dest.writeString(mNickName);
        dest.writeByte((byte) (isMember ? 1 : 0));
        dest.writeLong(mExpireDate);
        dest.writeString(mLoginMobile);
        dest.writeString(mBindMobile);
        dest.writeString(mEmailAddress);
        // The nested record is written with its class name, so readParcelable can rebuild it
        // through SNSMergeData's class loader; a null record comes back as null.
        dest.writeParcelable(mSNSInfo, 0);
    }

}

/*
 * Holds one linked social account (token, tlsite, user id, nickname, avatar) and moves by Parcel
 * or Java serialization. PassportMergeData nests one of these, and ShowMergeData keeps lists of
 * them per platform.
 */
package com.youku.usercenter.passport.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SNSMergeData implements Parcelable, Serializable {

    public String mToken;
    public String mTlsite;
    public String mUserId;
    public String mNickName;
    public String mPortrait;

    public SNSMergeData() {}

    protected SNSMergeData(Parcel in) {
        mToken = in.readString();
        mTlsite = in.readString();
        mUserId = in.readString();
        mNickName = in.readString();
        mPortrait = in.readString();
    }

    public static final Creator<SNSMergeData> CREATOR = new Creator<SNSMergeData>() {
        @Override
        public SNSMergeData createFromParcel(Parcel in) {
            return new SNSMergeData(in);
        }

        @Override
        public SNSMergeData[] newArray(int size) {
            return new SNSMergeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in the same order the Parcel constructor reads them; changing either
     * side alone shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mToken);
        out.writeString(mTlsite);
        out.writeString(mUserId);
        out.writeString(mNickName);
        out.writeString(mPortrait);
    }

}

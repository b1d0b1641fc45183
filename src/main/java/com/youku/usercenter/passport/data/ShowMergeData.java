/*
 * Collects the candidates offered when merging accounts: VIP status and expiry, avatars,
 * nicknames, mobiles and emails as token/data pairs, and one list of linked SNS accounts per
 * platform. It moves by Parcel or Java serialization. writeToParcel emits the VIP byte, the expiry
 * and then the nine lists in a fixed order, and the Parcel constructor reads them back in that
 * same order.
 */
package com.youku.usercenter.passport.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowMergeData implements Parcelable, Serializable {

    public boolean mHasVip;
    public long mVipExpireTime;

    /**
     * Each entry pairs a token with its data string.
     */
    public ArrayList<TokenItem> mPortraitUrls;
    public ArrayList<TokenItem> mNickNames;
    public ArrayList<TokenItem> mMobiles;
    public ArrayList<TokenItem> mEmailAddresses;

    /**
     * One list per SNS platform, each holding SNSMergeData records.
     */
    public ArrayList<SNSMergeData> mQzoneList;
    public ArrayList<SNSMergeData> mSinaList;
    public ArrayList<SNSMergeData> mWechatList;
    public ArrayList<SNSMergeData> mTaobaoList;
    public ArrayList<SNSMergeData> mAlipayList;

    public ShowMergeData() {}

    protected ShowMergeData(Parcel in) {
        mHasVip = in.readByte() == 1;
        mVipExpireTime = in.readLong();
        // writeList stores each element with its class name, so each list is rebuilt through the
        // class loader of the type it holds; the returned list is not type-checked against the
        // field's element type.
        mPortraitUrls = in.readArrayList(TokenItem.class.getClassLoader());
        mNickNames = in.readArrayList(TokenItem.class.getClassLoader());
        mMobiles = in.readArrayList(TokenItem.class.getClassLoader());
        mEmailAddresses = in.readArrayList(TokenItem.class.getClassLoader());
        mQzoneList = in.readArrayList(SNSMergeData.class.getClassLoader());
        mSinaList = in.readArrayList(SNSMergeData.class.getClassLoader());
        mWechatList = in.readArrayList(SNSMergeData.class.getClassLoader());
        mTaobaoList = in.readArrayList(SNSMergeData.class.getClassLoader());
        mAlipayList = in.readArrayList(SNSMergeData.class.getClassLoader());
    }

    public static final Creator<ShowMergeData> CREATOR = new Creator<ShowMergeData>() {
        @Override
        public ShowMergeData createFromParcel(Parcel in) {
            return new ShowMergeData(in);
        }

        @Override
        public ShowMergeData[] newArray(int size) {
            return new ShowMergeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mHasVip goes as a single byte, 1 for true; the reader treats any other byte as false.
        dest.writeByte((byte) (mHasVip ? 1 : 0));
        dest.writeLong(mVipExpireTime);
        // A null list is replaced with an empty one before writing, so after a write and read
        // every list is non-null. This also changes the object being written.
        if (mPortraitUrls == null) mPortraitUrls = new ArrayList<TokenItem>();
        dest.writeList(mPortraitUrls);
        if (mNickNames == null) mNickNames = new ArrayList<TokenItem>();
        dest.writeList(mNickNames);
        if (mMobiles == null) mMobiles = new ArrayList<TokenItem>();
        dest.writeList(mMobiles);
        if (mEmailAddresses == null) mEmailAddresses = new ArrayList<TokenItem>();
        dest.writeList(mEmailAddresses);
        if (mQzoneList == null) mQzoneList = new ArrayList<SNSMergeData>();
        dest.writeList(mQzoneList);
        if (mSinaList == null) mSinaList = new ArrayList<SNSMergeData>();
        dest.writeList(mSinaList);
        if (mWechatList == null) mWechatList = new ArrayList<SNSMergeData>();
        dest.writeList(mWechatList);
        if (mTaobaoList == null) mTaobaoList = new ArrayList<SNSMergeData>();
        dest.writeList(mTaobaoList);
        if (mAlipayList == null) mAlipayList = new ArrayList<SNSMergeData>();
        dest.writeList(mAlipayList);
    }

    /**
     * Pairs a token with a data string. Its Parcel constructor reads the two strings in the order
     * writeToParcel writes them.
     */
    public static final class TokenItem implements Parcelable, Serializable {

        public String mToken;
        public String mData;

        public TokenItem() {}

        public TokenItem(String token, String data) {
            mToken = token;
            mData = data;
        }

        protected TokenItem(Parcel in) {
            mToken = in.readString();
            mData = in.readString();
        }

        public static final Creator<TokenItem> CREATOR = new Creator<TokenItem>() {
            @Override
            public TokenItem createFromParcel(Parcel in) {
                return new TokenItem(in);
            }

            @Override
            public TokenItem[] newArray(int size) {
                return new TokenItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mToken);
            dest.writeString(mData);
        }
    }

}

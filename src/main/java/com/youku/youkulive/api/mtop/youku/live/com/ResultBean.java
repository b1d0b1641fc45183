/*
 * Holds a user's channel data, with the avatar in the nested AvatarBean, as a JavaBean with one
 * getter and setter per field. It implements Android's Parcelable so it can pass between
 * components: writeToParcel writes the boolean, int and string fields in a fixed order, the
 * protected Parcel constructor reads them back in that same order, and CREATOR is what Android
 * calls to rebuild instances or allocate arrays. A field added to one side must be added to the
 * other at the same position.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 把returnMsg通过这个类解析成实体
 */
public class ResultBean implements Parcelable {
    /**
     * Five image strings keyed by size name, each with a getter and setter; it is not Parcelable
     * itself.
     */
    public static class AvatarBean {

        private String big;
        private String large;
        private String middle;
        private String small;
        private String xlarge;

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public String getLarge() {
            return large;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public String getMiddle() {
            return middle;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public String getXlarge() {
            return xlarge;
        }

        public void setXlarge(String xlarge) {
            this.xlarge = xlarge;
        }
    }

    /**
     * Parcel gets no boolean writes here, so each boolean field travels as one byte: true as 1,
     * false as 0.
     */
    private boolean canPost;
    private String channelBackgroundPic;
    private String channelName;
    private boolean dayuhao;
    private String description;
    /**
     * followerNum and followerNum_format are independent: nothing here derives the string from the
     * number, so setting one leaves the other as it was. The same holds for totalVV and
     * totalVV_format.
     */
    private int followerNum;
    private String followerNum_format;
    private boolean hasBroadcast;
    private boolean hasCommunity;
    private String headbarColor;
    private String nickname;
    private boolean self;
    private String shareUrl;
    private boolean subscribeState;
    private int totalVV;
    private String totalVV_format;
    /**
     * userId and ytid are int, so they hold values up to 2147483647; userIdEncode and ytidEncoded
     * are separate strings with no conversion between them here.
     */
    private int userId;
    private String userIdEncode;
    private boolean verify;
    private boolean white;
    private int ytid;
    private String ytidEncoded;
    private AvatarBean avatar;

    public AvatarBean getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    /**
     * Boolean getters use the is prefix, the JavaBean form, so bean tools map isCanPost to a
     * property named canPost.
     */
    public boolean isCanPost() {
        return canPost;
    }

    public void setCanPost(boolean canPost) {
        this.canPost = canPost;
    }

    public String getChannelBackgroundPic() {
        return channelBackgroundPic;
    }

    public void setChannelBackgroundPic(String channelBackgroundPic) {
        this.channelBackgroundPic = channelBackgroundPic;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isDayuhao() {
        return dayuhao;
    }

    public void setDayuhao(boolean dayuhao) {
        this.dayuhao = dayuhao;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFollowerNum() {
        return followerNum;
    }

    /**
     * Updates only the number; followerNum_format keeps its old text.
     */
    public void setFollowerNum(int followerNum) {
        this.followerNum = followerNum;
    }

    public String getFollowerNum_format() {
        return followerNum_format;
    }

    public void setFollowerNum_format(String followerNum_format) {
        this.followerNum_format = followerNum_format;
    }

    public boolean isHasBroadcast() {
        return hasBroadcast;
    }

    public void setHasBroadcast(boolean hasBroadcast) {
        this.hasBroadcast = hasBroadcast;
    }

    public boolean isHasCommunity() {
        return hasCommunity;
    }

    public void setHasCommunity(boolean hasCommunity) {
        this.hasCommunity = hasCommunity;
    }

    public String getHeadbarColor() {
        return headbarColor;
    }

    public void setHeadbarColor(String headbarColor) {
        this.headbarColor = headbarColor;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isSubscribeState() {
        return subscribeState;
    }

    public void setSubscribeState(boolean subscribeState) {
        this.subscribeState = subscribeState;
    }

    public int getTotalVV() {
        return totalVV;
    }

    /**
     * Updates only the number; totalVV_format keeps its old text.
     */
    public void setTotalVV(int totalVV) {
        this.totalVV = totalVV;
    }

    public String getTotalVV_format() {
        return totalVV_format;
    }

    public void setTotalVV_format(String totalVV_format) {
        this.totalVV_format = totalVV_format;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserIdEncode() {
        return userIdEncode;
    }

    public void setUserIdEncode(String userIdEncode) {
        this.userIdEncode = userIdEncode;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public boolean isWhite() {
        return white;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }

    public int getYtid() {
        return ytid;
    }

    public void setYtid(int ytid) {
        this.ytid = ytid;
    }

    public String getYtidEncoded() {
        return ytidEncoded;
    }

    public void setYtidEncoded(String ytidEncoded) {
        this.ytidEncoded = ytidEncoded;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors, the only special content this
     * bitmask flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 22 fields in declaration order. Strings may be null, since Parcel writes a null
     * string and reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Worked case: canPost true writes byte 1, and in.readByte() != 0 turns it back into true;
        // any nonzero byte would read as true.
        dest.writeByte(this.canPost ? (byte) 1 : (byte) 0);
        dest.writeString(this.channelBackgroundPic);
        dest.writeString(this.channelName);
        dest.writeByte(this.dayuhao ? (byte) 1 : (byte) 0);
        dest.writeString(this.description);
        dest.writeInt(this.followerNum);
        dest.writeString(this.followerNum_format);
        dest.writeByte(this.hasBroadcast ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCommunity ? (byte) 1 : (byte) 0);
        dest.writeString(this.headbarColor);
        dest.writeString(this.nickname);
        dest.writeByte(this.self ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareUrl);
        dest.writeByte(this.subscribeState ? (byte) 1 : (byte) 0);
        dest.writeInt(this.totalVV);
        dest.writeString(this.totalVV_format);
        dest.writeInt(this.userId);
        dest.writeString(this.userIdEncode);
        dest.writeByte(this.verify ? (byte) 1 : (byte) 0);
        dest.writeByte(this.white ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ytid);
        dest.writeString(this.ytidEncoded);
    }

    /**
     * Lets code create a blank bean and fill it through setters; ints start at 0, booleans at
     * false, and strings and avatar at null.
     */
    public ResultBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. If the two orders drift, values land in the
     * wrong fields: inserting a string before dayuhao on one side only would shift every later
     * read onto the wrong data. Protected so that CREATOR and subclasses build from a Parcel
     * rather than outside callers.
     */
    protected ResultBean(Parcel in) {
        this.canPost = in.readByte() != 0;
        this.channelBackgroundPic = in.readString();
        this.channelName = in.readString();
        this.dayuhao = in.readByte() != 0;
        this.description = in.readString();
        this.followerNum = in.readInt();
        this.followerNum_format = in.readString();
        this.hasBroadcast = in.readByte() != 0;
        this.hasCommunity = in.readByte() != 0;
        this.headbarColor = in.readString();
        this.nickname = in.readString();
        this.self = in.readByte() != 0;
        this.shareUrl = in.readString();
        this.subscribeState = in.readByte() != 0;
        this.totalVV = in.readInt();
        this.totalVV_format = in.readString();
        this.userId = in.readInt();
        this.userIdEncode = in.readString();
        this.verify = in.readByte() != 0;
        this.white = in.readByte() != 0;
        this.ytid = in.readInt();
        this.ytidEncoded = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild a ResultBean from a Parcel;
     * createFromParcel passes the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ResultBean> CREATOR = new Parcelable.Creator<ResultBean>() {
        @Override
        public ResultBean createFromParcel(Parcel source) {
            return new ResultBean(source);
        }

        // Allocates an array of the requested size with every slot null; Android uses it when
        // unparcelling arrays of this type.
        @Override
        public ResultBean[] newArray(int size) {
            return new ResultBean[size];
        }
    };
}

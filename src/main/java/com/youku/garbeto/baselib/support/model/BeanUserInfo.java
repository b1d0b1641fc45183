/*
 * Holds a user's profile and session values, keeping almost every number and flag as text with a
 * "0", "false" or "" default, so a string field is null only if a constructor or the parcel
 * supplies null. Objects come from the empty, four-argument or full constructor. After that, most
 * fields can only be read through getters, and a few have setters. getHasExp and getNeedExp turn
 * their text into longs, and isAnchor turns its text into a boolean. The object crosses Android
 * components as a Parcelable, and writeToParcel and CREATOR share one fixed field order.
 */
package com.youku.garbeto.baselib.support.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanUserInfo implements Parcelable {
    /**
     * No constructor sets this, so it starts false and changes only through setYoungerModel or
     * unparcelling; it is written to the parcel last, as a single byte.
     */
    private boolean isYoungerModel;

    /**
     * Numeric values such as this one are stored as text, and "0" is what remains when no
     * constructor sets them.
     */
    private String id = "0";

    private String nickName = "";

    private String faceUrl = "";

    private String nobleLevel = "0";

    private String hasExp = "0";

    private String needExp = "0";

    private String anchorLevel = "0";

    /**
     * The default is "false", but isAnchor() treats only the exact text "1" as true, so an object
     * that never had this set reports false.
     */
    private String isAnchor = "false";

    private String logined = "false";

    private String coins = "0";

    private String banSpeak = "false";

    private String kickOut = "false";

    private String gender = "0";

    private String city = "0";

    private String birthday = "";

    private String posterUrl = "";

    private String attention = "false";

    private String newFeeds = "0";

    private String telPhone = ""; // 用户填写的手机号

    private String roomId = "";

    private String nextShow = "0"; // 下次开播时间

    private String token = "";

    private String secretKey = "";

    private String thirdLoginType = "0";

    private String firstCharge = "0"; // 是否首充

    private String yktk = "";

    /**
     * Leaves every field at its declared default; CREATOR depends on this and then overwrites each
     * field it reads from the parcel.
     */
    public BeanUserInfo() {

    }

    /**
     * Sets only these four fields; all others keep their defaults, for example coins stays "0" and
     * isYoungerModel stays false.
     */
    public BeanUserInfo(String id, String nickName, String faceUrl, String logined) {
        this.id = id;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.logined = logined;
    }

    /**
     * Each argument is stored as given, null included. Here yktk comes before firstCharge, the
     * reverse of the field order, so callers must follow this parameter order rather than the
     * declarations.
     */
    public BeanUserInfo(String id, String nickName, String faceUrl, String nobleLevel, String hasExp, String needExp, String anchorLevel,
                        String isAnchor, String logined, String coins, String banSpeak, String kickOut, String gender, String city,
                        String birthday, String posterUrl, String attention, String newFeeds, String telPhone,
                        String roomId, String nextShow, String token, String secretKey, String thirdLoginType, String yktk, String firstCharge) {
        super();
        this.id = id;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.nobleLevel = nobleLevel;
        this.hasExp = hasExp;
        this.needExp = needExp;
        this.anchorLevel = anchorLevel;
        this.isAnchor = isAnchor;
        this.logined = logined;
        this.coins = coins;
        this.banSpeak = banSpeak;
        this.kickOut = kickOut;
        this.gender = gender;
        this.city = city;
        this.birthday = birthday;
        this.posterUrl = posterUrl;
        this.attention = attention;
        this.newFeeds = newFeeds;
        this.telPhone = telPhone;
        this.roomId = roomId;
        this.nextShow = nextShow;
        this.token = token;
        this.secretKey = secretKey;
        this.thirdLoginType = thirdLoginType;
        this.yktk = yktk;
        this.firstCharge = firstCharge;
    }

    public boolean isYoungerModel() {
        return isYoungerModel;
    }

    public void setYoungerModel(boolean pYoungerModel) {
        isYoungerModel = pYoungerModel;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNobleLevel() {
        return nobleLevel;
    }

    /**
     * Parses hasExp as a decimal long and swallows any failure, so "120" gives 120 while null, "",
     * "12.5" or a number beyond the long range all give 0.
     */
    public long getHasExp() {
        long value = 0L;
        try {
            value = Long.valueOf(hasExp);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Works like getHasExp for needExp: "300" gives 300, and null or non-numeric text gives 0.
     */
    public long getNeedExp() {
        long value = 0L;
        try {
            value = Long.valueOf(needExp);
        } catch (Exception e) {
        }
        return value;
    }

    public String getNewFeeds() {
        return newFeeds;
    }

    public void setNewFeeds(String newFeeds) {
        this.newFeeds = newFeeds;
    }

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    /**
     * True only for the exact text "1"; "0", "false", any other text and null all give false,
     * while getIsAnchor returns the raw text.
     */
    public boolean isAnchor(){
        if(isAnchor != null){
            return isAnchor.equals("1");
        }
        return false;
    }

    public String getLogined() {
        return logined;
    }

    public String getCoins() {
        return coins;
    }

    /**
     * Stores the number as decimal text, so getCoins returns it as a String; 1500 becomes "1500".
     */
    public void setCoins(long coins) {
        this.coins = String.valueOf(coins);
    }

    public String getBanSpeak() {
        return banSpeak;
    }

    public String getKickOut() {
        return kickOut;
    }

    public String getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getAttention() {
        return attention;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getRoomId() { return roomId; }

    public String getNextShow() { return nextShow; }

    public String getThirdLoginType() {
        return thirdLoginType;
    }

    public void setThirdLoginType(String thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }

    public String getYktk() {
        return yktk;
    }

    public void setYktk(String yktk) {
        this.yktk = yktk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.faceUrl);
        dest.writeString(this.nobleLevel);
        dest.writeString(this.hasExp);
        dest.writeString(this.needExp);
        dest.writeString(this.anchorLevel);
        dest.writeString(this.isAnchor);
        dest.writeString(this.logined);
        dest.writeString(this.coins);
        dest.writeString(this.banSpeak);
        dest.writeString(this.kickOut);
        dest.writeString(this.gender);
        dest.writeString(this.city);
        dest.writeString(this.birthday);
        dest.writeString(this.posterUrl);
        dest.writeString(this.attention);
        dest.writeString(this.newFeeds);
        dest.writeString(this.telPhone);
        dest.writeString(this.roomId);
        dest.writeString(this.nextShow);
        dest.writeString(this.token);
        dest.writeString(this.secretKey);
        dest.writeString(this.thirdLoginType);
        dest.writeString(this.yktk);
        // Booleans travel as 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isYoungerModel ? (byte) 1 : (byte) 0);
    }

    /**
     * Builds an object through the empty constructor and assigns the fields directly in write
     * order. A field not read here keeps its default, and a string written as null comes back as
     * null, replacing the default.
     */
    public static final Parcelable.Creator<BeanUserInfo> CREATOR = new Parcelable.Creator<BeanUserInfo>() {
        @Override
        public BeanUserInfo createFromParcel(Parcel source) {
            BeanUserInfo pb = new BeanUserInfo();
            pb.id = source.readString();
            pb.nickName = source.readString();
            pb.faceUrl = source.readString();
            pb.nobleLevel = source.readString();
            pb.hasExp = source.readString();
            pb.needExp = source.readString();
            pb.anchorLevel = source.readString();
            pb.isAnchor = source.readString();
            pb.logined = source.readString();
            pb.coins = source.readString();
            pb.banSpeak = source.readString();
            pb.kickOut = source.readString();
            pb.gender = source.readString();
            pb.city = source.readString();
            pb.birthday = source.readString();
            pb.posterUrl = source.readString();
            pb.attention = source.readString();
            pb.newFeeds = source.readString();
            pb.telPhone = source.readString();
            pb.roomId = source.readString();
            pb.nextShow = source.readString();
            pb.token = source.readString();
            pb.secretKey = source.readString();
            pb.thirdLoginType = source.readString();
            pb.yktk = source.readString();
            // The flag is read last because it was written last.
            pb.isYoungerModel = source.readByte() != 0;
            return pb;
        }

        @Override
        public BeanUserInfo[] newArray(int size) {
            return new BeanUserInfo[size];
        }
    };

    @Override
    public String toString() {
        // Lists the fields up to nextShow plus isYoungerModel. token, secretKey, thirdLoginType,
        // firstCharge and yktk are not included.
        return "BeanUserInfo{" +
                "id='" + id + '\'' +
                ", nickName='" + nickName + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", nobleLevel='" + nobleLevel + '\'' +
                ", hasExp='" + hasExp + '\'' +
                ", needExp='" + needExp + '\'' +
                ", anchorLevel='" + anchorLevel + '\'' +
                ", isAnchor='" + isAnchor + '\'' +
                ", logined='" + logined + '\'' +
                ", coins='" + coins + '\'' +
                ", banSpeak='" + banSpeak + '\'' +
                ", kickOut='" + kickOut + '\'' +
                ", gender='" + gender + '\'' +
                ", city='" + city + '\'' +
                ", birthday='" + birthday + '\'' +
                ", posterUrl='" + posterUrl + '\'' +
                ", attention='" + attention + '\'' +
                ", newFeeds='" + newFeeds + '\'' +
                ", telPhone = '" + telPhone + '\'' +
                ", roomId = '" + roomId + '\'' +
                ", nextShow = '" + nextShow + '\'' +
                ", isYoungerModel = '" + isYoungerModel + '\'' +
                '}';
    }

}

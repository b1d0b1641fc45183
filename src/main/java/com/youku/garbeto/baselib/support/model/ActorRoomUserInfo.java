/*
 * Holds a user's profile, coin count, and speaking and kick-out flags for a room, as three nested
 * entities under one holder that travels through Parcel. Every class here is both Serializable and
 * Parcelable. Each one writes its fields in a fixed order in writeToParcel and reads them back in
 * the same order in its Parcel constructor. The holder's no-arg constructor fills all three
 * entities, while its Parcel constructor keeps whatever readParcelable returns, null included. The
 * toString methods build JSON-like text by hand.
 */
package com.youku.garbeto.baselib.support.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ActorRoomUserInfo implements Serializable,Parcelable {
    /**
     * Four flags, each parcelled as a single byte (1 for true, 0 for false), followed by
     * roomKickOutMsg as a string. The reader treats any nonzero byte as true.
     */
    public static class RoomStatus implements Serializable, Parcelable {
        public boolean banSpeak;
        public boolean kickOut;
        public boolean roomBanSpeak;
        public boolean roomKickOut;
        public String roomKickOutMsg;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.banSpeak ? (byte)1 : (byte)0);
            dest.writeByte(this.kickOut ? (byte)1 : (byte)0);
            dest.writeByte(this.roomBanSpeak ? (byte)1 : (byte)0);
            dest.writeByte(this.roomKickOut ? (byte)1 : (byte)0);
            dest.writeString(this.roomKickOutMsg);
        }

        public RoomStatus() {
        }

        protected RoomStatus(Parcel in) {
            this.banSpeak = in.readByte() != 0;
            this.kickOut = in.readByte() != 0;
            this.roomBanSpeak = in.readByte() != 0;
            this.roomKickOut = in.readByte() != 0;
            this.roomKickOutMsg = in.readString();
        }

        public static final Creator<RoomStatus> CREATOR = new Creator<RoomStatus>() {
            @Override
            public RoomStatus createFromParcel(Parcel source) {
                return new RoomStatus(source);
            }

            @Override
            public RoomStatus[] newArray(int size) {
                return new RoomStatus[size];
            }
        };

        /**
         * roomKickOutMsg is quoted and not escaped, so a null message prints as the word null
         * inside quotes, and a message containing a quote mark is copied as is.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"banSpeak\":")
              .append(banSpeak);
            sb.append(",\"kickOut\":")
              .append(kickOut);
            sb.append(",\"roomBanSpeak\":")
              .append(roomBanSpeak);
            sb.append(",\"roomKickOut\":")
              .append(roomKickOut);
            sb.append(",\"roomKickOutMsg\":\"")
              .append(roomKickOutMsg)
              .append('\"');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Its Parcel layout is the single long coins. A fresh instance holds 0.
     */
    public static class AccountEntity implements Serializable, Parcelable {
        public long coins;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.coins);
        }

        public AccountEntity() {
        }

        protected AccountEntity(Parcel in) {
            this.coins = in.readLong();
        }

        public static final Creator<AccountEntity> CREATOR = new Creator<AccountEntity>() {
            @Override
            public AccountEntity createFromParcel(Parcel source) {
                return new AccountEntity(source);
            }

            @Override
            public AccountEntity[] newArray(int size) {
                return new AccountEntity[size];
            }
        };

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"coins\":")
              .append(coins);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * The Parcel layout is id, nickName, faceUrl, isAnchor, isLogined, userLevel, gender, isFan,
     * rights, isRoomAnchor, firstCharge. The booleans take one byte each, gender and rights take
     * an int, and id and userLevel take a long.
     */
    public static class UserEntity implements Serializable, Parcelable {
        public long id;//用户ID
        public String nickName;//用户昵称
        public String faceUrl;//用户头像
        public boolean isAnchor;
        public boolean isLogined;
        public long userLevel;
        public int gender;
        public boolean isFan; //是否已关注
        public int rights;
        public boolean isRoomAnchor;//是否是房间相关主播
        public boolean firstCharge;//首冲

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A new field must be written here and read in the Parcel constructor at the same
         * position. Swapping gender and userLevel, for example, would read an int where a long was
         * written and misalign every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.nickName);
            dest.writeString(this.faceUrl);
            dest.writeByte(this.isAnchor ? (byte)1 : (byte)0);
            dest.writeByte(this.isLogined ? (byte)1 : (byte)0);
            dest.writeLong(this.userLevel);
            dest.writeInt(this.gender);
            dest.writeByte(this.isFan ? (byte)1 : (byte)0);
            dest.writeInt(this.rights);
            dest.writeByte(this.isRoomAnchor ? (byte)1 : (byte)0);
            dest.writeByte(this.firstCharge ? (byte)1 : (byte)0);
        }

        public UserEntity() {
        }

        protected UserEntity(Parcel in) {
            this.id = in.readLong();
            this.nickName = in.readString();
            this.faceUrl = in.readString();
            this.isAnchor = in.readByte() != 0;
            this.isLogined = in.readByte() != 0;
            this.userLevel = in.readLong();
            this.gender = in.readInt();
            this.isFan = in.readByte() != 0;
            this.rights = in.readInt();
            this.isRoomAnchor = in.readByte() != 0;
            this.firstCharge = in.readByte() != 0;
        }

        public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
            @Override
            public UserEntity createFromParcel(Parcel source) {
                return new UserEntity(source);
            }

            @Override
            public UserEntity[] newArray(int size) {
                return new UserEntity[size];
            }
        };

        /**
         * Prints isRoomAnchor right after isAnchor, which is not the Parcel order. The print order
         * has no effect on parcelling.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"id\":")
              .append(id);
            sb.append(",\"nickName\":\"")
              .append(nickName)
              .append('\"');
            sb.append(",\"faceUrl\":\"")
              .append(faceUrl)
              .append('\"');
            sb.append(",\"isAnchor\":")
              .append(isAnchor);
            sb.append(",\"isRoomAnchor\":")
              .append(isRoomAnchor);
            sb.append(",\"isLogined\":")
              .append(isLogined);
            sb.append(",\"userLevel\":")
              .append(userLevel);
            sb.append(",\"gender\":")
              .append(gender);
            sb.append(",\"isFan\":")
              .append(isFan);
            sb.append(",\"rights\":")
              .append(rights);
            sb.append(",\"firstCharge\":")
              .append(firstCharge);
            sb.append('}');
            return sb.toString();
        }
    }

    public UserEntity user;
    public AccountEntity account;
    public RoomStatus roomStatus;

    /**
     * Fills all three parts, so a holder built this way never has a null user, account or
     * roomStatus. One rebuilt from a Parcel holds whatever was written, which may be null.
     */
    public ActorRoomUserInfo() {
        this.user = new UserEntity();
        this.account = new AccountEntity();
        this.roomStatus = new RoomStatus();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"user\":")
          .append(user);
        sb.append(",\"account\":")
          .append(account);
        sb.append(",\"roomStatus\":")
          .append(roomStatus);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes the caller's flags on to each entity. writeParcelable stores each entity's class name
     * or a null marker, so the three reads below must come in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.account, flags);
        dest.writeParcelable(this.roomStatus, flags);
    }

    /**
     * Each read supplies that entity's class loader, which readParcelable uses to load the class
     * named in the Parcel and find its CREATOR.
     */
    protected ActorRoomUserInfo(Parcel in) {
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.account = in.readParcelable(AccountEntity.class.getClassLoader());
        this.roomStatus = in.readParcelable(RoomStatus.class.getClassLoader());
    }

    public static final Creator<ActorRoomUserInfo> CREATOR = new Creator<ActorRoomUserInfo>() {
        @Override
        public ActorRoomUserInfo createFromParcel(Parcel source) {
            return new ActorRoomUserInfo(source);
        }

        @Override
        public ActorRoomUserInfo[] newArray(int size) {
            return new ActorRoomUserInfo[size];
        }
    };
}

package com.youku.passport.libs;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * What the server recommends for the next login of this device, and how its invitation looks.
 */
public class LoginArgument implements Parcelable {
    public String loginType;
    public String ytid;
    public String displayName;
    public String portrait;
    public String loginMobile;
    public String maskMobile;
    public String authCode;
    public LoginStyle style;

    @Override
    public int describeContents() {
        return 0;
    }

    /** Travels between screens as its JSON form. */
    @Override
    public void writeToParcel(Parcel aDest, int aFlags) {
        aDest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<LoginArgument> CREATOR = new Creator<LoginArgument>() {
        @Override
        public LoginArgument createFromParcel(Parcel aSource) {
            return JSON.parseObject(aSource.readString(), LoginArgument.class);
        }

        @Override
        public LoginArgument[] newArray(int aSize) {
            return new LoginArgument[aSize];
        }
    };
}

/*
 * Carries share data (title, text, cover image, target links, a type code and an optional Bundle)
 * between Android components, by Java serialization or by Parcel. writeToParcel and the Parcel
 * constructor must use the same field order, which puts shareType between coverUrl and jumpUrl
 * rather than in declaration order; CREATOR rebuilds each instance through that constructor.
 */
package com.youku.laifeng.lib.diff.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LFShare implements Serializable, Parcelable{

	/**
	 * These defaults apply only to the no-argument constructor; the Parcel constructor overwrites
	 * every field.
	 */
	public String title = "来疯直播";
	public String content = "";
	public String coverUrl = "";
	public String jumpUrl = "";
	public int shareType = 0;
	public String weixin_url = "";
	public String weibo_url = "";
	public String other_url = "";
	public Bundle extra;

	public LFShare(){

	}

	protected LFShare(Parcel in) {
		title = in.readString();
		content = in.readString();
		coverUrl = in.readString();
		shareType = in.readInt();
		jumpUrl = in.readString();
		weixin_url = in.readString();
		weibo_url = in.readString();
		other_url = in.readString();
		extra = in.readBundle();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(coverUrl);
		dest.writeInt(shareType);
		dest.writeString(jumpUrl);
		dest.writeString(weixin_url);
		dest.writeString(weibo_url);
		dest.writeString(other_url);
		dest.writeBundle(extra);
	}

	public static final Creator<LFShare> CREATOR = new Creator<LFShare>() {
		@Override
		public LFShare createFromParcel(Parcel in) {
			return new LFShare(in);
		}

		@Override
		public LFShare[] newArray(int size) {
			return new LFShare[size];
		}
	};
}

package com.youku.youkulive.room.preview.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Background entry whose url, name and id fields match the keys in
 * LFActorDataUtil.DEFAULT_BG_STRING.
 */
public class ActorBgModel implements Parcelable {
    public String url;
    public String name;
    public String id;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes url, name then id. The Parcel constructor reads them in the same order, so a new field
     * must sit at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.id);
    }

    public ActorBgModel() {
    }

    protected ActorBgModel(Parcel in) {
        this.url = in.readString();
        this.name = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<ActorBgModel> CREATOR = new Parcelable.Creator<ActorBgModel>() {
        @Override
        public ActorBgModel createFromParcel(Parcel source) {
            return new ActorBgModel(source);
        }

        @Override
        public ActorBgModel[] newArray(int size) {
            return new ActorBgModel[size];
        }
    };
}

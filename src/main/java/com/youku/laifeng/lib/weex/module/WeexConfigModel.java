/*
 * Parcelable holder for the three strings a Weex page needs: the url used to look up its bundle
 * address, the H5 fallback url and the page name. It reaches WeexFragment through the fragment's
 * arguments. Fields not set through the setters stay null.
 */
package com.youku.laifeng.lib.weex.module;

import android.os.Parcel;
import android.os.Parcelable;

public class WeexConfigModel implements Parcelable{

    private String mUrl;
    private String mH5Url;
    private String mPageName;

    public WeexConfigModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (url, H5 url, page name).
     * Changing one order without the other swaps the values.
     */
    protected WeexConfigModel(Parcel in) {
        mUrl = in.readString();
        mH5Url = in.readString();
        mPageName = in.readString();
    }


    /**
     * Required so that Bundle.getParcelable can rebuild the model in WeexFragment.initView.
     */
    public static final Creator<WeexConfigModel> CREATOR = new Creator<WeexConfigModel>() {
        @Override
        public WeexConfigModel createFromParcel(Parcel in) {
            return new WeexConfigModel(in);
        }

        @Override
        public WeexConfigModel[] newArray(int size) {
            return new WeexConfigModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mH5Url);
        dest.writeString(mPageName);
    }

    public String getH5Url() {
        return mH5Url;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPageName() {
        return mPageName;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setH5Url(String mH5Url) {
        this.mH5Url = mH5Url;
    }

    public void setPageName(String mPageName) {
        this.mPageName = mPageName;
    }
}

/*
 * Shows one selected entry from a list of InfoItem values as an icon plus that entry's content
 * text, with an expand arrow that appears only when the list has more than one entry. setData
 * stores the icon, list, selection and callback, and setSelectedPosition later changes the
 * selection; both check the index and then redraw through setDataToView. A click on the whole
 * layout does not change the selection itself: it hands the list and the current index to the
 * ExpandCallback, and only when there is more than one entry to choose from.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.usercenter.passport.R;

import java.util.ArrayList;

public class ExpandableLinearLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Parcelable pair of strings; this layout displays only content, while title travels with it.
     */
    public static class InfoItem implements Parcelable {
        public String title;
        public String content;

        public InfoItem() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them, title then content;
         * changing one order without the other swaps the values.
         */
        protected InfoItem(Parcel in) {
            title = in.readString();
            content = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
        }

        public static final Creator<InfoItem> CREATOR = new Creator<InfoItem>() {
            @Override
            public InfoItem createFromParcel(Parcel in) {
                return new InfoItem(in);
            }

            @Override
            public InfoItem[] newArray(int size) {
                return new InfoItem[size];
            }
        };
    }

    /**
     * Text size in pixels from the textSize attribute; 0 when the attribute is absent, which
     * leaves the inflated layout's own size in place.
     */
    private float textSize;

    private ImageView portraitView;
    private TextView contentView;
    private ImageView expandView;

    /**
     * Index into dataList; stays 0 until setData or setSelectedPosition assigns a checked value.
     */
    private int selectedPosition = 0;
    @DrawableRes
    private int iconRes;
    private ArrayList<InfoItem> dataList;
    private ExpandCallback callback;

    public interface ExpandCallback {
        @UiThread
        void onItemSelected(ExpandableLinearLayout self, ArrayList<InfoItem> dataArray, int selectedPosition);
    }

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLinearLayout);
        textSize = a.getDimensionPixelSize(R.styleable.ExpandableLinearLayout_textSize, 0);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.passport_expand_linear_layout, this);
        portraitView = findViewById(R.id.portrait);
        contentView = findViewById(R.id.content);
        expandView = findViewById(R.id.expand);

        // Only a positive attribute overrides the size, and it is applied as pixels because
        // getDimensionPixelSize already converted it.
        if (textSize > 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // The whole layout is the click target, so taps on the icon, text or arrow all reach
        // onClick.
        setOnClickListener(this);
    }

    public ArrayList<InfoItem> getDataList() {
        return dataList;
    }

    public void setData(@DrawableRes int iconRes,
                        int selectedPosition,
                        ArrayList<InfoItem> dataList,
                        ExpandCallback callback) {

        // Rejects a null or empty list and any index outside 0..size-1 (a size of 2 allows only 0
        // or 1) before any field changes, so a failed call leaves the previous state intact.
        if (dataList == null || dataList.size() < 1
                || selectedPosition < 0
                || selectedPosition >= dataList.size()) {

            throw new IllegalArgumentException(
                    "The input params for ExpandableLinearLayout is illegal");
        }

        this.iconRes = iconRes;
        this.selectedPosition = selectedPosition;
        // The list is kept by reference, so getDataList returns the same object the caller passed
        // in.
        this.dataList = dataList;
        this.callback = callback;

        setDataToView(this.dataList.get(this.selectedPosition));
    }

    private void setDataToView(InfoItem item) {
        portraitView.setVisibility(VISIBLE);
        portraitView.setImageResource(iconRes);
        contentView.setText(item.content);

        // With a single entry there is nothing to switch to, so the arrow is removed from layout
        // and onClick stays silent.
        if (this.dataList.size() > 1) {
            expandView.setVisibility(VISIBLE);
        } else {
            expandView.setVisibility(GONE);
        }
    }

    public void setSelectedPosition(int pos) {
        // A null dataList fails this check as well, so setData must be called before this method.
        if (this.dataList == null || this.dataList.size() < 1
                || pos < 0 || pos >= this.dataList.size()) {
            throw new IllegalArgumentException(
                    "The input params for ExpandableLinearLayout is illegal");
        }

        this.selectedPosition = pos;
        setDataToView(this.dataList.get(this.selectedPosition));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onClick(View v) {
        // A click needs a list of at least two entries and a callback; otherwise it is ignored.
        if (this.dataList != null && this.dataList.size() > 1 && this.callback != null) {
            this.callback.onItemSelected(this, this.dataList, this.selectedPosition);
        }
    }
}

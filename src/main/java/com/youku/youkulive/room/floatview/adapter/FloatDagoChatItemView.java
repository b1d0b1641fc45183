/*
 * Draws a DagoCell as one row of rich text on a rounded background. Each item in the cell becomes
 * a span from DrawCellItemUtils, chosen by its class and appended to a shared builder, which then
 * becomes the TextView's text. After the text, a rounded rectangle with the cell's optional fill
 * colour and border is set as the background. Text, image and button items receive the click
 * listener, and button items also get a callback that deletes given text from what is shown.
 */
package com.youku.youkulive.room.floatview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.DrawCellItemUtils;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.OnCellClickListener;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.AnchorLevelCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.BaseCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.ButtonCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.DagoCell;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.FaceCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.GiftCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.ImageCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.MedalCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.TextCellItem;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.UserLevelCellItem;
import com.youku.laifeng.baselib.utils.UIUtil;

public class FloatDagoChatItemView extends LinearLayout {
    private final static String TAG = "ChatItemView";

    private int mFontSize = 14;
    private TextView mContextTextView;

    /**
     * Reused by every draw and emptied at the end of drawCell; if an item draw throws first, its
     * partial content stays for the next draw.
     */
    final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private OnCellClickListener onItemViewClick;


    /**
     * Removes the last occurrence of content from the shown text; if it is not found, start is -1,
     * the delete throws, and the exception is ignored, leaving the text unchanged.
     */
    private DrawCellItemUtils.DeleteTextSpanCallBack mCallBack = new DrawCellItemUtils.DeleteTextSpanCallBack() {
        @Override
        public void removeText(String content) {
            try {
                CharSequence text = mContextTextView.getText();
                int start = text.toString().lastIndexOf(content);
                int end = start + content.length();
                SpannableStringBuilder shown = new SpannableStringBuilder(text);
                shown.delete(start, end);
                mContextTextView.setText(shown);
            } catch (Exception e) {
            }
        }
    };

    public FloatDagoChatItemView(Context context) {
        super(context);
        initView(context);
    }

    public FloatDagoChatItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatDagoChatItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        mContextTextView = new TextView(context);
        mContextTextView.setIncludeFontPadding(false);
        this.addView(mContextTextView);
    }


    public void drawCell(DagoCell cell) {

        // A null cell or one with no items leaves the view showing what it drew last.
        if (cell != null && !cell.cell.isEmpty()) {

            MyLog.i(TAG, "drawCell: " + cell.cell.size());

            // Taken from the cell each draw, so a cell fontSize of 0 or less falls back to 14.
            mFontSize = cell.fontSize > 0 ? cell.fontSize : 14;

            // Items of any class not listed below add nothing to the text.
            for (BaseCellItem item : cell.cell) {
                 if (item instanceof TextCellItem) {
                    mBuilder.append(DrawCellItemUtils.drawTextCellItem((TextCellItem) item, onItemViewClick));
                } else if (item instanceof ImageCellItem) {
                    mBuilder.append(DrawCellItemUtils.drawImageCellItem((ImageCellItem) item, onItemViewClick));
                } else if (item instanceof FaceCellItem) {
                    mBuilder.append(DrawCellItemUtils.drawFaceCellItem((FaceCellItem) item));
                } else if (item instanceof GiftCellItem) {
                    mBuilder.append(DrawCellItemUtils.drawGiftCellItem((GiftCellItem) item));
                } else if (item instanceof MedalCellItem) {
                    mBuilder.append(DrawCellItemUtils.drawMedalCellItem((MedalCellItem) item));
                } else if (item instanceof AnchorLevelCellItem) {
                    mBuilder.append(DrawCellItemUtils.drawAnchorLevelCellItem((AnchorLevelCellItem) item));
                } else if (item instanceof UserLevelCellItem) {
                    mBuilder.append(DrawCellItemUtils.drawUserLevelCellItem((UserLevelCellItem) item));
                } else if (item instanceof ButtonCellItem) {
                    mBuilder.append(DrawCellItemUtils.drawButtonCellItem((ButtonCellItem) item, onItemViewClick, mCallBack));
                }
            }

            mContextTextView.setIncludeFontPadding(false);
            mContextTextView.setGravity(Gravity.CENTER_VERTICAL);
            mContextTextView.setLineSpacing(0, 1.2f);
            // A colour of 0 is transparent, so tapping a clickable span shows no highlight.
            mContextTextView.setHighlightColor(0);
            // The single-argument setTextSize uses scaled pixels.
            mContextTextView.setTextSize(mFontSize);
            mContextTextView.setText(mBuilder);
            mBuilder.clear();

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(UIUtil.dip2px(13));
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; an
            // empty bgColor leaves the shape unfilled.
            if (!TextUtils.isEmpty(cell.bgColor)) {
                gd.setColor(Color.parseColor(cell.bgColor));
            }
            if (cell.borderWidth > 0) {
                // The border is drawn only when borderWidth is positive, and the width is used as
                // pixels without conversion.
                gd.setStroke(cell.borderWidth, Color.parseColor(cell.borderColor));
            }
            // A new drawable is built on every draw, so a recycled view never keeps the previous
            // cell's colours.
            this.setBackground(gd);
            this.setPadding(UIUtil.dip2px(9), UIUtil.dip2px(6), UIUtil.dip2px(9), UIUtil.dip2px(6));
        }
    }


    public void setOnItemViewClick(OnCellClickListener onItemViewClick) {
        this.onItemViewClick = onItemViewClick;
    }


    public void setFontSize(int fontSize) {
        // drawCell sets mFontSize from the cell before it is used, so this value lasts only until
        // the next draw.
        mFontSize = fontSize;
    }

    public void setMaxLine(int line) {
        if (mContextTextView != null) {
            mContextTextView.setMaxLines(line);
        }
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        if (mContextTextView != null) {
            mContextTextView.setEllipsize(where);
        }
    }
}

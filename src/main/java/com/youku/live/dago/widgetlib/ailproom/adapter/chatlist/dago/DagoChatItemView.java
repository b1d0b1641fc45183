/*
 * Renders one chat line: drawCell walks a DagoCell's items in order and appends each one's span to
 * a single reused SpannableStringBuilder, which goes into one TextView. A text item of the form
 * "[name]" that matches a yell resource is shown as a sized image beside the text instead. The
 * line's background is built from the cell's colours and border on each draw. The builder is
 * shared by drawCell, the button delete callback and onDetachedFromWindow, so each draw first
 * clears it.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.phenix.intf.Phenix;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.adapter.YellInfoBean;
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
import com.youku.live.dago.widgetlib.ailproom.manager.BaseInfoBean;
import com.youku.live.dago.widgetlib.ailproom.manager.ChatResourceManager;
import com.youku.laifeng.baselib.utils.UIUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * 单行评论视图
 */
public class DagoChatItemView extends LinearLayout implements IDagoChatItemView {

    private static final String TAG = "ChatItemView";

    /**
     * Holds the entire rendered line as spans; its text is what removeText searches.
     */
    private TextView mContextTextView;
    /**
     *加油的view
     */
    private ImageView         mYellImageView;
    /**
     * Read while spans are built in drawCell, so it must be set before drawCell for the text,
     * image and button spans to carry it.
     */
    private OnCellClickListener onItemViewClick;

    /**
     * Size used for the current draw; a positive bean.fontSize overrides it.
     */
    private int mFontSize = 14;

    /**
     * Fallback for cells whose fontSize is zero or less, starting at 14 and changed only by
     * setFontSize.
     */
    private int mBaseFontSize = 14;

    public DagoChatItemView(Context aContext) {
        super(aContext);
        initView(aContext);
    }

    public DagoChatItemView(Context aContext, @Nullable AttributeSet aAttributeSet) {
        super(aContext, aAttributeSet);
        initView(aContext);
    }

    public DagoChatItemView(Context aContext, @Nullable AttributeSet aAttributeSet, int aDefStyleAttr) {
        super(aContext, aAttributeSet, aDefStyleAttr);
        initView(aContext);

        // This constructor alone tries to register with EventBus, and onDetachedFromWindow
        // unregisters. The isRegistered check stops EventBus from throwing on a second register,
        // and a register refused for lack of handler methods leaves the view unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                MyLog.i(TAG, "register skipped: " + e.getMessage());
            }
        }
    }

    /**
     * Children are added text first, then image, so in the default horizontal LinearLayout the
     * yell image sits to the right of the text.
     */
    private void initView(Context aContext) {

        mContextTextView = new TextView(aContext);
        mContextTextView.setIncludeFontPadding(false);
        mContextTextView.setGravity(Gravity.CENTER_VERTICAL);
        mContextTextView.setLineSpacing(0, 1.2f);
        // A zero highlight colour hides the tap highlight on clickable spans, which only receive
        // taps through LinkMovementMethod.
        mContextTextView.setHighlightColor(0);
        mContextTextView.setMovementMethod(LinkMovementMethod.getInstance());

        this.setPadding(UIUtil.dip2px(9),UIUtil.dip2px(6),UIUtil.dip2px(9),UIUtil.dip2px(6));

        addView(mContextTextView);
        setGravity(Gravity.CENTER_VERTICAL);

        //加油相关
        mYellImageView = new ImageView(aContext);
        mYellImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Starting size of 60 by 60 dp; drawCell resizes it to each yell's w and h.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(UIUtil.dip2px(60), UIUtil.dip2px(60));
        mYellImageView.setLayoutParams(linearParams);
        mYellImageView.setVisibility(View.GONE);
        addView(mYellImageView);
    }

    /**
     * Start time of the current draw, used only by the two timing logs.
     */
    long lastTime = 0;
    @Override
    public void drawCell(DagoCell bean, String aJoinGroupName) {

        // An empty cell list returns without touching the view, so it keeps whatever it showed
        // before.
        if (bean == null || bean.cell.isEmpty()) {
            return;
        }
        MyLog.i(TAG, "drawCell: " + bean.cell.size());
        // A font size of zero or less falls back to the base size, which is either the default 14
        // or the value from setFontSize.
        mFontSize = bean.fontSize>0?bean.fontSize:mBaseFontSize;
        // Hidden on every draw so a reused view drops an earlier yell image; only a matching text
        // item shows it again.
        mYellImageView.setVisibility(View.GONE);
        lastTime = System.currentTimeMillis();

        mBuilder.clear();
        mBuilder.clearSpans();
        TextCellItem tmpTextCellItem = null;

        for (BaseCellItem baseCmd : bean.cell) {
            if (baseCmd instanceof TextCellItem) {
                tmpTextCellItem = (TextCellItem) baseCmd;
                YellInfoBean yellBean = getYellBean(tmpTextCellItem.text);
                // Yell path: needs a matching YellInfoBean with a non-empty url and the GIF
                // downgrade switch off; otherwise the item is drawn as plain text.
                if (yellBean != null && !TextUtils.isEmpty(yellBean.url) && !ChatResourceManager.getInstance().isOrangeDowngradeGif()) {
                    //加空格
                    mBuilder.append("  ");

                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mYellImageView.getLayoutParams();
                    // Layout params are reset only when the size differs, e.g. a yell with w 60
                    // and h 60 keeps the initial params and requests no new layout.
                    if (linearParams.width != UIUtil.dip2px(yellBean.w) || linearParams.height != UIUtil.dip2px(yellBean.h)) {
                        linearParams.width = UIUtil.dip2px(yellBean.w);
                        linearParams.height = UIUtil.dip2px(yellBean.h);
                        mYellImageView.setLayoutParams(linearParams);
                    }
                    // A single ImageView serves the whole line, so if several text items match,
                    // the last one's image is the one shown.
                    Phenix.instance().load(yellBean.url).into(mYellImageView);
                    mYellImageView.setVisibility(View.VISIBLE);
                } else {
                    mBuilder.append(DrawCellItemUtils.drawTextCellItem(tmpTextCellItem, onItemViewClick));
                }

            } else if (baseCmd instanceof ImageCellItem) {
                mBuilder.append(DrawCellItemUtils.drawImageCellItem(mContextTextView,(ImageCellItem) baseCmd, onItemViewClick));
            } else if (baseCmd instanceof FaceCellItem) {
                mBuilder.append(DrawCellItemUtils.drawFaceCellItem((FaceCellItem) baseCmd));
            } else if (baseCmd instanceof GiftCellItem) {
                mBuilder.append(DrawCellItemUtils.drawGiftCellItem(mContextTextView,(GiftCellItem) baseCmd));
            } else if (baseCmd instanceof MedalCellItem) {
                mBuilder.append(DrawCellItemUtils.drawMedalCellItem(mContextTextView,(MedalCellItem) baseCmd, aJoinGroupName));
            } else if (baseCmd instanceof AnchorLevelCellItem) {
                mBuilder.append(DrawCellItemUtils.drawAnchorLevelCellItem((AnchorLevelCellItem) baseCmd));
            } else if (baseCmd instanceof UserLevelCellItem) {
                mBuilder.append(DrawCellItemUtils.drawUserLevelCellItem((UserLevelCellItem) baseCmd));
            } else if (baseCmd instanceof ButtonCellItem) {
                // The button gets mCallBack so that pressing it can delete its own text from this
                // line. Items of any other type are skipped.
                mBuilder.append(DrawCellItemUtils.drawButtonCellItem((ButtonCellItem) baseCmd, onItemViewClick, mCallBack));
            }
        }

        MyLog.i(TAG, "drawCellPoint draw: " + (System.currentTimeMillis() - lastTime));
        mContextTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFontSize);
        mContextTextView.setText(mBuilder);
        setBackground(getCellBgDrawable(bean));
        MyLog.i(TAG, "drawCellPoint total: " + (System.currentTimeMillis() - lastTime));
    }

    /**
     * A solid bgColor fill is replaced by a left-to-right gradient from nBgColor to bgColor when
     * both are set and nBgColor is not "#FFFFFFFF". For example, bgColor "#FF000000" with nBgColor
     * "#FF0000FF" gives a blue-to-black gradient. borderWidth goes to setStroke unconverted, so it
     * is in pixels, while the 13 dp radius is converted.
     */
    private GradientDrawable getCellBgDrawable(DagoCell bean) {
        GradientDrawable cellBgDrawable = new GradientDrawable();
        if (!TextUtils.isEmpty(bean.bgColor)){
            cellBgDrawable.setColor(Color.parseColor(bean.bgColor));
        }
        if(!TextUtils.isEmpty(bean.bgColor) && !TextUtils.isEmpty(bean.nBgColor) && !"#FFFFFFFF".equals(bean.nBgColor)){
            cellBgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(bean.nBgColor),Color.parseColor(bean.bgColor)});
        }
        if (bean.borderWidth > 0) {
            cellBgDrawable.setStroke(bean.borderWidth, Color.parseColor(bean.borderColor));
        }
        cellBgDrawable.setShape(GradientDrawable.RECTANGLE);
        cellBgDrawable.setCornerRadius(UIUtil.dip2px(13));

        return cellBgDrawable;
    }

    @Override
    public void setOnItemViewClick(OnCellClickListener aOnItemViewClick) {
        onItemViewClick = aOnItemViewClick;
    }

    /**
     * Sets both the current and the fallback size; a later cell with a positive fontSize still
     * overrides it.
     */
    @Override
    public void setFontSize(int aFontSize) {
        mFontSize = aFontSize;
        mBaseFontSize = aFontSize;
    }

    /**
     * Reused for every draw, and deleted from in place by removeText, so the on-screen text and
     * this builder hold the same characters.
     */
    final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    /**
     * Undoes the EventBus registration made by the three-argument constructor and empties the
     * shared builder.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            if (mBuilder != null) {
                mBuilder.clear();
                mBuilder.clearSpans();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 内容以'['开头并以']'结尾时，取[]中的名称匹配加油资源
     */
    private YellInfoBean getYellBean(final String aName) {

        if (isHasYellContent(aName)) {
            String name = aName.substring(1, aName.length() - 1);
            if (!TextUtils.isEmpty(name)) {
                BaseInfoBean etBaseInfoBean = ChatResourceManager.getInstance().getYellSource(name);
                //匹配yell 完成
                if (etBaseInfoBean != null && (etBaseInfoBean instanceof YellInfoBean)) {
                    return (YellInfoBean) etBaseInfoBean;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Needs both brackets, so "[" alone is rejected because it does not end with "]", while "[]"
     * passes here and is then rejected by getYellBean.
     */
    private boolean isHasYellContent(final String aName) {
        if (TextUtils.isEmpty(aName)) {
            return false;
        }
        if (aName.startsWith("[") && aName.endsWith("]")) {
            return true;
        }
        return false;
    }

    /**
     * Finds the last occurrence of the button text in the displayed line and deletes that range
     * from mBuilder, then shows the builder again. If the text is absent, lastIndexOf gives -1,
     * delete throws, and the empty catch leaves the line unchanged.
     */
    private DrawCellItemUtils.DeleteTextSpanCallBack mCallBack = new DrawCellItemUtils.DeleteTextSpanCallBack() {
        @Override
        public void removeText(final String aButtonContent) {
            //安全编码
            try {
                CharSequence inputText = mContextTextView.getText();
                int        start       = inputText.toString().lastIndexOf(aButtonContent);
                int        end         = start + aButtonContent.length();

                mBuilder.delete(start, end);
                mContextTextView.setText(mBuilder);
            } catch (Exception e) {

            }
        }
    };
}

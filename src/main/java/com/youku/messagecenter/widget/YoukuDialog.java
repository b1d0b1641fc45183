/*
 * Styled dialog showing an optional title, a message and up to two buttons, in a standard or
 * vertical layout chosen by TYPE. The text and listener setters only store values, and onCreate
 * applies them when the dialog is first shown. Calls made after that therefore do not change the
 * title, message or button text. The two visibility setters also update the views once they exist.
 * A positive tap runs its listener, if any, and then dismisses; a negative tap dismisses only when
 * no listener is set.
 */
package com.youku.messagecenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.messagecenter.R;

public class YoukuDialog extends Dialog {

    private View title_layout;
    /**
     * tips hides the positive button; vertical switches to the vertical layouts; normal keeps the
     * standard ones.
     */
    public static enum TYPE{tips,normal,vertical};
    public TYPE currentType;
    OnItemConfirmListener onItemConfirmListener;
    public interface OnItemConfirmListener{
        public void onCancel(View v);
        public void onConfirm(View v);
    }
    private TextView title;
    private View dialog_item_divider;
    private TextView contentTV;
    /**
     * Zero means unset, and onCreate applies these only when they are non-zero.
     */
    private int negtive_btn_layout_resId = 0;
    private int negtive_btn_color_resId = 0;
    private boolean isNormalPositiveShow = true;
    private boolean isNormalNegtiveBtnShow = true;

    protected Context mContext;
    protected View positive_btn_layout;
    protected View negtive_btn_layout;
    protected TextView positiveBtn;
    protected TextView negtiveBtn;

    private String titleText;
    private String content;
    private String positiveText;
    private String negitiveText;
    private View.OnClickListener positiveBtnListener;
    private View.OnClickListener normalPositiveBtnListener;
    private View.OnClickListener normalNegtiveBtnListener;
    private OnClickListener listener;

    /**
     * Without a type, currentType stays null, and onCreate uses the standard layouts with both
     * buttons shown.
     */
    public YoukuDialog(Context context) {
        super(context, R.style.MessageCenterYoukuDialog);
        mContext = context;
    }

    public YoukuDialog(Context context, TYPE type) {
        super(context, R.style.MessageCenterYoukuDialog);
        mContext = context;
        currentType = type;
        if (type == TYPE.tips) {
            isNormalPositiveShow = false;
        }
    }

    /**
     * This must run after setContentView, because it adds the message view into
     * dialog_include_layout of that layout, and the message layout's root must be a TextView for
     * the cast. An override that leaves contentTV null is tolerated by onCreate.
     */
    protected void initContentLayout(){
        int content_layotu_id = R.layout.youku_message_center_dialog_standard_tips;
        if(currentType == TYPE.tips){
            isNormalPositiveShow = false;
        }else if(currentType == TYPE.vertical){
            content_layotu_id = R.layout.youku_message_center_dialog_vertical_tips;
        }
        contentTV = (TextView) LayoutInflater.from(mContext).inflate(
                content_layotu_id, null);
        ((ViewGroup)findViewById(R.id.dialog_include_layout)).addView(contentTV);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = R.layout.youku_message_center_dialog_standard;
        // For tips, this overrides any earlier setNormalPositiveShow(true), so a tips dialog
        // always opens with the positive button hidden.
        if(currentType == TYPE.tips){
            isNormalPositiveShow = false;
        }else if(currentType == TYPE.vertical){
            layoutId = R.layout.youku_message_center_dialog_vertical;
        }

        setContentView(layoutId);

        initContentLayout();

        title_layout = findViewById(R.id.title_layout);
        title = (TextView) findViewById(R.id.title);

        positive_btn_layout = findViewById(R.id.positive_btn_layout);
        negtive_btn_layout = findViewById(R.id.negtive_btn_layout);
        dialog_item_divider = findViewById(R.id.dialog_item_divider);

        positiveBtn = (TextView) findViewById(R.id.positive_btn);
        negtiveBtn = (TextView) findViewById(R.id.negtive_btn);
        positive_btn_layout.setVisibility(isNormalPositiveShow?View.VISIBLE:View.GONE);
        negtive_btn_layout.setVisibility(isNormalNegtiveBtnShow?View.VISIBLE:View.GONE);
        if(dialog_item_divider != null){
            // The divider shows only while both buttons show.
            dialog_item_divider.setVisibility(isNormalNegtiveBtnShow&&isNormalPositiveShow?View.VISIBLE:View.GONE);
        }
        if(negtive_btn_layout_resId != 0){
            negtive_btn_layout.setBackgroundResource(negtive_btn_layout_resId);
        }
        if(negtive_btn_color_resId != 0){
            negtiveBtn.setTextColor(negtive_btn_color_resId);
        }
        // title_layout becomes visible only when a title was set; otherwise it keeps the layout's
        // default visibility.
        if(titleText != null){
            title_layout.setVisibility(View.VISIBLE);
            title.setText(titleText);
        }

        if(contentTV != null){
            // A null or empty message hides the message view completely.
            if(content == null || content.length()==0){
                contentTV.setVisibility(View.GONE);
            }else{
                contentTV.setVisibility(View.VISIBLE);
                contentTV.setText(content);
            }
        }

        // When no text was set, or it is empty, each button keeps the text from its layout.
        if(positiveText != null && positiveText.length() != 0){
            positiveBtn.setText(positiveText);
        }
        if(negitiveText != null && negitiveText.length() != 0){
            negtiveBtn.setText(negitiveText);
        }

        // The click handlers read the listener fields at tap time, so listener setters called
        // after creation still change what a tap does.
        setNormalListener();
    }

    /**
     * 使用positiveBtnListener的按钮监听
     */
    private void setListeners() {
        positive_btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (positiveBtnListener == null) {
                    dismiss();
                } else {
                    positiveBtnListener.onClick(v);
                    dismiss();
                }
            }
        });
        negtive_btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 普通content，两个按钮layout
     */
    private void setNormalListener() {
        positive_btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (normalPositiveBtnListener == null) {
                    dismiss();
                } else {
                    normalPositiveBtnListener.onClick(v);
                    dismiss();
                }
            }
        });
        negtive_btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a listener, the negative tap leaves the dialog open unless the listener
                // dismisses it.
                if (normalNegtiveBtnListener == null) {
                    dismiss();
                } else {
                    normalNegtiveBtnListener.onClick(v);
                }
            }
        });
    }

    public void setNormalPositiveShow(boolean visibile) {
        isNormalPositiveShow = visibile;
        // Before onCreate only the flag is stored. After it, the view updates as well, and here
        // the divider follows the positive flag alone.
        if(positive_btn_layout!=null){
            positive_btn_layout.setVisibility(isNormalPositiveShow?View.VISIBLE:View.GONE);
            if(dialog_item_divider != null){
                dialog_item_divider.setVisibility(visibile?View.VISIBLE:View.GONE);
            }
        }
    }

    public void setNormalNegtiveBtnShow(boolean visibile) {
        isNormalNegtiveBtnShow = visibile;
        if(negtive_btn_layout != null){
            negtive_btn_layout.setVisibility(isNormalNegtiveBtnShow?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 设置Positive btn
     *
     * @param resId
     * @param normalOnClickListener
     */
    public void setNormalPositiveBtn(int resId,
                                     View.OnClickListener normalOnClickListener) {
        normalPositiveBtnListener = normalOnClickListener;
        // The text is resolved now, so resId must name an unstyled string resource for the String
        // cast to hold.
        positiveText = (String) mContext.getResources().getText(resId);
    }

    /**
     * 设置Negtive btn
     *
     * @param resId
     * @param normalOnClickListener
     */
    public void setNormalNegtiveBtn(int resId,
                                    View.OnClickListener normalOnClickListener) {
        normalNegtiveBtnListener = normalOnClickListener;
        negitiveText = (String) mContext.getResources().getText(resId);
    }

    /**
     * 设置Positive btn
     *
     * @param text
     * @param normalOnClickListener
     */
    public void setNormalPositiveBtn(String text,
                                     View.OnClickListener normalOnClickListener) {
        normalPositiveBtnListener = normalOnClickListener;
        positiveText = text;
    }


    /**
     * 设置Negtive btn
     *
     * @param text
     * @param normalOnClickListener
     */
    public void setNormalNegtiveBtn(String text,
                                    View.OnClickListener normalOnClickListener) {
        normalNegtiveBtnListener = normalOnClickListener;
        negitiveText = text;
    }

    public void setMessage(int id){
        content = (String) mContext.getResources().getText(id);
    }

    @Override
    public void setTitle(int id){
        titleText = (String) mContext.getResources().getText(id);
    }

    public void setMessage(String message){
        content = message;
    }

    public void setTitle(String title){
        titleText = title;
    }

    public interface OnClickListener {
        void onClick(int which);
    }

    public OnItemConfirmListener getOnItemConfirmListener() {
        return onItemConfirmListener;
    }

    public void setOnItemConfirmListener(
            OnItemConfirmListener onItemConfirmListener) {
        this.onItemConfirmListener = onItemConfirmListener;
    }

}

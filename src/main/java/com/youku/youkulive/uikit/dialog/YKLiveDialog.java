/*
 * General dialog built from a DialogConfig: a title, body text or a custom view, OK and cancel
 * buttons, and an optional close icon. The config object is kept by reference. Labels, visibility
 * and colours are read from it once, when the dialog is created. Listeners are read at click time,
 * so setters still work after the dialog is shown. Each button calls its listener if one is set,
 * then dismisses the dialog.
 */
package com.youku.youkulive.uikit.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.youkulive.uikit.R;

public class YKLiveDialog extends Dialog{
    private FrameLayout contentView;//内容区域的布局view
    private TextView textTitle;//标题
    private TextView textContent;//正文
    /**
     * Shared with the caller; the setters below write straight into it.
     */
    private DialogConfig mDialogConfig;//配置
    public YKLiveDialog(@NonNull Context context,DialogConfig dialogConfig) {
        super(context, R.style.DialogStyleCommon);
        mDialogConfig=dialogConfig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close the dialog, but the back key does, since cancelable is
        // true.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.lf_dialog_account_security);
        initView();
    }

    /**
     * Clips a view to a rounded rectangle of its own size; it does nothing below API 21, for a
     * null view, or for a radius of zero or less.
     */
    @TargetApi(21)
    public static void setClipViewCornerRadius(View view, final int radius) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || view == null || radius <= 0) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Width and height are read each time the outline is built, so the rounding
                // follows the view's current size.
                outline.setRoundRect(0, 0, view.getWidth(),
                        view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    private void initView() {
        // The radius 30 is in pixels, passed directly to setRoundRect.
        setClipViewCornerRadius(findViewById(R.id.rootView),30);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textContent = (TextView) findViewById(R.id.textContent);
        // Title and body are null-checked; the buttons, content frame, divider and close icon are
        // used without checks and must exist in the layout.
        if (textTitle != null) {
            textTitle.setText(mDialogConfig.title);
        }
        if (textContent != null) {
            textContent.setText(mDialogConfig.content);
        }
        contentView = (FrameLayout) findViewById(R.id.contentView);
        // The custom view fills the frame and is added alongside any body text, not in place of
        // it.
        if (mDialogConfig.contentView != null) {
            contentView.addView(mDialogConfig.contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        // Null or empty text falls back to the built-in label; the same rule applies to okText
        // below.
        if (TextUtils.isEmpty(mDialogConfig.cancelText)) {
            btnCancel.setText("取消");
        } else {
            btnCancel.setText(mDialogConfig.cancelText);
        }
        // The default cancelTextColor is empty, so the fixed fallback colour applies unless a
        // colour string is set; a malformed string makes parseColor throw.
        if (!TextUtils.isEmpty(mDialogConfig.cancelTextColor)) {
            btnCancel.setTextColor(Color.parseColor(mDialogConfig.cancelTextColor));
        } else {
            btnCancel.setTextColor(Color.parseColor("#424448"));
        }
        Button btnSure = (Button) findViewById(R.id.btnSure);
        if (TextUtils.isEmpty(mDialogConfig.okText)) {
            btnSure.setText("确定");
        } else {
            btnSure.setText(mDialogConfig.okText);
        }
        View viewCenter = findViewById(R.id.viewCenter);
        // The viewCenter divider is shown or hidden together with the cancel button.
        if (mDialogConfig.isShowCancelBtn) {
            btnCancel.setVisibility(View.VISIBLE);
            viewCenter.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
            viewCenter.setVisibility(View.GONE);
        }
        ImageView btnClose = (ImageView) findViewById(R.id.iv_close);
        if (mDialogConfig.isShowCloseBtn) {
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs first, and the dialog closes whether or not one is set.
                    if (mDialogConfig.onCloseBtnClickListener != null) {
                        mDialogConfig.onCloseBtnClickListener.onClick(v);
                    }
                    dismiss();
                }
            });
        } else {
            btnClose.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogConfig.onCancelBtnClickListener != null) {
                    mDialogConfig.onCancelBtnClickListener.onClick(v);
                }
                dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogConfig.onOkBtnClickListener != null) {
                    mDialogConfig.onOkBtnClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Writes into the shared config; the click handlers read it on each click, so the change
     * applies to the next click.
     */
    public void setOnOkBtnClickListener(OnDialogButtonClickListener onClickListener){
        mDialogConfig.onOkBtnClickListener=onClickListener;
    }
    public void setOnCancelBtnClickListener(OnDialogButtonClickListener onClickListener){
        mDialogConfig.onCancelBtnClickListener=onClickListener;
    }
    public void setOnCloseBtnClickListener(OnDialogButtonClickListener onClickListener){
        mDialogConfig.onCloseBtnClickListener=onClickListener;
    }
    public interface OnDialogButtonClickListener{
        void onClick(View view);
    }

    /**
     * Defaults give a dialog with the 提示 title, an empty body, OK and cancel buttons, and no close
     * icon.
     */
    public static class DialogConfig{
        public String title="提示";//标题
        public String content="";//正文 如果要处理富文本，就直接用view
        public View contentView=null;//自定义内容区域的view
        public String cancelText="取消";
        public String cancelTextColor="";
        public String okText="确定";
        public boolean isShowCancelBtn=true;//是否显示取消按钮
        public boolean isShowCloseBtn=false;//是否显示弹窗右上角的关闭按钮

        public OnDialogButtonClickListener onOkBtnClickListener;//确认按钮事件监听
        public OnDialogButtonClickListener onCancelBtnClickListener;//取消按钮事件监听
        public OnDialogButtonClickListener onCloseBtnClickListener;//关闭按钮事件监听
    }
}

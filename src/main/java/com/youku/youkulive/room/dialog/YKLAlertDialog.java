/*
 * Builds a centered alert with a title, plain-text content, an optional background image and up to
 * two buttons, configured through chained setters. The view tree is inflated in the constructor,
 * so every setter can run before show, but maskClosable is read in onCreate and only counts if set
 * before the first show. Button clicks go either to the shared listener from setListener or to
 * per-button listeners that replace it. No click path dismisses the dialog, so the listeners must
 * do that themselves.
 */
package com.youku.youkulive.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.phenix.intf.Phenix;
import com.youku.youkulive.room.actor.R;

public class YKLAlertDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private View dividerView;
    private View dialogView;
    private ImageView bgImageView;
    /**
     * False by default, so neither an outside touch nor back closes the dialog unless
     * setMaskClosable(true) runs before the first show.
     */
    private boolean maskClosable = false;
    private OnDialogClickListener listener;

    public YKLAlertDialog(@NonNull Context context) {
        super(context, R.style.ActorDialogStyle);
        // Inflating here instead of in onCreate lets the setters reach the views before the dialog
        // is shown.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Read once, on the first show; changing maskClosable later has no effect.
        setCanceledOnTouchOutside(maskClosable);
        setCancelable(maskClosable);
        setContentView(dialogView);
        setDialogWindow(this);
    }

    private void setDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    private void initView() {
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.yklive_alter_dialog, null);
        titleView = (TextView) dialogView.findViewById(R.id.yklive_alter_dialog_title);
        contentView = (TextView) dialogView.findViewById(R.id.yklive_alter_dialog_content);
        cancelView = (TextView) dialogView.findViewById(R.id.yklive_alter_dialog_cancel_btn);
        confirmView = (TextView) dialogView.findViewById(R.id.yklive_alter_dialog_confirm_btn);
        dividerView = dialogView.findViewById(R.id.yklive_alter_dialog_btn_vertical_line);
        bgImageView = (ImageView) dialogView.findViewById(R.id.yklive_alter_dialog_bg);
        // The dialog is the default click handler for both buttons and forwards to listener; the
        // per-button setters replace this handler.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Posted so it runs after layout, when the image has a width. The height is width * 9 / 28
        // in integer division, so a width of 840 gives 270.
        bgImageView.post(new Runnable() {
            @Override
            public void run() {
                int width = bgImageView.getWidth();
                bgImageView.getLayoutParams().height = width * 9 / 28;
                bgImageView.requestLayout();
            }
        });

    }

    public YKLAlertDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public YKLAlertDialog setContent(String content) {
        // Html.fromHtml parses the markup and toString drops the styling, so only the plain text
        // is shown. On API 24 and up the flag form is used.
        String text = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY).toString() : Html.fromHtml(content).toString();
        contentView.setText(text);
        return this;
    }

    public YKLAlertDialog setMaskClosable(boolean maskClosable) {
        this.maskClosable = maskClosable;
        return this;
    }

    public YKLAlertDialog setBackground(String bg) {
        if (bgImageView != null) {
            // Phenix loads the image asynchronously, and its height is already fixed by the ratio
            // set in initView.
            Phenix.instance().load(bg).into(bgImageView);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so the setters' visibility changes are in place; the divider shows
        // only when both buttons are visible.
        if (confirmView != null && cancelView != null) {
            dividerView.setVisibility(confirmView.getVisibility() == View.VISIBLE && cancelView.getVisibility() == View.VISIBLE ?
                    View.VISIBLE : View.GONE);
        }
    }

    public YKLAlertDialog setCancelButtonListener(String title, final OnDialogClickListener listener) {
        if (cancelView != null) {
            cancelView.setText(title);
            // An empty or null title hides the cancel button, which in turn hides the divider at
            // show time.
            cancelView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(YKLAlertDialog.this);
                    }
                }
            });
        }
        return this;
    }

    public YKLAlertDialog setConfirmButtonListener(String btnText, final OnDialogClickListener listener) {
        if (confirmView != null) {
            // An empty text keeps the layout's default label; the confirm button's visibility is
            // never changed here.
            if (!TextUtils.isEmpty(btnText)) {
                confirmView.setText(btnText);
            }
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(YKLAlertDialog.this);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Both buttons call the same listener, so through this path the listener cannot tell cancel
     * from confirm.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            int id = v.getId();
            if (id == R.id.yklive_alter_dialog_cancel_btn) {
                listener.onClick(this);
            } else if (id == R.id.yklive_alter_dialog_confirm_btn) {
                listener.onClick(this);
            }
        }
    }

    public YKLAlertDialog setListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDialogClickListener {
        void onClick(YKLAlertDialog dialog);
    }
}

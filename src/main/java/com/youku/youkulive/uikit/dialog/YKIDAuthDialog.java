/*
 * Shows a fixed-size, centred dialog with an invitation text followed by a link address in a
 * second colour. Both buttons close the dialog; the copy button first puts the address on the
 * clipboard and shows a toast. onCreate sets the window feature and layout, then sizes the window
 * and wires the views, so the views exist when initView looks them up.
 */
package com.youku.youkulive.uikit.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.youku.youkulive.uikit.R;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.UiUtils;

/**
 * Function ：引导前往优酷创作中心完成优酷号入驻的弹窗
 */

public class YKIDAuthDialog extends Dialog implements View.OnClickListener{
    /**优酷创作中心链接*/
    private final String AUTH_URL = "https://mp.youku.com/v2/hi";
    /**正文*/
    private TextView mContentText;
    /**去开启*/
    private Button mGetButton;
    /**复制链接*/
    private Button mCopyButton;

    public YKIDAuthDialog(@NonNull Context context) {
        super(context, R.style.YKIDAuthDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, since the framework rejects feature
        // requests after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lf_dialog_ykid_auth);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setDialogWindow();
        initView();
    }

    private void initView() {
        mContentText = (TextView)findViewById(R.id.tv_content);
        mGetButton = (Button)findViewById(R.id.btn_get);
        mCopyButton = (Button)findViewById(R.id.btn_copy);
        mGetButton.setOnClickListener(this);
        mCopyButton.setOnClickListener(this);
        SpannableStringBuilder ssb=new SpannableStringBuilder();
        // Each part gets its own colour span, and the builder keeps those spans when the parts are
        // joined.
        ssb.append(makeColorText("登陆优酷创作中心官网，完成优酷号\n入驻。这里有多元收入，海量商品池\n更多官方福利。\n","#333333"));
        ssb.append(makeColorText(AUTH_URL,"#469DFF"));
        mContentText.setText(ssb);
    }

    /**
     * 设置dialog的大小及位置
     */
    private void setDialogWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) return;

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width and height are given in dp and converted through UiUtils.dip2px before being
        // applied to the window.
        lp.width = UiUtils.dip2px(getContext(), 267.0F); // 宽度

        lp.height = UiUtils.dip2px(getContext(), 211.0F); // 高度
        lp.gravity= Gravity.CENTER;//居中

        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Every click reaches dismiss(); only the copy button copies first, while the other button
        // just closes.
        if (v.getId() == R.id.btn_copy) { // 复制到剪贴板
            copyUrl();
        }
        dismiss();
    }

    /**
     * 将链接复制到剪贴板
     */
    private void copyUrl() {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("YkLiveAuth", AUTH_URL);
        // With no clipboard service, nothing is copied and no toast shows, but the dialog still
        // closes.
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
            ToastUtil.showCenterToast(getContext(), "复制成功!");
        }
    }

    /**
     * 特殊文字
     * @param text
     * @param color
     * @return
     */
    private CharSequence makeColorText(String text, String color) {
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole string, from 0 to its length; Color.parseColor throws on a
        // malformed colour string.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

/*
 * Shows a centred tip dialog that the user cannot cancel. Its layout is inflated in the
 * constructor, so setContent and setListener can be chained before show. onCreate attaches that
 * prebuilt view and centres the window. A click on the close, reload or confirm area dismisses the
 * dialog and then reports which area was hit to the optional listener.
 */
package com.youku.youkulive.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.youkulive.room.actor.R;

public class YKLCoverDenyDialog extends Dialog implements View.OnClickListener{
    /**
     * Inflation happens here rather than in onCreate, so the content text can be set before the
     * dialog is first shown.
     */
    public YKLCoverDenyDialog(@NonNull Context context) {
        super(context, R.style.ActorDialogStyle);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // With both cancel paths turned off, only the three clickable views wired in initView can
        // close the dialog.
        setCancelable(false);
        setContentView(dialogView);
        setDialogWindow(this);
    }

    private void setDialogWindow(Dialog dialog){
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    private ImageView bgImageView,closeBtn;
    private TextView titleView,contentView,reloadBtn,confirmBtn;
    private View dialogView;
    private View confirmBtnLayout;
    private void initView(){
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.yklive_live_info_tip_dialog,null);
        titleView = dialogView.findViewById(R.id.yklive_live_info_tip_dialog_title);
        contentView = dialogView.findViewById(R.id.yklive_live_info_tip_dialog_content);
        reloadBtn = dialogView.findViewById(R.id.yklive_live_info_tip_dialog_reload_btn);
        confirmBtnLayout = dialogView.findViewById(R.id.yklive_live_info_tip_dialog_confirm_btn_layout);
        confirmBtn = dialogView.findViewById(R.id.yklive_live_info_tip_dialog_confirm_btn);
        bgImageView = dialogView.findViewById(R.id.yklive_live_info_tip_dialog_bg);
        closeBtn = dialogView.findViewById(R.id.yklive_live_info_tip_dialog_close_btn);

        closeBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);
        // The listener is on the confirm button's enclosing layout, not on the button, so onClick
        // matches the layout's id.
        confirmBtnLayout.setOnClickListener(this);

        // Posted so it runs after the first layout pass, when the image has a real width. The
        // height is then set to 9/28 of that width. For example, a 560 px width gives 560*9/28 =
        // 180 px, since the multiply happens before the integer division.
        bgImageView.post(new Runnable() {
            @Override
            public void run() {
                int width = bgImageView.getWidth();
                int height = width * 9/28;
                bgImageView.getLayoutParams().height = height;
                bgImageView.requestLayout();
            }
        });
    }

    /**
     * The content is parsed as HTML. From API 24 the two-argument form with legacy mode is used,
     * and older releases use the one-argument form.
     */
    public YKLCoverDenyDialog setContent(String content){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            contentView.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
        }else{
            contentView.setText(Html.fromHtml(content));
        }
        return this;
    }

    private OnDialogClickListener listener;
    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even when no listener is set.
        dismiss();
        if(listener!=null){
            int id = v.getId();
            if(id == R.id.yklive_live_info_tip_dialog_close_btn){
                listener.clickClose();
            }else if(id == R.id.yklive_live_info_tip_dialog_reload_btn){
                listener.clickReload();
            }else if(id == R.id.yklive_live_info_tip_dialog_confirm_btn_layout){
                listener.clickConfirm();
            }
        }
    }

    public YKLCoverDenyDialog setListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDialogClickListener{
        void clickClose();
        void clickReload();
        void clickConfirm();
    }
}

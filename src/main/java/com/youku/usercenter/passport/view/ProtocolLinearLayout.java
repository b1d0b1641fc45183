/*
 * Shows a checkbox beside agreement text in which the agreement and privacy phrases are clickable
 * links. Touches to the left of the end of the starter phrase are intercepted by the layout
 * itself; on release they toggle the checkbox and report the new state to the listener. Touches
 * further right reach the text, so its link spans can handle them. The layout must be built from
 * an Activity, because the spans are given that Activity.
 */
package com.youku.usercenter.passport.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;

/**
 * 协议组件，包括CheckBox勾选和TextView服务协议
 */
public class ProtocolLinearLayout extends LinearLayout {
    private CheckBox checkBox;
    private TextView protocolText;
    private Context context;
    /**
     * -1 means the hotspot edge has not been measured yet; isTouchOnHotspot computes it on the
     * first touch and reuses it for every later touch.
     */
    private float hotspotX = -1;
    private ProtocolCheckListener callBack;

    public ProtocolLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public ProtocolLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProtocolLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 初始化组件
    private void init(Context context) {
        // Rejects any context that is not an Activity up front, since buildProtocolText casts the
        // stored context to Activity for both spans.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("ProtocolLinearLayout can only run on Activity");
        }

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.passport_register_protocol_layout, this);
        checkBox = (CheckBox) findViewById(R.id.protocol_check);
        checkBox.setChecked(false);

        protocolText = (TextView) findViewById(R.id.passport_protocol_text);
        protocolText.setText(buildProtocolText());
        protocolText.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod delivers taps on the spans to them, and the transparent highlight
        // hides the selection colour shown while a link is pressed.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 添加协议点击部分对应的超级链接
    private SpannableString buildProtocolText() {
        Resources res = context.getResources();
        int color = res.getColor(R.color.passport_desc_text_color_normal);
        String agreementString = res.getString(R.string.passport_agreement);
        String privacyString = res.getString(R.string.passport_privacy);
        // The full sentence is formatted with both phrases inserted, so each phrase can be found
        // in it again below.
        String protocolFullText = res.getString(R.string.passport_protocol_text, agreementString, privacyString);
        PassportConfig config = PassportManager.getInstance().getConfig();
        AgreementSpan agreementSpan = new AgreementSpan((Activity) context, config.mAgreementUrl, agreementString, color,
                "page_regpassport");
        AgreementSpan privacySpan = new AgreementSpan((Activity) context, config.mPrivacyUrl, privacyString, color,
                "page_regpassport");

        // 设定需要设置的位置，然后这部分的文字会被修改
        SpannableString spanText = new SpannableString(protocolFullText);
        // Only the first occurrence of each phrase gets a span. The format string must contain
        // both phrases, because indexOf returns -1 otherwise and a span cannot start at -1.
        int index = protocolFullText.indexOf(agreementString);
        spanText.setSpan(agreementSpan, index, index + agreementString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        index = protocolFullText.indexOf(privacyString);
        spanText.setSpan(privacySpan, index, index + privacyString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanText;
    }

    /**
     * A null string keeps the current text and a colour of 0 keeps the current text colour, so
     * either argument can be skipped.
     */
    public void setSpanText(SpannableString aProtocolString, @ColorInt int aHitLinkColor){
        if(aProtocolString!=null) {
            protocolText.setText(aProtocolString);
        }

        if(aHitLinkColor!=0) {
            protocolText.setTextColor(aHitLinkColor);
        }
    }

    public void setCallBack(ProtocolCheckListener aCallBack) {
        this.callBack = aCallBack;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    // 是否点击在协议提示文字的开头部分
    private boolean isTouchOnHotspot(MotionEvent ev) {
        boolean res = false;

        if (hotspotX == -1) {
            // 获得提示的长度，包括空格
            String starterStr = context.getString(R.string.passport_protocol_starter_text);
            int[] location = new int[2];
            getLocationInWindow(location);
            // The edge is the window x of this layout, plus the left offset of the text view, plus
            // the drawn width of the starter phrase. With the layout at x 40, the text's left at
            // 60 and a phrase 150 pixels wide, raw x values up to 250 count as hotspot hits. The
            // edge is measured only once.
            hotspotX = location[0] + protocolText.getLeft() + protocolText.getPaint().measureText(starterStr);
        }

        float x = ev.getRawX();
        if (x <= hotspotX) {
            res = true;
        }

        return res;
    }

    /*
     * 拦截事件处理，如果协议点击，那么拦截，不进行子view的分发
     * 至于子view的单击，则在onTouchEvent中处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for hotspot touches lets this layout take the gesture away from its child
        // views, so the checkbox and the text never see it and onTouchEvent below handles it
        // instead.
        return isTouchOnHotspot(ev) || super.onInterceptTouchEvent(ev);
    }

    //子view的单击事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for hotspot events so the rest of the gesture comes here; only ACTION_UP
        // toggles the box, so each tap toggles it once.
        boolean res = true;
        if (isTouchOnHotspot(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                checkBox.toggle();
                if (callBack != null) {
                    callBack.onChecked(isChecked());
                }
            }
        } else {
            res = super.onTouchEvent(event);
        }

        return res;
    }

    //对应checkBox的监听事件
    public interface ProtocolCheckListener {
        void onChecked(boolean isChecked);
    }
}

// Stand-in for com.ali.user.mobile.utils.ProtocolHelper (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.register.ProtocolModel;
import com.taobao.login4android.Login;

import java.util.Map;

/** Writes a protocol text with a link on each of its items. */
public class ProtocolHelper {
    public static void generateProtocol(ProtocolModel aModel, final Activity aActivity, TextView aView, final String aPage, boolean aCheck) {
        if (aModel == null || aView == null || aModel.protocolTitle == null) {
            return;
        }
        SpannableString text = new SpannableString(aModel.protocolTitle);
        if (aModel.protocolItems != null) {
            for (final Map.Entry<String, String> item : aModel.protocolItems.entrySet()) {
                int start = aModel.protocolTitle.indexOf(item.getKey());
                if (start < 0) {
                    continue;
                }
                final int color = aModel.protocolItemColor;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View aWidget) {
                        UserTrackAdapter.sendControlUT(aPage, "Protocol");
                        Login.openUrl(aActivity, item.getValue());
                    }

                    @Override
                    public void updateDrawState(TextPaint aPaint) {
                        if (color != 0) {
                            aPaint.setColor(color);
                        }
                    }
                }, start, start + item.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        aView.setText(text);
        aView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

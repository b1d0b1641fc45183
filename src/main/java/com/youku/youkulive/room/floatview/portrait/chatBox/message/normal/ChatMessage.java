/*
 * Wraps a chat line as a CHAT message and turns its raw text into display content.
 * getStringContent converts the expression codes in mContent through ExpressionDict, choosing the
 * conversion by the sender's level. getSpannableContent then runs that converted text through
 * RegularExpressionUtil with the face pattern and no file path to build the spannable.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message.normal;

import android.text.SpannableString;
import android.text.TextUtils;

import com.youku.laifeng.baselib.commonwidget.expression.ExpressionDict;
import com.youku.laifeng.baselib.commonwidget.expression.RegularExpressionUtil;
import com.youku.laifeng.baseutil.utils.StringUtils;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.MessageType;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NormalMessage;

public class ChatMessage extends NormalMessage {

    public ChatMessage(String msg) {
        super(msg);
    }

    @Override
    public MessageType getType() {
        return MessageType.CHAT;
    }

    @Override
    protected SpannableString getSpannableContent() {
        String content = getStringContent();
        String regx= RegularExpressionUtil.facePatten.pattern();
        return RegularExpressionUtil.getExpressionString(content, regx,null);
    }

    @Override
    protected String getStringContent() {
        String content;
        String userLevel=getUserLevel();
        // Only levels above 9 take the real-name conversion. For example, level "10" takes this
        // branch, while "9" or an empty level falls to the low-level variant.
        if(!TextUtils.isEmpty(userLevel) && StringUtils.parse2Int(userLevel)>9) {
            content = ExpressionDict.getInstance().getConvertStringWithRealName(mContent);
        }else{
            content = ExpressionDict.getInstance().getConvertStringWithRealNameLowLv(mContent);
        }

        return content;
    }
}

/*
 * Carries a red packet sent by a viewer. The constructor parses the raw message again and copies
 * the body's sender, amount and timing fields, plus c, e and s, into public fields that callers
 * read directly. The chat text is only the sender's name, and the user id is the sender id turned
 * into a string.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message.normal;

import com.youku.laifeng.baseutil.utils.StringUtils;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.MessageType;
import com.youku.youkulive.room.floatview.portrait.chatBox.message.NormalMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewerRedPacketMessage extends NormalMessage {
    public String aun;//发送者姓名
    public int aui;//发送者id
    public String aua;//发送者头像
    public int aut;//发送者uid类型
    public int c;
    public int e;
    public long at;//服务器当前时间
    public long ac;//单个红包的金额
    public String s = "";
    public long ct;//创建时间(创建本包请求到达服务器的时间)
    public long id;
    public String _sid = "";
    /**
     * The constructor never assigns _sid, cd, m or ig, so they keep these initial values.
     */
    public int cd = 0;
    public String m = "";
    public boolean ig = false;

    public ViewerRedPacketMessage(String msg) {
        super(msg);
        try {
            JSONObject object = new JSONObject(msg);
            JSONObject dataJson = object.optJSONObject("body");
            aun = dataJson.optString("aun");
            // id and ac are long fields and are read with optLong, so they hold the full long
            // range.
            id = dataJson.optLong("id");
            aui = dataJson.optInt("aui");
            ac = dataJson.optLong("ac");
            aua = dataJson.optString("aua");
            aut = dataJson.optInt("aut");
            c = dataJson.optInt("c");
            e = dataJson.optInt("e");
            at = dataJson.optLong("at");
            ct = dataJson.optLong("ct");
            s = dataJson.optString("s");
        } catch (JSONException e) {
            // On malformed JSON only the trace is printed. Fields already read keep their values,
            // and the rest stay at their defaults.
            e.printStackTrace();
        }
    }

    @Override
    public MessageType getType() {
        return MessageType.VIEWER_REDPACKET;
    }

    @Override
    protected String getStringContent() {
        return aun;
    }

    @Override
    public String getUserId() {
        // Unlike the other red packet messages, the id comes from the parsed aui field rather than
        // a body key lookup, so a missing aui yields "0".
        return StringUtils.valueOf(aui);
    }
}

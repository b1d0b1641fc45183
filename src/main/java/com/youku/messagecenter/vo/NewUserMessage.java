/*
 * Holds one message-box entry as public fields with no methods, filled by a parser or by direct
 * assignment. Flags such as red_point, in_top, can_delete and fade are ints, while silence,
 * needLogin and isExpried are booleans. Because those flags and the ids and times are primitives,
 * absent fields read as 0 or false rather than null. Only the String fields can be null.
 */
package com.youku.messagecenter.vo;

/**
 * A message of the user's message box as the server sends it (account, texts, jump target, badge
 * and display flags).
 */
public class NewUserMessage {
    public String jsonStr;
    public long msgid;
    public long timestamp;
    public int type;
    public int red_point;
    public int badge_num;
    public String icon;
    public int in_top;
    public int can_delete;
    public String authAccountId;
    public String page_name;
    public boolean silence;
    public boolean needLogin;
    public String format_date;
    public String title;
    public String desc;
    public String picUrl;
    public String videoId;
    public String thumbCoverUrl;
    public String buttonName;
    public int jump_type;
    public String jump_url;
    public String interactionJumpUrl;
    public int notify_type;
    public long toid;
    public int display;
    public int term;
    public int tplid;
    public int status;
    public long expire_time;
    public long access_time;
    public long u_insert_time;
    public long u_update_time;
    public int fade;
    public String c_icon;
    public boolean isExpried;
    public String btnname;
    public String link;
    public String img;
    public String showId;
    public String videoid;
    public String live_id;
    public String live_title;
    public String live_img;
    public String live_url;
    public String jump_title;
    public String jump_ifo;
    public String jump_btn;
    public String topicId;
    public String topicTitle;
}

/*
 * Plain holder with public fields and no behaviour. One object carries the fields of every message
 * kind, so any field that does not apply to a message's type stays null or zero.
 */
package com.youku.usercenter.vo;

/**
 * A message the server pushes to the device (app update, game, live, video or plain notice).
 */
public class DeviceMessage {
    public String mid;
    public long push_time;
    public int status;
    public int type;
    public String icon;
    public String c_icon;
    public String img;
    public String title;
    public String content;
    public String desc;
    public String url;
    public String videoid;
    public String showId;
    public String game_id;
    public String game_type;
    public String pkg_name;
    public String cls_name;
    public int ver_code;
    public String ver_name;
    public String md5;
    public String com_app_name;
    public String toast_img;
    public String toast_msg;
    public String updateurl;
    public String updateversion;
    public String updatecontent;
    public String view_type;
    public String live_id;
    public String live_title;
    public String live_img;
    public String live_url;
    public String recommend_type;
    public String jsonStr;
}

/*
 * Response model for the comment and like message switches: an error number and message plus a
 * Data object with one int per switch. All fields are public and read directly, with no accessors.
 */
package com.youku.messagecenter.vo;

public class MessageSwitchState {
    /**
     * errno : 0
     * errmsg :
     * data : {"comment_msg_switch":0 对应评论消息 ， "like_msg_switch": 0} 对应赞消息
     * 1表示开，0表示关
     */

    public int errno;
    public String errmsg;
    public Data data;

    @Override
    public String toString() {
        return "MessageSwitchState{" +
                "errno=" + errno +
                ", errmsg='" + errmsg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data {
        /**
         * comment_msg_switch : 0 对应评论消息
         * like_msg_switch : 0 对应赞消息
         * 1表示开，0表示关
         */

        public int comment_msg_switch;
        public int like_msg_switch;

        @Override
        public String toString() {
            // The printed labels comment_switch and like_switch differ from the field names, so
            // logged text will not match a search for the field names.
            return "Data{" +
                    "comment_switch=" + comment_msg_switch +
                    ", like_switch=" + like_msg_switch +
                    '}';
        }
    }
}

/*
 * Room message envelope: a name plus raw JSON args, parsed into a list of typed beans chosen by
 * the name, or into strings for unknown names. Both setters call extraProcess, so parsing happens
 * whichever setter fastjson calls last. The isX methods let callers test the kind before casting
 * elements of args.
 */
package com.youku.youkulive.room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Message {

    public String name;

    /**
     * Raw JSON text of the args array, kept so parsing can wait until name is known.
     */
    public String sargs;

    /**
     * Element type depends on name; it stays null until both name and sargs are set.
     */
    public List<? extends Object> args;

    @JSONField(name = "name")
    public String getName() {
        return this.name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
        // Retries parsing in case args arrived before the name.
        extraProcess();
    }

    @JSONField(name = "args")
    public String getArgs() {
        return JSON.toJSONString(this.args);
    }

    @JSONField(name = "args")
    public void setArgs(String args) {
        this.sargs = args;
        // Retries parsing in case the name arrived first.
        extraProcess();
    }

    // Parses the raw args into typed beans once both the name and the raw args are set.
    private void extraProcess() {
        if (name != null && sargs != null) {
            // Each branch compares against a bean's TAG, so a new message kind needs its own
            // branch here and an isX method below.
            if (name.equals(ArgChat.TAG)) {
                this.args = JSON.parseArray(this.sargs, ArgChat.class);
            } else if (name.equals(ArgDig.TAG)) {
                this.args = JSON.parseArray(this.sargs, ArgDig.class);
            } else if (name.equals(ArgGift.TAG)) {
                this.args = JSON.parseArray(this.sargs, ArgGift.class);
            } else if (name.equals(ArgAttention.TAG)) {
                this.args = JSON.parseArray(this.sargs, ArgAttention.class);
            } else if (name.equals(ArgEnterRoom.TAG)) {
                this.args = JSON.parseArray(this.sargs, ArgEnterRoom.class);
            } else if (name.equals(ArgUserCount.TAG)) {
                this.args = JSON.parseArray(this.sargs, ArgUserCount.class);
            } else if (name.equals(ArgBubbleUserList.TAG)) {
                this.args = JSON.parseArray(this.sargs, ArgBubbleUserList.class);
            } else if (name.equals(ArgUserAttention.TAG)) {
                this.args = JSON.parseArray(this.sargs, ArgUserAttention.class);
            } else {
                // Unmatched names keep each array element as a String instead of a typed bean.
                this.args = JSON.parseArray(this.sargs, String.class);
            }
        }
    }

    public boolean isChat() {
        // Null-safe name checks: a message with no name reports false for every kind.
        return (this.name != null && this.name.equals(ArgChat.TAG));
    }

    public boolean isDig() {
        return (this.name != null && this.name.equals(ArgDig.TAG));
    }

    public boolean isGift() {
        return (this.name != null && this.name.equals(ArgGift.TAG));
    }

    public boolean isAttention() {
        return (this.name != null && this.name.equals(ArgAttention.TAG));
    }

    public boolean isEnterRoom() {
        return (this.name != null && this.name.equals(ArgEnterRoom.TAG));
    }

    public boolean isUserCount() {
        return (this.name != null && this.name.equals(ArgUserCount.TAG));
    }

    public boolean isBubbleUserList() {
        return (this.name != null && this.name.equals(ArgBubbleUserList.TAG));
    }

    public boolean isUserAttention() {
        return (this.name != null && this.name.equals(ArgUserAttention.TAG));
    }
}

/*
 * Serializable model for a message-center push: a business code plus a list of nodes, each holding
 * an authAccount value, an unread count and an unread flag. The JSONField annotations fix the JSON
 * key for every field, so renaming a Java field leaves the wire format unchanged.
 */
package com.youku.messagecenter.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MessageCenterAccsEntity implements Serializable {

    @JSONField(name = "appBizCode")
    private String appBizCode;
    @JSONField(name = "data")
    private List<msgNode> data;

    public String getAppBizCode() {
        return appBizCode;
    }

    public void setAppBizCode(String appBizCode) {
        this.appBizCode = appBizCode;
    }

    public List<msgNode> getData() {
        return data;
    }

    public void setData(List<msgNode> data) {
        this.data = data;
    }

    /**
     * Public static and Serializable like its outer class, so nodes can be built and written
     * without an outer object. Unlike the other beans in this package, its flag getter is
     * getHasUnreadMsg, not isHasUnreadMsg.
     */
    public static class msgNode implements Serializable {
        @JSONField(name = "authAccount")
        private String authAccount;
        @JSONField(name = "unreadMsgNum")
        private int unreadMsgNum;
        @JSONField(name = "hasUnreadMsg")
        private boolean hasUnreadMsg;


        public String getAuthAccount() {
            return authAccount;
        }

        public void setAuthAccount(String authAccount) {
            this.authAccount = authAccount;
        }

        public int getUnreadMsgNum() {
            return unreadMsgNum;
        }

        public void setUnreadMsgNum(int unreadMsgNum) {
            this.unreadMsgNum = unreadMsgNum;
        }

        public boolean getHasUnreadMsg() {
            return hasUnreadMsg;
        }

        public void setHasUnreadMsg(boolean hasUnreadMsg) {
            this.hasUnreadMsg = hasUnreadMsg;
        }
    }
}

/*
 * Parses the account-info answer into errCode and errMsg around a DataBean, whose AccountInfoBean
 * carries the account card and its switch states. Readers reach the switches through
 * getData().getAccountInfo(), and either step can be null because nothing here fills defaults. The
 * toString methods chain down the tree, so logging the top object prints the nested parts too.
 */
package com.youku.messagecenter.vo;

/**
 * Answer of mtop.youku.mobilemsg.authAccount.info.get: the account's card and its switches
 * ("1" on, "0" off).
 */
public class MessageSwitchStateChatBody {
    /**
     * An int, so an absent errCode reads as 0 and cannot be told apart from an explicit 0.
     */
    private int errCode;
    private String errMsg;
    private DataBean data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data prints through DataBean.toString, which prints AccountInfoBean.toString. A null at
        // any level shows as the text "null" instead of throwing.
        return "MessageSwitchStateChatBody{errCode=" + errCode + ", errMsg='" + errMsg + "', data=" + data + '}';
    }

    public static class DataBean {
        private AccountInfoBean accountInfo;

        public AccountInfoBean getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(AccountInfoBean accountInfo) {
            this.accountInfo = accountInfo;
        }

        @Override
        public String toString() {
            return "DataBean{accountInfo=" + accountInfo + '}';
        }
    }

    public static class AccountInfoBean {
        private String icon;
        private String name;
        private String accountTag;
        private String accountDesc;
        /**
         * The show flags and the two switches are Strings compared as text. For example,
         * "1".equals(silentSwitch) is false both for "0" and for a missing value.
         */
        private String showSilent;
        private String showShielding;
        private String silentSwitch;
        private String shieldingSwitch;
        /**
         * The top state uses ints instead, so an absent showTop or top reads as 0.
         */
        private int showTop;
        private int top;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAccountTag() { return accountTag; }
        public void setAccountTag(String accountTag) { this.accountTag = accountTag; }
        public String getAccountDesc() { return accountDesc; }
        public void setAccountDesc(String accountDesc) { this.accountDesc = accountDesc; }
        public String getShowSilent() { return showSilent; }
        public void setShowSilent(String showSilent) { this.showSilent = showSilent; }
        public String getShowShielding() { return showShielding; }
        public void setShowShielding(String showShielding) { this.showShielding = showShielding; }
        public String getSilentSwitch() { return silentSwitch; }
        public void setSilentSwitch(String silentSwitch) { this.silentSwitch = silentSwitch; }
        public String getShieldingSwitch() { return shieldingSwitch; }
        public void setShieldingSwitch(String shieldingSwitch) { this.shieldingSwitch = shieldingSwitch; }
        public int getShowTop() { return showTop; }
        public void setShowTop(int showTop) { this.showTop = showTop; }
        public int getTop() { return top; }
        public void setTop(int top) { this.top = top; }

        @Override
        public String toString() {
            // Prints only the name and the three switch states. Icon, tag, description and the
            // show flags are left out of the log.
            return "AccountInfoBean{name='" + name + "', silentSwitch=" + silentSwitch + ", shieldingSwitch=" + shieldingSwitch + ", top=" + top + '}';
        }
    }
}

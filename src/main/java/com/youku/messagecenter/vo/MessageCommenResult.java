package com.youku.messagecenter.vo;

/**
 * Result of a switch update: errCode true means the server took it, mSetType names the setting.
 */
public class MessageCommenResult {
    public boolean errCode;
    public int mSetType;

    @Override
    public String toString() {
        return "MessageCommenResult{errCode=" + errCode + ", mSetType=" + mSetType + '}';
    }
}

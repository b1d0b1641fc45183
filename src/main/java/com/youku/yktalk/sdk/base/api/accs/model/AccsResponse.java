/*
 * Plain holder for the fields of one ACCS push message, each with a getter and setter and no
 * checks, so unset numbers read as 0 and unset strings or typed data read as null.
 */
package com.youku.yktalk.sdk.base.api.accs.model;

public class AccsResponse {

    private int namespace;

    private int bizType;

    private long serverTs;

    private int msgType;

    /**
     * Held apart from accsTypeData; setting either one leaves the other unchanged, so code that
     * fills one must fill the other itself if both are read later.
     */
    private String typeData;

    private String accsReceiverId;

    public long getSyncId() {
        return syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    /**
     * Declared after its accessors, which makes no difference in Java; like the other numeric
     * fields it defaults to 0.
     */
    private long syncId;

    private AccsTypeData accsTypeData;


    public int getNamespace() {
        return namespace;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public long getServerTs() {
        return serverTs;
    }

    public void setServerTs(long serverTs) {
        this.serverTs = serverTs;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTypeData() {
        return typeData;
    }

    public void setTypeData(String typeData) {
        this.typeData = typeData;
    }

    public String getAccsReceiverId() {
        return accsReceiverId;
    }

    public void setAccsReceiverId(String accsReceiverId) {
        this.accsReceiverId = accsReceiverId;
    }

    public AccsTypeData getAccsTypeData() {
        return accsTypeData;
    }

    public void setAccsTypeData(AccsTypeData accsTypeData) {
        this.accsTypeData = accsTypeData;
    }
}

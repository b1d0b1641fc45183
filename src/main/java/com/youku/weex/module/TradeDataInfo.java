/*
 * Serializable holder of trade fields; amount is a long, all the other fields are strings, and
 * there is no behavior.
 */
package com.youku.weex.module;

import java.io.Serializable;

public class TradeDataInfo implements Serializable {
    public String tradeMerchant;
    public String accountType;
    public long amount;
    public String outTradeId;
    public String goodsName;
    public String description;
    public String createIp;
    public String merchantId;
    public String outTradeTime;
    public String notifyBackUrl;
    public String sellerNickName;
    public String sign;
}

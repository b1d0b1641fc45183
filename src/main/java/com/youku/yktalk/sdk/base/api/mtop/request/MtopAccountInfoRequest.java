/*
 * Fluent builder for an account-info request whose payload is created up front, so getRequestData
 * never returns null and each setter writes straight into it.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

public class MtopAccountInfoRequest extends MtopBaseRequest {

    private AccountRequestData requestData = new AccountRequestData();

    @Override
    public String getApiName() {
        return "mtop.youku.im.accountinfo.get";
    }

    @Override
    public MtopRequestData getRequestData() {
        return requestData;
    }

    /**
     * Returns this so calls chain, e.g. setAccountCode(code).setCurAccountType(1); fields never
     * set keep null and 0.
     */
    public MtopAccountInfoRequest setAccountCode(String accountCode) {
        requestData.accountCode = accountCode;
        return this;
    }

    public MtopAccountInfoRequest setCurAccountType(int accountType) {
        requestData.curAccountType = accountType;
        return this;
    }

    public static class AccountRequestData extends MtopRequestData {

        public String accountCode;

        public int curAccountType;

    }
}

/*
 * Sends a self-defined signal to the signal API. setBasicParams fills the identity fields in one
 * step, and the optional setters add broadcast, ext and target users, each returning this for
 * chaining. All setters write into one SelfDefineRequestData created with the request, which
 * getRequestData returns.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

public class MtopSelfDefineSignalRequest extends MtopBaseRequest {

    public String API_NAME = "mtop.youku.im.signal.self.send";

    private SelfDefineRequestData requestData = new SelfDefineRequestData();

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public SelfDefineRequestData getRequestData() {
        return requestData;
    }

    public MtopSelfDefineSignalRequest setBasicParams(int namespace, int bizType, String chatId, int userType,
                                                      int chatType, int operateType) {
        // namespace and bizType are held as strings on the inherited base data, so the ints are
        // converted; for example, namespace 1 becomes "1".
        requestData.namespace = String.valueOf(namespace);
        requestData.bizType = String.valueOf(bizType);
        requestData.chatId = chatId;
        requestData.userType = userType;
        requestData.chatType = chatType;
        requestData.operateType = operateType;

        return this;
    }

    public MtopSelfDefineSignalRequest setBroadCast(boolean broadCast) {
        requestData.broadcast = broadCast;
        return this;
    }

    public MtopSelfDefineSignalRequest setExt(String ext) {
        requestData.ext = ext;
        return this;
    }

    public MtopSelfDefineSignalRequest setTargetUsers(String targetUsers) {
        requestData.targetUsers = targetUsers;
        return this;
    }

    public static class SelfDefineRequestData extends MtopRequestData {
        public String chatId;

        public int userType;

        public int chatType;

        public int operateType;

        public boolean broadcast;

        public String targetUsers;

        public String ext;
    }

}

package com.youku.usercenter.passport.result;

/**
 * The SDK's list of bound accounts of other sites, with the item the service stores per site.
 */
public class SNSBindInfos extends com.youku.usercenter.passport.api.result.SNSBindInfos {

    /**
     * A site's account as it is stored and handed to the app.
     */
    public static class SNSOpenItem {
        public String site;
        public String uid;
        public String nickName;
        public String avatarUrl;
        public String accessToken;
        public int isAuthorized;
    }
}

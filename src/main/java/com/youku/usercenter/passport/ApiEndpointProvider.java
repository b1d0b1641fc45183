/*
 * Maps each passport server operation to the address a request layer uses to reach it, in one of
 * two forms chosen by a flag. getEndpoint returns one of two lazily created, process-wide
 * instances. With true it returns a MtopEndpoint, whose methods return fixed dotted API names that
 * share one prefix. With false it returns a UrlEndpoint, whose methods append '<operation>.json'
 * to a base URL read from the PassportManager config. Both classes answer the same ApiEndpoint
 * methods, so callers pick a form once and then ask for each operation by method.
 */
package com.youku.usercenter.passport;

/**
 * Holds only static state and the static getEndpoint; the two endpoint objects are cached in
 * static fields, so they live as long as the class stays loaded.
 */
public final class ApiEndpointProvider {

    /**
     * Cached MtopEndpoint, created on the first getEndpoint(true) call and reused afterwards; it
     * holds no state of its own, so one shared instance serves every caller.
     */
    private static ApiEndpoint mtopEndpoint;
    /**
     * Cached UrlEndpoint, created on the first getEndpoint(false) call; because that instance also
     * caches its base URL, the domain read on its first use stays in effect for every later call
     * in the process.
     */
    private static ApiEndpoint urlEndpoint;

    /**
     * Returns the cached endpoint for the requested form, creating it on first request; the two
     * forms are cached separately, so calls with true and with false yield two different objects,
     * while repeated calls with the same flag yield the same one.
     */
    public static ApiEndpoint getEndpoint(boolean useMtop) {
        ApiEndpoint endpoint = null;
        if (useMtop) {
            if (mtopEndpoint == null) {
                mtopEndpoint = new MtopEndpoint();
            }
            endpoint = mtopEndpoint;
        } else {
            if (urlEndpoint == null) {
                urlEndpoint = new UrlEndpoint();
            }
            endpoint = urlEndpoint;
        }
        return endpoint;
    }

    /**
     * Contract shared by both endpoint forms: each method returns the address of one server
     * operation, a full URL or an API name depending on the implementing class, and takes no
     * request data, so parameters must be attached by the caller.
     */
    interface ApiEndpoint {

        String refreshCookie();

        String verifyCookie();

        String register();

        String sendMobileCode();

        String globalConfig();

        String logout();

        String userLogin();

        String qrCodeAuth();

        String thirdpartyLogin();

        String refreshCaptcha();

        String queryPassportExist();

        String genThirdpartyAuthInfo();

        String queryUserInfo();

        String verifyIdentity();

        String thirdpartyLoginBind();

        String addBindThirdPart();

        String bindExchange();

        String deleteThirdPart();

        String showUserPartnerInfos();

        /**
         * For operations without a dedicated method: the caller supplies the operation string,
         * which UrlEndpoint appends to its base URL as given and MtopEndpoint returns unchanged.
         */
        String resolveMethod(String method);
        String genThirdPartySign();

        String genAuthCode();

        String loginByAuthCode();

        String genTaobaoToken();

        String bindMobileAndLogin();
        String genTaobaoTokenWithLogin();

        String userModifyInfo();
        String findPartnerInfo();
        String syncRelation();
        String listRelation();
        String listPartnerRelation();
        String queryDeviceUserInfo();
        String getRecommendLoginType();
        String genUnionToken();

        String recommendMergeUser();
        String mergeUser();

        String verifyAuthSign();

        /**
         * Adding an operation means declaring it here and implementing it in both UrlEndpoint and
         * MtopEndpoint, or neither class compiles.
         */
        String getPhrase();
    }

    private static class UrlEndpoint implements ApiEndpoint {

        /**
         * Base URL ending in '/sdk/api/', filled in by getBaseUrl on first use; null until the
         * first operation is requested.
         */
        private String baseUrl;

        @Override
        public String refreshCookie() {
            // Every method in this class except resolveMethod builds its URL the same way, from
            // getBaseUrl() plus a literal '.json' file name.
            return getBaseUrl() + "refreshCookie.json";
        }

        @Override
        public String verifyCookie() {
            return getBaseUrl() + "verifyCookie.json";
        }

        @Override
        public String register() {
            return getBaseUrl() + "register.json";
        }

        @Override
        public String sendMobileCode() {
            return getBaseUrl() + "sendMobileCode.json";
        }

        @Override
        public String globalConfig() {
            return getBaseUrl() + "globalConfig.json";
        }

        @Override
        public String logout() {
            return getBaseUrl() + "logout.json";
        }

        @Override
        public String userLogin() {
            return getBaseUrl() + "userLogin.json";
        }

        @Override
        public String qrCodeAuth() {
            return getBaseUrl() + "qrCodeAuth.json";
        }

        @Override
        public String thirdpartyLogin() {
            return getBaseUrl() + "thirdpartyLogin.json";
        }

        @Override
        public String refreshCaptcha() {
            return getBaseUrl() + "refreshCaptcha.json";
        }

        @Override
        public String queryPassportExist() {
            return getBaseUrl() + "queryPassportExist.json";
        }

        @Override
        public String genThirdpartyAuthInfo() {
            return getBaseUrl() + "genThirdpartyAuthInfo.json";
        }

        @Override
        public String queryUserInfo() {
            return getBaseUrl() + "queryUserInfo.json";
        }

        @Override
        public String verifyIdentity() {
            return getBaseUrl() + "verifyIdentity.json";
        }

        @Override
        public String thirdpartyLoginBind() {
            return getBaseUrl() + "thirdpartyLoginBind.json";
        }

        @Override
        public String addBindThirdPart() {
            return getBaseUrl() + "addBindThirdPart.json";
        }

        @Override
        public String bindExchange() {
            return getBaseUrl() + "bindExchange.json";
        }

        @Override
        public String deleteThirdPart() {
            return getBaseUrl() + "deleteThirdPart.json";
        }

        @Override
        public String showUserPartnerInfos() {
            return getBaseUrl() + "showUserPartnerInfos.json";
        }

        /**
         * Unlike the other methods, appends the given string raw, so the caller must include any
         * '.json' suffix; e.g. 'foo.json' gives <base>/sdk/api/foo.json, while 'foo' gives
         * <base>/sdk/api/foo.
         */
        @Override
        public String resolveMethod(String method) {
            return getBaseUrl() + method;
        }

        @Override
        public String genThirdPartySign() {
            return getBaseUrl() + "genThirdPartySign.json";
        }

        @Override
        public String genAuthCode() {
            return getBaseUrl() + "genAuthCode.json";
        }

        @Override
        public String loginByAuthCode() {
            return getBaseUrl() + "loginByAuthCode.json";
        }

        @Override
        public String genTaobaoToken() {
            return getBaseUrl() + "genTaobaoToken.json";
        }

        @Override
        public String genTaobaoTokenWithLogin() {
            return getBaseUrl() + "genTaobaoToken.json";
        }

        @Override
        public String bindMobileAndLogin() {
            return getBaseUrl() + "bindMobileAndLogin.json";
        }

        @Override
        public String userModifyInfo() {
            return getBaseUrl() + "userModifyInfo.json";
        }

        @Override
        public String findPartnerInfo() {
            return getBaseUrl() + "findPartnerInfo.json";
        }

        @Override
        public String syncRelation() {
            return getBaseUrl() + "syncRelation.json";
        }

        @Override
        public String listRelation() {
            return getBaseUrl() + "listRelation.json";
        }

        @Override
        public String listPartnerRelation() {
            return getBaseUrl() + "listPartnerRelation.json";
        }

        @Override
        public String queryDeviceUserInfo() {
            return getBaseUrl() + "queryDeviceUserInfo.json";
        }

        @Override
        public String getRecommendLoginType() {
            return getBaseUrl() + "getRecommendLoginType.json";
        }

        @Override
        public String genUnionToken() {
            return getBaseUrl() + "genUnionToken.json";
        }

        @Override
        public String recommendMergeUser() {
            return getBaseUrl() + "recommendMergeUser.json";
        }

        @Override
        public String mergeUser() {
            return getBaseUrl() + "mergeUser.json";
        }

        @Override
        public String verifyAuthSign() {
            return getBaseUrl() + "verifyAuthSign.json";
        }

        @Override
        public String getPhrase() {
            return getBaseUrl() + "getPhrase.json";
        }

        /**
         * Reads the domain URL from PassportManager's config only on the first call and then
         * reuses it, so a later change to the configured domain is not seen by this instance; the
         * config and its domain must be available when the first URL is requested, as they are
         * read directly.
         */
        private String getBaseUrl() {
            if (baseUrl == null) {
                baseUrl = PassportManager.getInstance().getConfig().mDomain.getUrl();
                baseUrl = baseUrl + "/sdk/api/";
            }
            return baseUrl;
        }
    }

    /**
     * API-name form: each method returns a constant name ending in the operation name; no
     * configuration is read, so these names do not depend on PassportManager state or call order.
     */
    private static class MtopEndpoint implements ApiEndpoint {

        @Override
        public String refreshCookie() {
            // Each method here returns its literal directly, with no caching or string building,
            // so calls are cheap and have no side effects.
            return "mtop.youku.sdkservice.refreshCookie";
        }

        @Override
        public String verifyCookie() {
            return "mtop.youku.sdkservice.verifyCookie";
        }

        @Override
        public String register() {
            return "mtop.youku.sdkservice.register";
        }

        @Override
        public String sendMobileCode() {
            return "mtop.youku.sdkservice.sendMobileCode";
        }

        @Override
        public String globalConfig() {
            return "mtop.youku.sdkservice.globalConfig";
        }

        @Override
        public String logout() {
            return "mtop.youku.sdkservice.logout";
        }

        @Override
        public String userLogin() {
            return "mtop.youku.sdkservice.userLogin";
        }

        @Override
        public String qrCodeAuth() {
            return "mtop.youku.sdkservice.qrCodeAuth";
        }

        @Override
        public String thirdpartyLogin() {
            return "mtop.youku.sdkservice.thirdpartyLogin";
        }

        @Override
        public String refreshCaptcha() {
            return "mtop.youku.sdkservice.refreshCaptcha";
        }

        @Override
        public String queryPassportExist() {
            return "mtop.youku.sdkservice.queryPassportExist";
        }

        @Override
        public String genThirdpartyAuthInfo() {
            return "mtop.youku.sdkservice.genThirdpartyAuthInfo";
        }

        @Override
        public String queryUserInfo() {
            return "mtop.youku.sdkservice.queryUserInfo";
        }

        @Override
        public String verifyIdentity() {
            return "mtop.youku.sdkservice.verifyIdentity";
        }

        @Override
        public String thirdpartyLoginBind() {
            return "mtop.youku.sdkservice.thirdpartyLoginBind";
        }

        @Override
        public String addBindThirdPart() {
            return "mtop.youku.sdkservice.addBindThirdPart";
        }

        @Override
        public String bindExchange() {
            return "mtop.youku.sdkservice.bindExchange";
        }

        @Override
        public String deleteThirdPart() {
            return "mtop.youku.sdkservice.deleteThirdPart";
        }

        @Override
        public String showUserPartnerInfos() {
            return "mtop.youku.sdkservice.showUserPartnerInfos";
        }

        /**
         * Returns the supplied name untouched, so the caller must pass the full API name including
         * its shared prefix, not just the operation part.
         */
        @Override
        public String resolveMethod(String method) {
            return method;
        }

        @Override
        public String genThirdPartySign() {
            return "mtop.youku.sdkservice.genThirdPartySign";
        }

        @Override
        public String genAuthCode() {
            return "mtop.youku.sdkservice.genAuthCode";
        }

        @Override
        public String loginByAuthCode() {
            return "mtop.youku.sdkservice.loginByAuthCode";
        }

        @Override
        public String genTaobaoToken() {
            return "mtop.youku.sdkservice.genTaobaoToken";
        }

        @Override
        public String genTaobaoTokenWithLogin() {
            return "mtop.youku.sdkservice.genTaobaoTokenWithLogin";
        }

        @Override
        public String bindMobileAndLogin() {
            return "mtop.youku.sdkservice.bindMobileAndLogin";
        }

        @Override
        public String userModifyInfo() {
            return "mtop.youku.sdkservice.userModifyInfo";
        }

        @Override
        public String findPartnerInfo() {
            return "mtop.youku.sdkservice.findPartnerInfo";
        }

        @Override
        public String syncRelation() {
            return "mtop.youku.sdkservice.syncRelation";
        }

        @Override
        public String listRelation() {
            return "mtop.youku.sdkservice.listRelation";
        }

        @Override
        public String listPartnerRelation() {
            return "mtop.youku.sdkservice.listPartnerRelation";
        }

        @Override
        public String queryDeviceUserInfo() {
            return "mtop.youku.sdkservice.queryDeviceUserInfo";
        }

        @Override
        public String getRecommendLoginType() {
            return "mtop.youku.sdkservice.getRecommendLoginType";
        }

        @Override
        public String genUnionToken() {
            return "mtop.youku.sdkservice.genUnionToken";
        }

        @Override
        public String recommendMergeUser() {
            return "mtop.youku.sdkservice.recommendMergeUser";
        }

        @Override
        public String mergeUser() {
            return "mtop.youku.sdkservice.mergeUser";
        }

        @Override
        public String verifyAuthSign() {
            return "mtop.youku.sdkservice.verifyAuthSign";
        }

        @Override
        public String getPhrase() {
            return "mtop.youku.sdkservice.getPhrase";
        }
    }
}

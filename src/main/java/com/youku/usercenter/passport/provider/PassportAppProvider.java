/*
 * Configures the login library's default app provider. The constructor turns off the single
 * sign-on and password guides, sets the login theme, back icon and fingerprint login, and copies
 * the screen orientation from PassportConfig, which therefore must not be null. The overrides
 * return fixed gateway and session host names for each environment, prefer SMS login, and report
 * the current account from PassportManager. They also detect an account switch by comparing the id
 * parsed from a login response with the last stored id.
 */
package com.youku.usercenter.passport.provider;

import android.text.TextUtils;

import com.ali.user.mobile.rpc.login.model.AliUserResponseData;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.youku.usercenter.passport.AccountInfo2;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportAppProvider extends DefaultTaobaoAppProvider {
    public PassportAppProvider(PassportConfig config) {
        needTaobaoSsoGuide = false;
        needPwdGuide = false;
        needAlipaySsoGuide = false;
        alipaySsoDesKey = "YOUR_ALIPAY_SSO_DES_KEY";
        guideAppName = "ali_user_sso_hema";
        guideBackground = "ali_user_sso_guide_bg";
        isTaobaoApp = false;
        registerSidToMtop = false;
        loginStyle = R.style.AliUserAppThemeLoginU;
        toolbarBack = R.drawable.passport_white_back_icon;
        closeAutoFill = false;
        supportFingerprintLogin = true;
        orientation = config.orientation;
        enableAuthService = true;
    }

    @Override
    public String getDailyDomain() {
        return "acs.waptest.taobao.com";
    }

    @Override
    public String getPreDomain() {
        return "acs.wapa.taobao.com";
    }

    @Override
    public String getOnlineDomain() {
        return "acs.m.taobao.com";
    }

    @Override
    public boolean isSmsLoginPriority() {
        return true;
    }

    @Override
    public boolean isLoginAccountChanged(AliUserResponseData result) {
        // Returns true only when an id is stored and differs from the new one. A stored "a1"
        // against a new "b2" gives true, no stored id gives false even for a new account, and any
        // exception also gives false.
        boolean isChanged = false;
        try {
            String ytid = getLoginingAccoutnID(result);
            String lastYtid = AccountInfo2.getLastYtid(context);
            boolean isLastYtidExisted = !TextUtils.isEmpty(lastYtid);
            if (isLastYtidExisted && !TextUtils.equals(lastYtid, ytid)) {
                isChanged = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChanged;
    }

    @Override
    public String getLoginingAccoutnID(AliUserResponseData result) {
        // Each layer of loginServiceExt holds the next layer as a JSON string, so each is parsed
        // on its own. A missing layer comes back from optString as an empty string, which fails to
        // parse, and any JSONException leaves the result empty.
        String ytid = "";
        if (result != null && result.loginServiceExt != null) {
            try {
                JSONObject ext = new JSONObject(result.loginServiceExt);
                JSONObject youkuExt = new JSONObject(ext.optString("youkuExt"));
                //拿到content里面的ytid内容
                JSONObject content = new JSONObject(youkuExt.optString("content"));
                JSONObject userInfo = content.optJSONObject("userInfo");
                // The id is read from content.userInfo when present, otherwise from content
                // itself; both content {"ytid":"7"} and content {"userInfo":{"ytid":"7"}} give
                // "7".
                ytid = (userInfo != null ? userInfo : content).optString("ytid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ytid;
    }

    @Override
    public Map<String, String> getCurrentAccount() {
        // Always returns a map, empty when there is no account; the values are whatever the
        // account holds and may be null.
        Map<String, String> accountMap = new HashMap<String, String>();
        AccountInfo2 account = PassportManager.getInstance().getAccountInfo();
        if (account != null) {
            accountMap.put("nick", account.nickname);
            accountMap.put("mobile", account.mobile);
            accountMap.put("avatar", account.avatar);
        }
        return accountMap;
    }

    @Override
    public String getSessionDailyDomain() {
        // No session host is given for the daily environment.
        return null;
    }

    @Override
    public String getSessionPreDomain() {
        return "pre-acs.youku.com";
    }

    @Override
    public String getSessionOnlineDomain() {
        return "acs.youku.com";
    }

}

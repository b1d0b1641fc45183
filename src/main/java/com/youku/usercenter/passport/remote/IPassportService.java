/*
 * Declares the passport service's operations as a Binder interface whose Stub supports only
 * same-process use. Stub registers itself under DESCRIPTOR, and asInterface hands back that same
 * object, so calls are direct Java calls. From another process asInterface returns null, and Stub
 * adds no onTransact handling for the methods below. The RemoteException on each method comes from
 * the IInterface form, not from any marshalling done here.
 */
package com.youku.usercenter.passport.remote;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.youku.usercenter.passport.result.UserInfo;

/**
 * Interface of PassportService. The service runs in the app's own process, so a client gets the
 * service's binder object itself (asInterface answers the local interface).
 */
public interface IPassportService extends IInterface {

    abstract class Stub extends Binder implements IPassportService {

        private static final String DESCRIPTOR = "com.youku.usercenter.passport.remote.IPassportService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPassportService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Returns null rather than building a proxy when the binder is not local, so callers
            // must check for null.
            return iin instanceof IPassportService ? (IPassportService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * Both init forms take a PassportConfig; only initWithCallback can report back, through its
     * ICallback.
     */
    void init(PassportConfig aConfiguration) throws RemoteException;
    void initWithCallback(ICallback aCallback, PassportConfig aConfiguration) throws RemoteException;
    void validatePassport(String aYtid, String aYktk) throws RemoteException;
    boolean isLogin() throws RemoteException;
    String getSToken() throws RemoteException;
    String getYktk() throws RemoteException;
    String getEncryptedYtId() throws RemoteException;
    String getCookie() throws RemoteException;
    void logout() throws RemoteException;
    UserInfo getUserInfo() throws RemoteException;
    void onActivityResult(int aRequestCode, int aResultCode, Intent aData) throws RemoteException;
    void SNSAuth(String aSource, String aSerialNumber) throws RemoteException;
    /**
     * Methods that take an ICallback and return void can hand a result back only through that
     * callback.
     */
    void SNSLogin(ICallback aCallback, String aTlSite, String aInfo) throws RemoteException;
    void handleMMAuth(String aAuthCode) throws RemoteException;
    void getSNSBindInfos(ICallback aCallback) throws RemoteException;
    void SNSAddBind(ICallback aCallback, String aTlSite) throws RemoteException;
    void SNSDeleteBind(ICallback aCallback, String aTlSite) throws RemoteException;
    void bindSNS(ICallback aCallback, String aTlSite, String aFrom, boolean aViaH5) throws RemoteException;
    void unbindSNS(ICallback aCallback, String aTlSite, String aFrom) throws RemoteException;
    /**
     * Boolean answers such as this one are returned directly to the caller.
     */
    boolean shouldOverrideUrlLoading(String aUrl) throws RemoteException;
    void h5ToNativeLogin(ICallback aCallback) throws RemoteException;
    void refreshSToken() throws RemoteException;
    boolean handleCookieError(int aCode, long aServerTime) throws RemoteException;
    boolean isLogining() throws RemoteException;
    void getUserTags(ICallback aCallback, String aType, String aSearchData, String aEthnicGroups) throws RemoteException;
    boolean isBoundMobile() throws RemoteException;
    /**
     * bindMobile, verifyMobile and pullNicknameModify take their callback last, while most methods
     * here take it first.
     */
    void bindMobile(String configId, String activeId, ICallback aCallback) throws RemoteException;
    void verifyMobile(String configId, String activityId, String ytidToken, ICallback aCallback) throws RemoteException;
    void pullNicknameModify(String aFrom, String aTips, ICallback aCallback) throws RemoteException;
    /**
     * Takes a callback and also returns a String, so a caller may get an answer both ways.
     */
    String getSNSBindInfoSync(ICallback iCallback, String site, boolean needRefresh, boolean isCheckValid) throws RemoteException;
    /**
     * The provider is handed over as a plain Java reference, since calls on this interface are
     * direct.
     */
    void setSnsRegisterProvider(ISNSRegisterProvider iSNSRegisterProvider) throws RemoteException;
    void snsBind(ICallback iCallback, String site) throws RemoteException;
    void loginAndAuthorize(ICallback iCallback, String site) throws RemoteException;
    boolean isFingerprintAvailable() throws RemoteException;
    boolean isFingerprintAuthEnabled() throws RemoteException;
    void setFingerprintAuthEnabled(boolean enabled) throws RemoteException;
    void getSNSBindInfo(ICallback aCallback, String aTlSite) throws RemoteException;
    void getUpdatedUserInfo(ICallback aCallback) throws RemoteException;
    void handleMMAuthFail() throws RemoteException;
    boolean isQuickLoginAvailable() throws RemoteException;
    void addRelation(ICallback aCallback) throws RemoteException;
    void pullRelation(ICallback aCallback, String aRelationType, String aTlID) throws RemoteException;
    void sendLoginInvitation(ICallback aCallback, String aContent) throws RemoteException;
    boolean handleSchema(String aUri) throws RemoteException;
    void queryDeviceUserInfo(ICallback aCallback, String aParams) throws RemoteException;
    String getLoginRecord() throws RemoteException;
    void getUnionToken(ICallback aCallback, String aAppKey) throws RemoteException;
    void getUnionTokenByUnit(ICallback aCallback, String aAppKey, String aUnit) throws RemoteException;
    void pullLoginDialog(String aFrom) throws RemoteException;
    void checkAndLoginTaobao(ICallback aCallback) throws RemoteException;
}

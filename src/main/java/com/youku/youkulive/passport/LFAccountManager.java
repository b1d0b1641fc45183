/*
 * Is registered as the passport listener and passes each sign-in event on to the app's own
 * listeners. Logout and session expiry both clear the login manager's stored user data before
 * listeners hear onLogout. The notify methods are package-private so that LFLoginManager can raise
 * the same events from its own flows.
 */
package com.youku.youkulive.passport;

import com.youku.usercenter.passport.api.IPassportListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hears the passport's sign-in events and hands them to the app's account listeners.
 */
public class LFAccountManager implements IPassportListener {

    public interface IAccountListener {
        void onLogin();

        void onLogout();

        void onLoginFaild();

        void onTokenRefresh();
    }

    private static LFAccountManager sInstance;
    private final List<IAccountListener> mListeners = new CopyOnWriteArrayList<IAccountListener>();

    /**
     * Synchronized lazy creation keeps one shared instance, and that instance is the one
     * LFLoginManager.init registers with the passport.
     */
    public static synchronized LFAccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new LFAccountManager();
        }
        return sInstance;
    }

    public void registerListener(IAccountListener listener) {
        // Null and duplicate listeners are dropped, so a listener registered twice still gets each
        // event once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(IAccountListener listener) {
        mListeners.remove(listener);
    }

    void notifyLogin() {
        for (IAccountListener l : mListeners) {
            l.onLogin();
        }
    }

    void notifyLogout() {
        for (IAccountListener l : mListeners) {
            l.onLogout();
        }
    }

    void notifyLoginFailed() {
        for (IAccountListener l : mListeners) {
            l.onLoginFaild();
        }
    }

    @Override
    public void onUserLogin() {
        notifyLogin();
    }

    @Override
    public void onUserLogout() {
        // The user data is cleared before listeners run, so they already see no stored data.
        LFLoginManager.getInstance().clearUserData();
        notifyLogout();
    }

    @Override
    public void onExpireLogout() {
        LFLoginManager.getInstance().clearUserData();
        notifyLogout();
    }

    /**
     * The token value is not passed on; listeners only learn that a refresh happened.
     */
    @Override
    public void onTokenRefreshed(String sToken) {
        for (IAccountListener l : mListeners) {
            l.onTokenRefresh();
        }
    }

    @Override
    public void onCookieRefreshed(String cookie) {
    }
}

package com.youku.service.login;

/**
 * The login service's base: LoginManagerImpl is the one instance.
 */
public abstract class LoginManager implements ILogin {
    private static LoginManager sInstance;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManagerImpl();
        }
        return sInstance;
    }
}

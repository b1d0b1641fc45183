// Stand-in for the MtopBusiness login callback handed to the app's login implementation.
package com.taobao.tao.remotebusiness.login;

public interface onLoginListener {
    void onLoginSuccess();

    void onLoginCancel();
}

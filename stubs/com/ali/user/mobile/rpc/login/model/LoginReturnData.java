// Stand-in for com.ali.user.mobile.rpc.login.model.LoginReturnData (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.rpc.login.model;

import java.util.Map;

/** The data of a successful login answer. */
public class LoginReturnData {
    public String data;
    public String showLoginId;
    public Map<String, String> extMap;
}

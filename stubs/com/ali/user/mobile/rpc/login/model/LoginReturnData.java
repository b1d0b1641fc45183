// Stand-in for com.ali.user.mobile.rpc.login.model.LoginReturnData (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.rpc.login.model;

public class LoginReturnData {
}

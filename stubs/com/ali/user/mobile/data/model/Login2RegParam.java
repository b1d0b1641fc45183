// Stand-in for com.ali.user.mobile.data.model.Login2RegParam (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.data.model;

public class Login2RegParam {
}

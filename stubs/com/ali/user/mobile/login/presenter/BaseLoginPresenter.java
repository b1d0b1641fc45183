// Stand-in for com.ali.user.mobile.login.presenter.BaseLoginPresenter (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.login.presenter;

public class BaseLoginPresenter {
}

// Stand-in for com.ali.user.open.ucc.biz.UccH5Presenter (outside SDK, not served): only the members the app calls.
package com.ali.user.open.ucc.biz;

public class UccH5Presenter {
}

// Stand-in for com.ali.user.mobile.helper.IDialogHelper (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.helper;

public interface IDialogHelper {
}

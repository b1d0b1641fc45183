// Stand-in for com.ali.user.mobile.ui.widget.AUProgressDialog (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.ui.widget;

public class AUProgressDialog {
}

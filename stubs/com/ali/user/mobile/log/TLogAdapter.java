// Stand-in for com.ali.user.mobile.log.TLogAdapter (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.log;

public class TLogAdapter {
}

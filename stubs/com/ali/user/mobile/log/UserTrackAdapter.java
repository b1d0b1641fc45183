// Stand-in for com.ali.user.mobile.log.UserTrackAdapter (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.log;

public class UserTrackAdapter {
}

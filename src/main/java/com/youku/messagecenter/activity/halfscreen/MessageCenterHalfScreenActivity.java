package com.youku.messagecenter.activity.halfscreen;

import android.app.Activity;

/**
 * The message center shown as a half-screen page. JumpUtils checks for it to open a chat in
 * half-screen form (youku://messageChatHalfScreen2) instead of full screen.
 */
public class MessageCenterHalfScreenActivity extends Activity {
}

package com.youku.phone;

import android.app.Activity;

/**
 * The Youku app's welcome (splash) screen, named by the boot sequence as its first activity. This
 * app starts with its own launcher, so it is not declared.
 */
public class ActivityWelcome extends Activity {
}

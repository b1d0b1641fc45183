// Stand-in for the Youku widget SDK's page transitions (com.youku.widget.YoukuAnimation): the system slide-in.
package com.youku.widget;

import android.app.Activity;

public class YoukuAnimation {
    public static void activityOpen(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }
}

// Stand-in for the home bottom bar SDK's UI helpers: showPop shows the tab's bubble text as a toast.
package com.youku.homebottomnav.v2.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.youku.homebottomnav.v2.tab.AbsTab;

public class ZZUiUtils {
    public static void showPop(AbsTab tab, Activity activity) {
        if (tab != null && tab.popHelper != null && !TextUtils.isEmpty(tab.popHelper.text) && activity != null) {
            Toast.makeText(activity, tab.popHelper.text, Toast.LENGTH_SHORT).show();
        }
    }
}

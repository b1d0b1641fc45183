// Stand-in for the home bottom bar SDK's tab (com.youku.homebottomnav.v2.tab.AbsTab): its view, config and bubble.
package com.youku.homebottomnav.v2.tab;

import android.view.View;

import com.youku.homebottomnav.bubble.PopViewHelper;
import com.youku.homebottomnav.entity.ConfigBean;

public class AbsTab {
    public final View view;
    public final ConfigBean config;
    public PopViewHelper popHelper;

    public AbsTab(View view, ConfigBean config) {
        this.view = view;
        this.config = config;
    }
}

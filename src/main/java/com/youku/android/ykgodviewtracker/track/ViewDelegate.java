/*
 * Commits a tagged view's click when the view sends TYPE_VIEW_CLICKED. The params map under
 * TAG_PARAMS is turned into page name, arg1 and the remaining properties, which go to
 * YKTrackerManager's IDataCommit. The global trackerOpen switch and the module's clickEnable can
 * each stop the commit.
 */
package com.youku.android.ykgodviewtracker.track;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.android.ykgodviewtracker.constants.GlobalsContext;
import com.youku.android.ykgodviewtracker.constants.ModuleConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Set on every tagged view: when the view reports a click, its params are committed through
 * YKTrackerManager's IDataCommit (unless its module has clicks off).
 */
public class ViewDelegate extends View.AccessibilityDelegate {

    @Override
    @SuppressWarnings("unchecked")
    public void sendAccessibilityEvent(View host, int eventType) {
        // Called first so default accessibility behaviour runs whether or not anything is tracked.
        super.sendAccessibilityEvent(host, eventType);
        if (eventType != AccessibilityEvent.TYPE_VIEW_CLICKED || !GlobalsContext.trackerOpen) {
            return;
        }
        Object tag = host.getTag(CommonHelper.TAG_PARAMS);
        // Views without a params map, including untagged ones, are ignored.
        if (!(tag instanceof Map)) {
            return;
        }
        // The tag under -9003 is read as the module name for the config lookup.
        Object module = host.getTag(-9003);
        ModuleConfig config = module == null ? null : YKTrackerManager.getInstance().getModuleConfigMap().get(module.toString());
        // With no module tag or no registered config, clicks are committed.
        if (config != null && !config.clickEnable) {
            return;
        }
        // Copied so removing keys below leaves the view's tagged map intact for later clicks.
        Map<String, String> params = new HashMap<String, String>((Map<String, String>) tag);
        params.remove("size");
        String pageName = params.remove("pagename");
        // Example: {pagename:P, arg1:A, spm:x, size:3} commits ("P", "A", {spm:x}). A missing
        // pagename or arg1 is passed as null.
        String arg1 = params.remove("arg1");
        YKTrackerManager.getInstance().getCommitImpl().commitClickEvent(pageName, arg1, params);
    }
}

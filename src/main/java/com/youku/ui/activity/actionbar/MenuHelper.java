/*
 * Builds the ordered list of ActionMenu entries for the action bar and turns an entry into an
 * Android menu item. notifyDataChanged, which the constructor also runs, rebuilds the list from
 * server-configured tags in YoukuSwitch or from a fixed local set. It then adjusts the list: the
 * app entry follows the app-exchange switch, and search and game are removed. getActionMenus
 * returns the live list itself, so a caller holding it sees later rebuilds.
 */
package com.youku.ui.activity.actionbar;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.draralor.utils.Logger;
import com.youku.config.YoukuSwitch;
import com.youku.vo.Initial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuHelper {

    private ArrayList<ActionMenu> actionMenuList = new ArrayList<>();

    /**
     * Adds the entry as item actionMenu.id in group 0 with order 0, using its current label and
     * icon. It asks for the item to always sit in the bar rather than an overflow menu. It reads
     * no instance state, so it needs no MenuHelper.
     */
    public static void setShowAsAction(Menu menu, ActionMenu actionMenu) {
        MenuItem item = menu.add(0, actionMenu.id, 0, actionMenu.name);
        item.setIcon(actionMenu.drawableRes);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public ArrayList<ActionMenu> getActionMenus() {
        return actionMenuList;
    }

    public MenuHelper() {
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        // Clearing first lets this run any number of times; the list is rebuilt from scratch on
        // each call.
        actionMenuList.clear();

        if (YoukuSwitch.isShowNetMenu()) {
            addNetActionBars();
        } else {
            Logger.d("ActionBar", "add local Menu !");

            // Local fallback order: history, upload, download, saosao.
            Collections.addAll(actionMenuList, ActionMenu.history, ActionMenu.upload, ActionMenu.download, ActionMenu.saosao);
        }

        // Runs after both branches. When the switch is on, app is appended at the end unless the
        // server list already placed it. When it is off, app is removed even if the server listed
        // it.
        setMenuVisibility(ActionMenu.app, YoukuSwitch.isShowAppExchange());

        // search and game are dropped on every rebuild, so even when the server lists tags 1019 or
        // 1001 they never reach the returned list. Their shared labels have still been overwritten
        // by addNetActionBars.
        removeMenu(ActionMenu.search);
        removeMenu(ActionMenu.game);
    }

    private void addNetActionBars() {
        // Server tags are mapped in the order given. An id that matches no case is skipped. A
        // repeated id overwrites the label again, but addMenu keeps a single list entry.
        List<Initial.HomeInit.SubTag> actionBars = YoukuSwitch.mActionBars;

        int size = actionBars.size();
        Logger.d("ActionBar", "add net Menu ! & Menu size = " + size);
        for (int i = 0; i < size; i++) {
            Initial.HomeInit.SubTag subTag = actionBars.get(i);

            // Null tags or tags without an id are skipped rather than matched.
            if (subTag == null || subTag.id == null) continue;
            switch (subTag.id) {
                case "1005":
                    // The server title replaces the enum's shared label before the entry is added,
                    // so it is the label setShowAsAction later uses.
                    ActionMenu.history.name = subTag.title;
                    addMenu(ActionMenu.history);
                    break;
                case "1003":
                    ActionMenu.upload.name = subTag.title;
                    addMenu(ActionMenu.upload);
                    break;
                case "1004":
                    ActionMenu.download.name = subTag.title;
                    addMenu(ActionMenu.download);
                    break;
                case "1039":
                    ActionMenu.app.name = subTag.title;
                    addMenu(ActionMenu.app);
                    break;
                case "1011":
                    ActionMenu.saosao.name = subTag.title;
                    addMenu(ActionMenu.saosao);
                    break;
                case "1021":
                    ActionMenu.rating.name = subTag.title;
                    addMenu(ActionMenu.rating);
                    break;
                case "1022":
                    ActionMenu.feedback.name = subTag.title;
                    addMenu(ActionMenu.feedback);
                    break;
                case "1001":
                    ActionMenu.game.name = subTag.title;
                    addMenu(ActionMenu.game);
                    break;
                case "1008":
                    ActionMenu.setting.name = subTag.title;
                    addMenu(ActionMenu.setting);
                    break;
                case "1032":
                    ActionMenu.vip.name = subTag.title;
                    addMenu(ActionMenu.vip);
                    break;
                case "1019":
                    ActionMenu.search.name = subTag.title;
                    addMenu(ActionMenu.search);
                    break;
            }
        }
    }

    private void removeMenu(ActionMenu menu) {
        actionMenuList.remove(menu);
    }

    /**
     * Keeps the list free of duplicates, so each entry, and therefore each menu item id, appears
     * at most once.
     */
    private void addMenu(ActionMenu menu) {
        if (!actionMenuList.contains(menu))
            actionMenuList.add(menu);
    }

    /**
     * Public toggle for one entry, built on the duplicate-free add and the remove above.
     */
    public void setMenuVisibility(ActionMenu actionMenu, boolean visible) {
        if (visible) addMenu(actionMenu);
        else removeMenu(actionMenu);
    }
}

/*
 * Holds one page's list of login items, with a count that tolerates a null list and a
 * bounds-checked lookup.
 */
package com.youku.usercenter.passport.view;

import java.util.List;

/**
 * The login items shown on one page.
 */
public class LoginItemGroup
{
    private List<LoginItem> items;

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public LoginItem getItem(int index)
    {
        // A negative index, an index past the end, or any index on a null list gives null instead
        // of throwing. For example, with 3 items index 3 returns null.
        return index >= 0 && index < getItemCount() ? items.get(index) : null;
    }

    public List<LoginItem> getItems() {
        return items;
    }

    public void setItems(List<LoginItem> aLoginItems) {
        if (items != aLoginItems) {
            items = aLoginItems;
        }
    }
}

/*
 * Pairs an integer menu action id with the text shown for it; the MENU_ constants list the defined
 * ids.
 */
package com.youku.youkulive.room.floatview.portrait.model;

public class MenuBean {
    public static final int MENU_COPY = 1;
    /**
     * 评论@操作
     */
    public static final int MENU_AT = 2;
    public static final int MENU_REPORT = 3;
    public static final int MENU_MANAGE = 4;
    public int id;
    public String content;

    public MenuBean(int id, String content) {
        this.id = id;
        this.content = content;
    }
}

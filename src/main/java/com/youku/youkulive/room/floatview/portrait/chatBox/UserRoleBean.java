/*
 * Keeps one process-wide holder of the current user's role flags and a session string. It is
 * reached only through getInstance(), since the constructor is private, so every caller reads and
 * writes the same fields.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox;

import java.io.Serializable;

public class UserRoleBean implements Serializable {
    private boolean IsManager, IsSuperManager, IsLongPress;
    /**
     * Created eagerly when the class loads, so getInstance() never returns null and all three
     * flags start as false.
     */
    private static UserRoleBean instance = new UserRoleBean();
    private UserRoleBean() {
        IsManager = false;
        IsSuperManager = false;
        IsLongPress = false;
    }

    public static UserRoleBean getInstance() {
        return instance;
    }

    public boolean isManager() {
        return IsManager;
    }

    public void setIsManager(boolean isManager) {
        this.IsManager = isManager;
    }

    public boolean isSuperManager() {
        return IsSuperManager;
    }

    public void setIsSuperManager(boolean isSuperManager) {
        this.IsSuperManager = isSuperManager;
    }

    public boolean isLongPress() {
        return IsLongPress;
    }

    public void setIsLongPress(boolean isLongPress) {
        this.IsLongPress = isLongPress;
    }

    /**
     * Stays null until setSid is called.
     */
    private String sid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }


}

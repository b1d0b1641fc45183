/*
 * Roles a user can hold in a conference, each with an integer code from 0 to 3.
 */
package com.youku.alix.model;

/**
 * @Description 用户在会议中的Role
 */

public enum AlixRoleMode {
    /**
     * 无
     */
    AlixRoleModeNone(0),
    /**
     * 播放器
     */
    AlixRoleModePlaying(1),

    /**
     * 主播
     */
    AlixRoleModeAudio(2),

    /**
     * 小主播
     */
    AlixRoleModeActive(3),;
    private int alixRoleMode;

    AlixRoleMode(int alixRoleMode) {
        this.alixRoleMode = alixRoleMode;
    }

    public int getAlixRoleMode() {
        return alixRoleMode;
    }

    /**
     * Overwrites the code on the single enum constant, which is visible everywhere that constant
     * is used.
     */
    public void setAlixRoleMode(int alixRoleMode) {
        this.alixRoleMode = alixRoleMode;
    }
}

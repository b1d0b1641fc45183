/*
 * Holds one broadcast category: its name, its id, mode arrays, and flags for which live types it
 * supports.
 */
package com.youku.youkulive.room.preview.model;

import android.text.TextUtils;

public class ActorCategoryModel {
    public String name;
    public String id;

    public int[] supportMode;
    public int[] landscape;
    public boolean supportShowType;
    public boolean supportRecordScreenType;
    public boolean supportVoiceType;

    /**
     * Falls back to the fixed label "未选择" when name is null or empty, so the caller always gets a
     * non-empty string.
     */
    public String getName() {
        return TextUtils.isEmpty(name) ? "未选择" : name;
    }
}

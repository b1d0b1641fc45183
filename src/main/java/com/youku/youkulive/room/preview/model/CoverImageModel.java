/*
 * Serializable holder for cover image URLs in three aspect ratios, plus a path.
 */
package com.youku.youkulive.room.preview.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CoverImageModel implements Serializable {
    public String coverW1H1;
    public String coverW9H16;
    public String coverW16H9;

    public String path;

    /**
     * Returns true only if all three ratios are non-empty. LivePreviewModel.hasCoverImages is
     * looser and needs just one.
     */
    public boolean hasCoverImages() {
        return !TextUtils.isEmpty(coverW1H1) && !TextUtils.isEmpty(coverW9H16) && !TextUtils.isEmpty(coverW16H9);
    }

}

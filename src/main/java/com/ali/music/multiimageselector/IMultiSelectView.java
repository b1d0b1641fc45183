/*
 * Callbacks a view implements to receive image and folder lists, either replacing or appending
 * them, plus a load-failure notice and a Context.
 */
package com.ali.music.multiimageselector;

import android.content.Context;

import com.ali.music.multiimageselector.bean.Folder;

import java.util.List;

public interface IMultiSelectView {
    void setDate(List images);

    void setFolder(List<Folder> images);

    void appendData(List images);

    void appendFolder(List<Folder> images);

    void loadFail();

    Context getContext();
}

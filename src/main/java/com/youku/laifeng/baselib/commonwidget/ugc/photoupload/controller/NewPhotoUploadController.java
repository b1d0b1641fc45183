/*
 * A lazily created singleton keeps the post's text and the picked photos in a LinkedHashSet, so
 * the picking order is kept and an equal photo is held only once. Mutators change the set under
 * the instance lock. Then, outside the lock, they post an event to the default EventBus only when
 * the set actually changed.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.photoupload.controller;

import com.youku.laifeng.baselib.commonwidget.ugc.event.NewPhotoUploadEvents;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.PhotoUpload;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The app-wide selection of photos for a post (in the order picked) and the post's text. Each
 * change is posted as a NewPhotoUploadEvents event.
 */
public class NewPhotoUploadController {
    private static NewPhotoUploadController sInstance;

    private final LinkedHashSet<PhotoUpload> mSelected = new LinkedHashSet<>();
    /**
     * Starts empty; setUgcContent keeps whatever it is given, including null.
     */
    private String mUgcContent = "";

    public static synchronized NewPhotoUploadController getInstanceFromApp() {
        if (sInstance == null) {
            sInstance = new NewPhotoUploadController();
        }
        return sInstance;
    }

    public synchronized int getSelectedCount() {
        return mSelected.size();
    }

    public synchronized boolean isSelected(PhotoUpload upload) {
        return mSelected.contains(upload);
    }

    public synchronized List<PhotoUpload> getSelected() {
        // Returns a copy, so callers can iterate while the selection changes.
        return new ArrayList<>(mSelected);
    }

    public void addSelection(PhotoUpload upload) {
        boolean added;
        synchronized (this) {
            added = mSelected.add(upload);
        }
        // Adding a photo that is already held posts nothing.
        if (added) {
            EventBus.getDefault().post(new NewPhotoUploadEvents.PhotoSelectionAddedEvent(upload));
        }
    }

    public void removeSelection(PhotoUpload upload) {
        boolean removed;
        synchronized (this) {
            removed = mSelected.remove(upload);
        }
        if (removed) {
            EventBus.getDefault().post(new NewPhotoUploadEvents.PhotoSelectionRemovedEvent(upload));
        }
    }

    public void clearSelected() {
        boolean hadAny;
        synchronized (this) {
            // One removed event with a null target stands for the whole clear; clearing an empty
            // selection posts nothing.
            hadAny = !mSelected.isEmpty();
            mSelected.clear();
        }
        if (hadAny) {
            EventBus.getDefault().post(new NewPhotoUploadEvents.PhotoSelectionRemovedEvent(null));
        }
    }

    public synchronized String getUgcContent() {
        return mUgcContent;
    }

    public synchronized void setUgcContent(String content) {
        mUgcContent = content;
    }
}

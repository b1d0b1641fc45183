/*
 * Both events share SelectionEvent, whose target tells a single-photo change from a bulk one.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.event;

import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.PhotoUpload;

/**
 * Changes of the picked photos: one photo (target) or many at once (no target).
 */
public class NewPhotoUploadEvents {

    /**
     * Private, so subscribers listen for the added or removed subclass rather than this base.
     */
    private static class SelectionEvent {
        private final PhotoUpload mTarget;

        SelectionEvent(PhotoUpload target) {
            mTarget = target;
        }

        /**
         * False for the removal that NewPhotoUploadController.clearSelected() posts with a null
         * target.
         */
        public boolean isSingleChange() {
            return mTarget != null;
        }

        public PhotoUpload getTarget() {
            return mTarget;
        }
    }

    public static class PhotoSelectionAddedEvent extends SelectionEvent {
        public PhotoSelectionAddedEvent(PhotoUpload target) {
            super(target);
        }
    }

    public static class PhotoSelectionRemovedEvent extends SelectionEvent {
        public PhotoSelectionRemovedEvent(PhotoUpload target) {
            super(target);
        }
    }
}

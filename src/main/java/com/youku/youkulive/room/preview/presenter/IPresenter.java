/*
 * Lifecycle hooks that a presenter receives when its screen resumes or pauses.
 */
package com.youku.youkulive.room.preview.presenter;

public interface IPresenter {
    void onResume();

    void onPause();
}

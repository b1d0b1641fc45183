/*
 * Declares the view side of the pre-live preview screen. A presenter drives it through these
 * callbacks: it shows or hides loading, dialogs, and the category and background pickers, toggles
 * the start button, and pushes cover, title, category and share-button updates. Only getTitle
 * returns data to the caller; every other method is a one-way command.
 */
package com.youku.youkulive.room.preview;

import android.graphics.Bitmap;

import com.youku.laifeng.lib.diff.bean.LFShare;
import com.youku.youkulive.room.preview.model.ActorBgModel;
import com.youku.youkulive.room.preview.model.ActorCategoryModel;
import com.youku.youkulive.room.preview.model.CoverImageModel;

import java.util.List;

public interface IPreShowView {
    void exitPreShowView();

    void modifyCoverImage(CoverImageModel coverImageModel);

    void enableStartShowBtn(boolean available);

    void showRoomTitle(String title);

    void showLoadingView();

    void hideLoadingView();

    void showCertificationWindow(int form);

    /**
     * Receives one of the four LiveShowType values, which are video, screen recording, voice and
     * casting.
     */
    void switchLiveType(LiveShowType liveType);

    void showBeautyWindow();

    void switchCamera();

    void rotateScreen();

    void showCountdownView();

    void hideAllView(boolean show);

    void close();

    void initView();

    String getTitle();

    void showScreenTipView();

    void showCoverFailDialog();

    void showStartLiveView();

    void showCategoryWindow(List<ActorCategoryModel> items);

    void addCustomizeBg(String path, long position);

    void showBgSelectWindow(List<ActorBgModel> items, long position);

    void updateCoverImage(String path, String url);

    void updateCategory(String category);

    void gotoShare(LFShare lfShare);

    void onChooseBgBack(String path);

    void displayVerifyIcon(boolean hasSign);

    void callToSetActorShowBg(Bitmap backgroundBitmap);

    void callToCancelActorShowBg();

    void updateShareBtn(int index);

    void showToast(final String msg);

    void updateLiveTypeTab(boolean initSelect, boolean fromPortarit);

    void showFloatWindowPermissionDialog();

    void checkRecordScreenPermission();
}

/*
 * Starts the cover editor and the image picker activities with the intent extras the pre-show page
 * passes, then checks closing, cutting, a failed save and a returned pick. The editor tests write
 * a real PNG to the cache directory and let the main looper run for a while before looking at the
 * page. The save test answers the cover-upload request locally through LocalMtop and polls the
 * save dialog's status text.
 */
package com.youku.youkulive.room.uploadimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.support.mtop.MtopAPI;
import com.youku.laifeng.baselib.teenager.activity.LocalMtop;
import com.youku.youkulive.room.RoomServices;
import com.youku.youkulive.room.actor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The cover pages the pre-show page opens (cover editor, image picker). */
@RunWith(RobolectricTestRunner.class)
public class CoverPagesTest {

    @Before
    public void setUp() {
        // Services and base widget setup run before each test, ahead of any activity.
        RoomServices.install();
        LFBaseWidget.initWithConfig((Application) RuntimeEnvironment.getApplication(), "1", "1.0", "test", "1000", "/sdcard", false);
    }

    /** Opened with the room's current covers, nothing new is picked, so back just closes the page. */
    @Test
    public void editorWithSavedCoversClosesOnBack() {
        // The square and 16:9 cover URLs go in the extras the page reads; no coverPath is given,
        // so nothing new is picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreCoverEditActivity.class);
        intent.putExtra("coverW1H1", "https://img.example/c1.jpg");
        intent.putExtra("coverW16H9", "https://img.example/c16.jpg");
        PreCoverEditActivity page = Robolectric.buildActivity(PreCoverEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        page.findViewById(R.id.iv_cover_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** A picture picked on the pre-show page and no separate square one: both covers are cut from it. */
    @Test
    public void editorCutsBothCoversFromOnePickedPicture() throws Exception {
        PreCoverEditActivity page = openEditorWithPicture();
        assertNotNull(((ImageView) page.findViewById(R.id.iv_cover_horizontal)).getDrawable());
        assertNotNull(((ImageView) page.findViewById(R.id.iv_cover_square)).getDrawable());
    }

    /** The server answers the upload-info request without an upload target: the save ends with its failure. */
    @Test
    public void saveWithoutAnUploadTargetReportsTheFailure() throws Exception {
        // LocalMtop answers LF_PUBLISH_COVER_IMAGE with a success code and an empty JSON object,
        // which holds no upload target, and try-with-resources closes it when the test ends.
        try (LocalMtop gateway = new LocalMtop(MtopAPI.LF_PUBLISH_COVER_IMAGE, "SUCCESS::ok", "{}")) {
            PreCoverEditActivity page = openEditorWithPicture();
            page.findViewById(R.id.btn_cover_save).performClick();
            // The save click shows a dialog whose tv_save_state text carries the upload state.
            TextView state = ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_state);
            // The sleeps give background work time to post its result and each idle runs what
            // reached the main looper; at most 100 rounds of 30 ms, about 3 seconds, before the
            // final assert.
            for (int i = 0; i < 100 && !"上传封面失败，请重试".equals(state.getText().toString()); i++) {
                Thread.sleep(30);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("上传封面失败，请重试", state.getText().toString());
        }
    }

    /**
     * Writes a 320 by 240 PNG into the cache directory and opens the editor with its path as
     * coverPath.
     */
    private static PreCoverEditActivity openEditorWithPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreCoverEditActivity.class);
        intent.putExtra("coverPath", picture.getAbsolutePath());
        PreCoverEditActivity page = Robolectric.buildActivity(PreCoverEditActivity.class, intent).setup().get();
        // Advances the paused main looper by 500 ms, so posted and delayed work due within that
        // time runs before the page is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return page;
    }

    /** The picker hosts the image grid; a picked image goes back with the caller's id echoed. */
    @Test
    public void pickerReturnsThePickedImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectorActivity.class);
        // The ID extra, here bg, is what the picker echoes back in its result.
        intent.putExtra("showStandardDocLayout", false);
        intent.putExtra(ImageSelectorActivity.ID, "bg");
        // the grid's album query runs at once instead of on a pool thread that outlives the test
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ImageSelectorActivity page = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
        // The image grid fragment is in place once setup returns.
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.image_grid));

        // Calls the single-image callback directly instead of tapping the grid.
        page.onSingleImageSelected("/sdcard/DCIM/a.jpg", Uri.parse("file:///sdcard/DCIM/a.jpg"));
        // The result is RESULT_OK with the path and the echoed ID, and the picker finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("/sdcard/DCIM/a.jpg", shadowOf(page).getResultIntent().getStringExtra("path"));
        assertEquals("bg", shadowOf(page).getResultIntent().getStringExtra(ImageSelectorActivity.ID));
        assertTrue(page.isFinishing());
    }
}

/*
 * Opens ClipImageActivity the way a caller does, through goToClipActivity with a file that does
 * not exist and mode 3. Its cancel button must finish with RESULT_OK and a "back" extra. The
 * static crop is then checked on plain bitmaps.
 */
package com.youku.laifeng.baselib.commonwidget.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.youku.laifeng.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipImageActivityTest {

    @Test
    public void reselectAnswersBackAndCropKeepsTheCentredCoverShape() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The path never has to be read, because only the cancel path is exercised through the
        // activity.
        ClipImageActivity.goToClipActivity(caller, "/no/such/file.jpg", 3);
        Intent sent = shadowOf(caller).getNextStartedActivity();
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, sent).setup().get();
        clip.findViewById(R.id.clip_cancel).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        assertEquals("back", shadowOf(clip).getResultIntent().getStringExtra("back"));

        // Mode 3 turns a 200x100 bitmap into a 100x100 square, and mode 1 turns that square into
        // 100x56, a ratio of about 1.79, close to 16:9.
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap square = ClipImageActivity.crop(wide, 3);
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        Bitmap tall = ClipImageActivity.crop(square, 1);
        assertEquals(100, tall.getWidth());
        assertEquals(56, tall.getHeight());
    }
}

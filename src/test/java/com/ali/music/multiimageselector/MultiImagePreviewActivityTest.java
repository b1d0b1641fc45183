/*
 * Drives MultiImagePreviewActivity under Robolectric in its choose, delete, save and change modes.
 * Each test writes real PNG files and builds a launch Intent whose img_list and def_list extras
 * are JSON string arrays. It then reads the activity's views, results and broadcasts. Main-looper
 * idling after each action lets posted or delayed UI work finish before the assertions run.
 */
package com.ali.music.multiimageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiImagePreviewActivityTest {

    /**
     * setup runs the lifecycle through resume, and idling the main looper then runs anything the
     * activity posted during startup.
     */
    private MultiImagePreviewActivity open(Intent intent) {
        MultiImagePreviewActivity activity = Robolectric.buildActivity(MultiImagePreviewActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Pictures is used here only to write files; it is not installed as a provider. The returned
     * absolute paths come back in the order a, b, c.
     */
    private String[] pictures() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        Pictures pictures = new Pictures();
        return new String[]{pictures.add(dir, "a.png"), pictures.add(dir, "b.png"), pictures.add(dir, "c.png")};
    }

    @Test
    public void chooseModeShowsPositionAndChoiceAndBackReturnsTheChoice() throws Exception {
        String[] p = pictures();
        // In mode 4, position 1 opens on the second of three pictures, count allows up to 9 picks,
        // and def_list preselects only c.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImagePreviewActivity.class)
                .putExtra("mode", 4).putExtra("position", 1).putExtra("count", 9)
                .putExtra("img_list", "[\"" + p[0] + "\",\"" + p[1] + "\",\"" + p[2] + "\"]")
                .putExtra("def_list", "[\"" + p[2] + "\"]");
        MultiImagePreviewActivity activity = open(intent);

        // The counter is the 1-based position over the list size: position 1 of 3 pictures reads
        // "2 / 3".
        assertEquals("2 / 3", ((TextView) activity.findViewById(R.id.mult_save_num)).getText().toString());
        // The commit label counts the one preselected picture from def_list.
        assertEquals("下一步（1)", ((TextView) activity.findViewById(R.id.multi_save_model_commit)).getText().toString());

        activity.onBackPressed();
        // Back finishes through a delayed step, so 200 ms of looper time is run before the result
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("exit", false));
        // Nothing was toggled, so the returned selection is exactly the preselected def_list.
        assertEquals(Arrays.asList(p[2]), result.getStringArrayListExtra("select_result"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteModeDropsTheShownPictureAndBackReturnsTheRest() throws Exception {
        String[] p = pictures();
        // In mode 6, position 0 shows a first, and no count or def_list is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImagePreviewActivity.class)
                .putExtra("mode", 6).putExtra("position", 0)
                .putExtra("img_list", "[\"" + p[0] + "\",\"" + p[1] + "\",\"" + p[2] + "\"]");
        MultiImagePreviewActivity activity = open(intent);
        TextView title = activity.findViewById(R.id.multi_state_delete_title);
        assertEquals("1 / 3", title.getText().toString());

        // Deleting the shown picture a leaves b and c. The view stays on index 0, so the title
        // becomes "1 / 2".
        activity.findViewById(R.id.multi_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 / 2", title.getText().toString());

        activity.findViewById(R.id.multi_state_delete_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Leaving through the delete screen's back button returns the pictures that remain, in
        // their original order.
        assertEquals(Arrays.asList(p[1], p[2]), shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void saveModeCopiesTheShownPictureIntoTheGivenFolder() throws Exception {
        String[] p = pictures();
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The test goes through MultiImageSelectorUtils so that the preview is started exactly as
        // callers start it. The intent the caller launched is then opened directly.
        MultiImageSelectorUtils.previewAndSave(caller, new ArrayList<>(Arrays.asList(p)), 1, saved.getPath());
        MultiImagePreviewActivity activity = open(shadowOf(caller).getNextStartedActivityForResult().intent);

        activity.findViewById(R.id.mult_save).performClick();
        // the toast comes once the copy is written; the file shows before that
        Pictures.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存到" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        // The copy keeps the source file name, b.png, inside the folder passed in. Equal lengths
        // show the whole file was written.
        assertEquals(new File(p[1]).length(), new File(saved, "b.png").length());
    }

    @Test
    public void changeButtonOpensTheCropPickerAndTellsTheListeners() throws Exception {
        String[] p = pictures();
        final List<String> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getStringExtra("requestKey"));
            }
        }, new IntentFilter("planet_image_preview_change"));
        // need_modify is passed as the string "true", not a boolean. requestKey "cover" is the
        // value expected back in the broadcast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImagePreviewActivity.class)
                .putExtra("need_modify", "true").putExtra("mode", 3).putExtra("requestKey", "cover")
                .putExtra("img_list", "[\"" + p[0] + "\"]");
        MultiImagePreviewActivity activity = open(intent);

        activity.findViewById(R.id.mult_change).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The change button is expected to start the picker in mode 2 with an aspectX of 375, and
        // also to close the preview.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MultiSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, picker.getIntExtra("mode", 0));
        assertEquals(375, picker.getIntExtra("aspectX", 0));
        // Exactly one local broadcast is expected, carrying the requestKey the preview was opened
        // with.
        assertEquals(Arrays.asList("cover"), told);
        assertTrue(activity.isFinishing());
    }
}

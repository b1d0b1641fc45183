/*
 * Drives MultiSelectorActivity under Robolectric against a fake picture library. setUp grants
 * storage permissions and installs a Pictures provider. Each test then adds PNG or GIF files and
 * opens the activity. Pictures are listed newest first, so with the camera entry off, grid
 * position 0 is the last file added. Because the activity loads its grid and folder list off the
 * main thread, the helpers poll with Pictures.waitFor until views fill in.
 */
package com.ali.music.multiimageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.music.multiimageselector.adapter.ImageAdapter;
import com.ali.music.multiimageselector.bean.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectorActivityTest {
    private Pictures pictures;
    private File dcim;

    @Before
    public void setUp() {
        // Both storage permissions are granted up front so the activity goes straight to loading
        // pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh provider per test replaces the one from the previous test, so each test sees
        // only its own files.
        pictures = Pictures.install();
        dcim = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
    }

    /**
     * Loading is asynchronous, so the method waits until the grid has at least one child. If
     * nothing loads within waitFor's limit, the later lookups fail.
     */
    private MultiSelectorActivity open(Intent intent) throws Exception {
        MultiSelectorActivity activity = Robolectric.buildActivity(MultiSelectorActivity.class, intent).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.multi_grid);
        Pictures.waitFor(() -> grid.getChildCount() > 0);
        return activity;
    }

    private MultiSelectorActivity openSingleMode() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), MultiSelectorActivity.class)
                .putExtra("mode", 0).putExtra("camera", false));
    }

    /**
     * count is the expected number of folder entries, including the all-pictures entry at index 0.
     */
    private ListView openFolders(MultiSelectorActivity activity, final int count) throws Exception {
        activity.findViewById(R.id.multi_category_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ListView list = activity.findViewById(R.id.listview);
        Pictures.waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * The view holder exists only for positions already laid out, so the position must be on
     * screen.
     */
    private View cell(MultiSelectorActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.multi_grid);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void singleModeReturnsTheTappedPicture() throws Exception {
        // b is added after a, so b is newest and sits at grid position 0 with the camera entry
        // off.
        pictures.add(dcim, "a.png");
        String newest = pictures.add(dcim, "b.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSelectorActivity.class)
                .putExtra("mode", 0).putExtra("camera", false);
        MultiSelectorActivity activity = open(intent);

        cell(activity, 0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(newest), shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void multiModeKeepsPickOrderAndRefusesPastTheCount() throws Exception {
        // In this test's grid, c sits at position 0, b at 1 and a at 2. The picks go a, then b,
        // then c. With count 2, the third pick is refused with a toast.
        String a = pictures.add(dcim, "a.png");
        String b = pictures.add(dcim, "b.png");
        pictures.add(dcim, "c.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSelectorActivity.class)
                .putExtra("mode", 1).putExtra("camera", false).putExtra("count", 2);
        MultiSelectorActivity activity = open(intent);
        TextView ok = activity.findViewById(R.id.multi_commit);
        assertFalse(ok.isEnabled());

        cell(activity, 2).findViewById(R.id.multi_itv_selected).performClick();
        cell(activity, 1).findViewById(R.id.multi_itv_selected).performClick();
        cell(activity, 0).findViewById(R.id.multi_itv_selected).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        // The badge shows pick order, so a, picked first, shows "1" even though it is last in the
        // grid.
        assertEquals("1", ((TextView) cell(activity, 2).findViewById(R.id.multi_itv_selected)).getText().toString());
        assertTrue(ok.isEnabled());
        ok.performClick();
        // The result follows pick order (a, b), not grid order.
        assertEquals(Arrays.asList(a, b), shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void folderPanelListsFoldersByNameAndPickingOneNamesTheTitle() throws Exception {
        // Each picture is in its own subfolder, so the panel lists all-files plus two folders.
        // Screenshots holds the newer picture b and comes at index 1.
        pictures.add(new File(dcim, "Camera"), "a.png");
        pictures.add(new File(dcim, "Screenshots"), "b.png");
        MultiSelectorActivity activity = openSingleMode();
        TextView title = activity.findViewById(R.id.multi_category_btn);
        assertEquals("所有图片", title.getText().toString());

        ListView list = openFolders(activity, 3);
        assertEquals("所有文件", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.multi_folder_name)).getText().toString());
        assertEquals("Screenshots", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.multi_folder_name)).getText().toString());

        // Picking Camera at index 2 renames the category button to that folder.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Camera", title.getText().toString());
    }

    @Test
    public void folderWithOnlyGifsShowsTheEmptyViewWhenGifsAreOff() throws Exception {
        // The Gifs folder still appears in the panel. Picking it, at index 1, shows the error view
        // instead of the grid, because its only picture is a GIF.
        pictures.add(new File(dcim, "Camera"), "a.png");
        pictures.add(new File(dcim, "Gifs"), "b.gif");
        MultiSelectorActivity activity = openSingleMode();
        ListView list = openFolders(activity, 3);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        final View error = activity.findViewById(R.id.mutil_error);
        Pictures.waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals("Gifs", ((TextView) activity.findViewById(R.id.multi_category_btn)).getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.multi_grid).getVisibility());
    }

    @Test
    public void picturesAddedAtTheEndAreReportedAsInserted() throws Exception {
        pictures.add(dcim, "a.png");
        pictures.add(dcim, "b.png");
        MultiSelectorActivity activity = openSingleMode();
        RecyclerView grid = activity.findViewById(R.id.multi_grid);
        final List<String> inserted = new ArrayList<>();
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        activity.appendData(Arrays.asList(new Image(pictures.add(dcim, "c.png"), 1L), new Image(pictures.add(dcim, "d.png"), 2L)));
        ((ImageAdapter) grid.getAdapter()).insert(4, new Image(pictures.add(dcim, "e.png"), 3L));

        assertEquals(Arrays.asList("2+2", "4+1"), inserted);
    }

    @Test
    public void aLinkWithoutTheCameraKeyKeepsTheCameraEntry() throws Exception {
        pictures.add(dcim, "a.png");
        MultiSelectorActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MultiSelectorActivity.class)
                .setData(Uri.parse("picker://select?mode=0")));

        assertEquals(R.id.layout_camera, cell(activity, 0).getId());
    }
}

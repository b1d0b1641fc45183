/*
 * Runs MultiImageSelectorFragment against a test ContentProvider registered under the media
 * authority; its rows come from the static PHOTOS list of real PNG files written to the cache
 * directory. A Host activity implements the fragment's callback and keeps the path and URI of a
 * single selected image. The first test opens single-pick mode with the standard doc layout and
 * waits for the grid to hold the camera cell and two photos. The 300-pixel picture must then be
 * refused, while the 640-pixel one reaches the host with its content URI. The second test checks
 * that tapping the album name shows a popup window.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MultiImageSelectorFragmentTest {

    /** The device's photos: two pictures the test writes, a small one (newest) and a big one. */
    static final List<Object[]> PHOTOS = new ArrayList<>();

    /**
     * Answers every query with one row per PHOTOS entry, in list order, ignoring the URI,
     * selection, arguments and sort order.
     */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Column order of each PHOTOS entry: id, file path, bucket id, bucket name, date
            // added.
            String[] all = {"_id", "_data", "bucket_id", "bucket_display_name", "date_added"};
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] photo : PHOTOS) {
                // Each requested column is looked up by name in all, so a projection in any order
                // or a subset gets matching values; a column missing from all gives index -1 and
                // throws.
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = photo[java.util.Arrays.asList(all).indexOf(projection[i])];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Insert, delete and update change nothing and return null or 0.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * path and uri stay null until the fragment accepts a single image, which the refusal check
     * below relies on.
     */
    public static class Host extends FragmentActivity implements MultiImageSelectorFragment.Callback {
        String path;
        Uri uri;

        @Override
        public void onSingleImageSelected(String path, Uri fullUri) {
            this.path = path;
            this.uri = fullUri;
        }

        /**
         * Camera shots are not exercised by these tests, so this stays empty.
         */
        @Override
        public void onCameraShot(String path, Uri fullUri) {
        }
    }

    /**
     * Writes a blank square PNG of the given side length with ImageIO, so a real file with real
     * dimensions exists on disk.
     */
    private static File picture(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.application.getCacheDir(), name);
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void singlePickHandsTheBigPhotoToTheHostAndRefusesTheSmallOne() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        File small = picture("small.png", 300);
        File big = picture("big.png", 640);
        // PHOTOS is static and shared by both tests, so it is cleared before each test fills it.
        PHOTOS.clear();
        // The small picture has the later date_added, 200 against 100, which makes it the newest,
        // so it lands right after the camera cell.
        PHOTOS.add(new Object[]{"2", small.getAbsolutePath(), "7", "Camera", "200"});
        PHOTOS.add(new Object[]{"1", big.getAbsolutePath(), "7", "Camera", "100"});
        // Registers the provider under the media authority so that the fragment's MediaStore image
        // queries reach it.
        Robolectric.setupContentProvider(Photos.class, "media");
        // Storage permissions are granted up front, so no permission prompt stands between the
        // fragment and loading photos.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // As the avatar picker opens it: single pick, with the cover rules line.
        Bundle bundle = new Bundle();
        bundle.putBoolean("showStandardDocLayout", true);
        bundle.putInt("select_count_mode", 0);
        MultiImageSelectorFragment fragment = MultiImageSelectorFragment.newInstance(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        GridView grid = (GridView) fragment.getView().findViewById(R.id.gv_photos);
        // Photos load off the main thread, so the test polls: up to 100 rounds of a 50 ms sleep
        // plus a main-looper idle, about five seconds, stopping once the grid holds 3 cells.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The camera cell, then the photos newest first.
        assertEquals(3, grid.getAdapter().getCount());

        // Position 1 is the small 300-pixel picture; after the tap, host.path must still be null
        // because the fragment refuses it.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertNull(host.path);

        // Position 2 is the 640-pixel picture; its path and the content URI built from its _id 1
        // must reach the host.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(big.getAbsolutePath(), host.path);
        assertEquals("content://media/external/images/media/1", host.uri.toString());
    }

    @Test
    public void tappingTheAlbumNameOpensTheAlbumList() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        PHOTOS.clear();
        PHOTOS.add(new Object[]{"1", picture("one.png", 640).getAbsolutePath(), "7", "Camera", "100"});
        Robolectric.setupContentProvider(Photos.class, "media");
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // An empty Bundle opens the fragment with its default arguments, unlike the single-pick
        // setup above.
        MultiImageSelectorFragment fragment = MultiImageSelectorFragment.newInstance(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A single idle lets the load and layout run; this test does not need the photos in the
        // grid before tapping the album name.
        shadowOf(Looper.getMainLooper()).idle();

        fragment.getView().findViewById(R.id.user_photos_spinner_layout).performClick();
        // The album list is a PopupWindow, so it is fetched as the application shadow's latest
        // popup, not through the fragment's views.
        PopupWindow albums = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        assertNotNull(albums);
        assertTrue(albums.isShowing());
        // Dismissing and idling ensures no popup is left showing when the test ends.
        albums.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Adds the recorder room's tool sheets as dialog fragments and drives their views, checking what
 * each reports to its listener and what it stores through LFActorDataUtil. A shared helper sets
 * the arguments, commits the fragment and idles the main looper, so each sheet's dialog exists
 * before its views are looked up. Covered are the more sheet, screen size, volume seek bar,
 * floating-window switches and the voice sheet.
 */
package com.youku.youkulive.room.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.dialogfragment.widget.IndicatorSeekBar;
import com.youku.youkulive.room.preview.util.LFActorDataUtil;

import org.junit.Before;
import com.youku.youkulive.room.RoomServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The recorder room's tool sheets, added to the activity as the room's widget fragment adds them. */
@RunWith(RobolectricTestRunner.class)
public class RecorderToolsTest {
    private FragmentActivity activity;
    /**
     * Listener calls from the sheets, in call order; a new list for each test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        RoomServices.install();
        // Base widget setup runs before the activity is built, with the same arguments the other
        // room tests pass.
        LFBaseWidget.initWithConfig((Application) RuntimeEnvironment.getApplication(), "1", "1.0", "test", "1000", "/sdcard", false);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Arguments are set before the add, since a fragment rejects setArguments once it is active;
     * the commit only runs when the main looper is idled, so without the idle getDialog would
     * still return null.
     */
    private void add(DialogFragment fragment, Bundle bundle, String tag) {
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(fragment, tag).commitAllowingStateLoss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void moreSheetFlipsTheCameraAndCloses() {
        ShowRecordMoreDialogFragment more = new ShowRecordMoreDialogFragment();
        more.setItemClick(new ShowRecordMoreDialogFragment.OnItemClick() {
            public void onCameraOpenClick(boolean isOpenCamera) { calls.add("camera " + isOpenCamera); }
            public void onFloatingSettingClick() { calls.add("floating"); }
            public void onMicphoneClick() { calls.add("mic"); }
            public void onSizeSettingClick() { calls.add("size"); }
            public void onAplus(boolean isAplusOpen) { calls.add("aplus " + isAplusOpen); }
        });
        Bundle bundle = new Bundle();
        // The camera starts open, so one tap on the camera item reports the flipped value, false.
        bundle.putBoolean("isCameraOpen", true);
        bundle.putBoolean("isAplusOpen", false);
        add(more, bundle, "ShowMoreDialogFragment");

        android.app.Dialog dialog = more.getDialog();
        dialog.findViewById(R.id.lf_actor_open_camera).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[camera false]", calls.toString());
        // The camera tap also closes the sheet.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void screenSizeChoiceIsStoredAndReported() {
        LFRecordScreenSizeSettingDialogFragment size = new LFRecordScreenSizeSettingDialogFragment();
        size.setScreenSizeListener(new LFRecordScreenSizeSettingDialogFragment.SizeSettingListener() {
            public void onBack() { calls.add("back"); }
            public void onExpandSelected() { calls.add("expand"); }
            public void onStandardSelected() { calls.add("standard"); }
        });
        add(size, new Bundle(), "LFRecordScreenSizeSettingDialogFragment");

        // Choosing expand stores screen size model 2 and reports expand; the back button then adds
        // back after it.
        size.getDialog().findViewById(R.id.rd_checked_expand).performClick();
        assertEquals("2", LFActorDataUtil.getScreenSizeModel());
        size.getDialog().findViewById(R.id.lf_iv_back).performClick();
        assertEquals("[expand, back]", calls.toString());
    }

    @Test
    public void volumeIsStoredWhenTheDragEnds() {
        LFVolumnSettingDialogFragment volume = new LFVolumnSettingDialogFragment();
        volume.setSeekListener(new LFVolumnSettingDialogFragment.SeekListener() {
            public void onBack() { calls.add("back"); }
            public void onProgress(int progress) { calls.add("progress " + progress); }
        });
        add(volume, new Bundle(), "LFVolumnSettingDialogFragment");
        IndicatorSeekBar bar = volume.getDialog().findViewById(R.id.lf_volumn_seekbar);
        // The bar is measured and laid out 600 pixels wide with free height, so touch x positions
        // can map onto progress; unlaid, it has no width to map them to.
        bar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, 600, bar.getMeasuredHeight());
        // Range 0 to 200, starting at 100, the middle.
        assertEquals(200, bar.getMax());
        assertEquals(100, bar.getProgress());

        long t = SystemClock.uptimeMillis();
        // Down then up at x 0, the left edge, 10 ms apart: progress goes to 0, reported once to
        // the listener and stored as the actor volume.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 0, 10, 0));
        assertEquals("[progress 0]", calls.toString());
        assertEquals(0, LFActorDataUtil.getActorVolumn());
        // With progress at 0 the center point's background is the solid color checked here.
        assertEquals(0xFFC1C1C1, ((android.graphics.drawable.ColorDrawable)
                volume.getDialog().findViewById(R.id.lf_volumn_seekbar_center_point).getBackground()).getColor());
    }

    @Test
    public void floatWindowSwitchIsStored() {
        FloatWindowSettingDialogFragment settings = new FloatWindowSettingDialogFragment();
        add(settings, new Bundle(), "FloatWindowSettingDialogFragment");
        CheckBox danmaku = settings.getDialog().findViewById(R.id.lf_actor_switch_danmaku);
        // The danmaku switch starts checked; one click unchecks it and stores false.
        assertTrue(danmaku.isChecked());

        danmaku.performClick();
        assertFalse(LFActorDataUtil.getDanmakuSwtich());
    }

    @Test
    public void voiceSheetOpensTheVolume() {
        ShowVoiceMoreDialogFragment voice = new ShowVoiceMoreDialogFragment();
        voice.setItemClick(new ShowVoiceMoreDialogFragment.OnItemClick() {
            public void onMicPhoneClick() { calls.add("mic"); }
            public void onBgClick() { calls.add("bg"); }
            public void onAplus(boolean isAplusOpen) { calls.add("aplus " + isAplusOpen); }
        });
        add(voice, new Bundle(), "ShowVoiceMoreDialogFragment");

        // The mic item reports mic and nothing else.
        voice.getDialog().findViewById(R.id.lf_more_mic_voice).performClick();
        assertEquals("[mic]", calls.toString());
    }
}

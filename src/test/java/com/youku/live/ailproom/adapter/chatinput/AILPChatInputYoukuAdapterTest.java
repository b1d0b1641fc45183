/*
 * Exercises AILPChatInputYoukuAdapter as a page would: config sets up the yell list and open shows
 * an input dialog. Send, a yell tap and cancel each answer through the JSCallback given to open.
 * Answers are copied into a list in arrival order, so each check reads them by index. The second
 * case opens two dialogs from one adapter to show that a cancel answer belongs to its own dialog
 * while close targets the newest.
 */
package com.youku.live.ailproom.adapter.chatinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.taobao.weex.bridge.JSCallback;
import com.youku.live.ailproom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AILPChatInputYoukuAdapterTest {

    /**
     * Builds a callback that appends a copy of each answer map to answers, recording keep-alive
     * and one-shot calls alike.
     */
    private static JSCallback collect(final List<Map<?, ?>> answers) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(new HashMap<>((Map<?, ?>) data)); // the adapter reuses its map
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
    }

    @Test
    public void thePageGetsWhatIsSentAYellAndTheCancelWithTheTypedText() {
        final List<Map<?, ?>> answers = new ArrayList<>();
        JSCallback callback = collect(answers);
        AILPChatInputYoukuAdapter input = new AILPChatInputYoukuAdapter();
        Map<String, Object> config = new HashMap<>();
        // Both hasYell and yellSource are passed as strings; yellSource is a JSON array holding
        // one yell with id, url and tag.
        config.put("hasYell", "true");
        config.put("yellSource", "[{\"id\":\"1\",\"url\":\"file:///yell/1.png\",\"tag\":\"加油\"}]");
        input.config(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Map<String, Object> open = new HashMap<>();
        open.put("placeholder", "说点什么");
        open.put("showYell", "true");
        input.open(activity, open, callback); // no limit: nothing opens
        assertNull(ShadowDialog.getLatestDialog());

        open.put("limit", "5");
        // With limit 5 the dialog opens, and the looper is idled so anything open posted to the
        // main thread has run before the dialog is looked up.
        input.open(activity, open, callback);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.ailp_chat_input_edit);
        edit.setText("hello world");
        dialog.findViewById(R.id.ailp_chat_input_send).performClick();
        // The typed "hello world" comes back as "hello", its first five characters, matching the
        // limit.
        assertEquals("send", answers.get(0).get("result"));
        assertEquals("hello", answers.get(0).get("text"));

        View decor = dialog.getWindow().getDecorView();
        // The decor is measured and laid out by hand so the yell RecyclerView creates its item
        // views; without that, getChildAt(0) would return null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 480, decor.getMeasuredHeight());
        RecyclerView yells = (RecyclerView) dialog.findViewById(com.youku.live.dago.widgetlib.R.id.dago_rv_yell);
        yells.getChildAt(0).performClick();
        // Tapping the yell sends its tag wrapped in square brackets as the text.
        assertEquals("[加油]", answers.get(1).get("text"));

        dialog.cancel();
        // Dialog runs its cancel listener from a posted message, so the looper must be idled
        // before the third answer exists; it carries the text still in the box.
        ShadowLooper.idleMainLooper();
        assertEquals("cancel", answers.get(2).get("result"));
        assertEquals("hello", answers.get(2).get("text"));
    }

    @Test
    public void cancellingAnOlderBoxReportsItsOwnTextAndCloseStillShutsTheNewerOne() {
        final List<Map<?, ?>> answers = new ArrayList<>();
        JSCallback callback = collect(answers);
        AILPChatInputYoukuAdapter input = new AILPChatInputYoukuAdapter();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> open = new HashMap<>();
        open.put("limit", "10");

        input.open(activity, open, callback);
        Dialog older = ShadowDialog.getLatestDialog();
        ((EditText) older.findViewById(R.id.ailp_chat_input_edit)).setText("first");
        input.open(activity, open, callback);
        Dialog newer = ShadowDialog.getLatestDialog();
        ((EditText) newer.findViewById(R.id.ailp_chat_input_edit)).setText("second");

        older.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("cancel", answers.get(0).get("result"));
        assertEquals("first", answers.get(0).get("text"));
        // close comes after the older dialog was already cancelled, and it shuts the newer one.
        input.close();
        assertFalse(newer.isShowing());
    }
}

/*
 * Checks that chat text turns expression display names back into tokens according to the sender's
 * level, after the expression dictionary is filled by hand.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.message.normal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.commonwidget.expression.ExpressionDict;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    /**
     * Builds a chat message JSON with room id, level l and text m; values are inserted raw, so
     * they must hold no quotes or backslashes.
     */
    private static String chat(String level, String text) {
        return "{\"roomid\":\"7\",\"body\":{\"l\":\"" + level + "\",\"m\":\"" + text + "\"}}";
    }

    /** Real names in a chat line become expression tokens; below level 10 the newer set stays text. */
    @Test
    public void expressionsFollowTheSendersLevel() {
        LFBaseWidget.initWithConfig((Application) RuntimeEnvironment.getApplication(), "1", "1.0", "test", "1000", "/sdcard", false);
        ExpressionDict dict = ExpressionDict.getInstance();
        dict.put("f001", "[smile]");
        dict.put("n005", "[rocket]");
        // What the input box sends: tokens turned into real names, unknown tokens kept.
        assertEquals("hi[smile][rocket]f099", dict.getConvertStringWithResName("hif001n005f099"));

        // Level 12 turns both names into tokens; level 9 and an empty level keep the n-prefixed
        // one as [rocket], so a missing level counts as below 10.
        assertEquals("hif001n005", new ChatMessage(chat("12", "hi[smile][rocket]")).getStringContent());
        assertEquals("hif001[rocket]", new ChatMessage(chat("9", "hi[smile][rocket]")).getStringContent());
        assertEquals("hif001[rocket]", new ChatMessage(chat("", "hi[smile][rocket]")).getStringContent());
    }
}

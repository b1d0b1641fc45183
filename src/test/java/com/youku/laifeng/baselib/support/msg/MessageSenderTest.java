/*
 * Tests how the shared MessageSender delivers typed messages to MReceiver objects through their
 * methods annotated @Receiver. Receivers are added to the singleton, and messages are sent either
 * to all receivers or to one target, with alternating key and value arguments. Nothing is checked
 * until the main looper is idled, so delivery is expected to pass through it. The receivers are
 * removed again afterwards so they do not leak into other tests.
 */
package com.youku.laifeng.baselib.support.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    /**
     * Records every 7001 message as "model:extra".
     */
    public static class Listener implements MReceiver {
        final List<String> got = new ArrayList<>();

        @Override
        public Context getContext() {
            return RuntimeEnvironment.application;
        }

        @Receiver(type = 7001)
        public void onModel(DataSet ds) {
            // getInt must read extra whether it was sent as the int 3 or as the string "4", which
            // gives "m2:4".
            got.add(ds.getString("model") + ":" + ds.getInt("extra"));
        }
    }

    public static class OneShot implements MReceiver {
        int calls;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.application;
        }

        @Receiver(type = 7003)
        public void onFirst(DataSet ds) {
            calls++;
            // Removes itself during dispatch, so a second queued 7003 must not reach it.
            MessageSender.getInstance().removeReceiver(this);
        }
    }

    @Test
    public void aReceiverThatRemovesItselfWhileHandlingGetsTheMessageOnce() {
        OneShot once = new OneShot();
        MessageSender sender = MessageSender.getInstance();
        sender.addReceiver(once);
        // Both messages are queued before the looper idles, so the single expected call shows the
        // removal takes effect between queued deliveries.
        sender.sendMessage(7003);
        sender.sendMessage(7003);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, once.calls);
    }

    @Test
    public void messagesReachTheAnnotatedMethodOfTheirTypeAndTarget() {
        Listener a = new Listener();
        Listener b = new Listener();
        MessageSender sender = MessageSender.getInstance();
        sender.addReceiver(a);
        sender.addReceiver(b);
        try {
            sender.sendMessage(7001, "model", "m1", "extra", 3);
            // Targeted at a only, so b's list must not contain m2.
            sender.sendMessageTo(a, 7001, "model", "m2", "extra", "4");
            // No handler is annotated with type 7002, so this message must leave both lists
            // unchanged.
            sender.sendMessage(7002, "model", "other");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[m1:3, m2:4]", a.got.toString());
            assertEquals("[m1:3]", b.got.toString());
        } finally {
            sender.removeReceiver(a);
            sender.removeReceiver(b);
        }
    }
}

/*
 * Stresses ChatRoomController by dispatching a matching chat message 20000 times while a second
 * thread keeps adding and removing delegates. The test passes only if no exception escapes
 * onDispatch during the overlap.
 */
package com.youku.youkulive.room.controller;

import com.youku.live.messagechannel.message.MCMessage;
import com.youku.youkulive.api.mtop.youku.live.com.PushStreamInfo;
import com.youku.youkulive.room.bean.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomControllerTest {

    /** Listeners added and removed on the UI thread while the channel thread dispatches messages. */
    @Test
    public void listenersChangedWhileMessagesArriveKeepTheDispatchWhole() throws Exception {
        final ChatRoomController controller = new ChatRoomController();
        PushStreamInfo.Result.DataDataConnectionInfo info = new PushStreamInfo.Result.DataDataConnectionInfo();
        info.appId = 1;
        // appId 1 and room 7 line up with the message's appId and channelId "7", so each dispatch
        // reaches the delegate list.
        controller.joinChatRoom(null, 7L, info);
        MCMessage message = new MCMessage();
        message.appId = 1;
        message.channelId = "7";
        message.msgType = "chat";
        message.data = "{}".getBytes();
        final ChatRoomController.Delegate listener = new ChatRoomController.Delegate() {
            @Override
            public void dispatchReceiveMessage(Message m) {
            }
        };
        final AtomicBoolean done = new AtomicBoolean();
        Thread ui = new Thread(new Runnable() {
            @Override
            public void run() {
                // Adds key i mod 400 and removes the key 200 ahead, so at i=0 k0 is added and
                // absent k200 removed, and at i=200 k200 is added and k0 removed; at most 200
                // delegates are registered at once.
                for (int i = 0; !done.get(); i++) {
                    controller.addDelegate("k" + (i % 400), listener);
                    controller.removeDelegate("k" + ((i + 200) % 400));
                }
            }
        });
        ui.start();
        try {
            for (int i = 0; i < 20000; i++) {
                controller.onDispatch(message);
            }
        } finally {
            // Set in finally so the churn thread stops even when dispatch throws, and join keeps
            // it from outliving the test.
            done.set(true);
            ui.join();
        }
    }
}

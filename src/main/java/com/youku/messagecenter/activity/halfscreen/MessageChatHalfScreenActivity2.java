/*
 * A variant of the half-screen chat activity. After the inherited onCreate runs, it finds the back
 * button and forces it visible, whatever state the inherited setup left it in.
 */
package com.youku.messagecenter.activity.halfscreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.youku.messagecenter.R;

public class MessageChatHalfScreenActivity2 extends MessageChatHalfScreenActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View pop_fragment_chat_heard = findViewById(R.id.tv_msg_center_half_screen_back);
        pop_fragment_chat_heard.setVisibility(View.VISIBLE);
    }

}

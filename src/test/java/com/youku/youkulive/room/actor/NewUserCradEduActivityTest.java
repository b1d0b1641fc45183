/*
 * Checks that opening the education user card from the online-user list hands the caller's user
 * object through the launch intent and renders it without another lookup. The intent recorded by
 * launchFromRoomIn is replayed into a real NewUserCradEduActivity, and the looper is idled so the
 * fragment is attached before its views are read.
 */
package com.youku.youkulive.room.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.youku.youkulive.room.bean.NewUserCardUserInfo;

import com.youku.youkulive.room.RoomServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewUserCradEduActivityTest {

    /** The online-user list opens the card (OnlineClassUserCardEduFragment) with the user it already has (the weex user card module's call). */
    @Test
    public void userListCardShowsTheGivenUser() {
        RoomServices.install();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserCardUserInfo card = new NewUserCardUserInfo();
        card.u = 4242L;
        card.n = "小鹿";
        card.fs = 12345L;
        card.atn = 7L;
        NewUserCradEduActivity.launchFromRoomIn(from, NewUserCradEduActivity.KEY_FROMWHERE_USERLIST, card);
        // Robolectric records rather than starts the activity, so the sent intent is taken and
        // used to build the target.
        Intent sent = Shadows.shadowOf(from).getNextStartedActivity();

        NewUserCradEduActivity activity = Robolectric.buildActivity(NewUserCradEduActivity.class, sent).setup().get();
        // Lets the pending fragment transaction commit and the card bind its data.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.lf_user_card_id_content_layout)
                instanceof OnlineClassUserCardEduFragment);
        // The ID line is "ID:" plus u, so 4242 shows as "ID:4242"; atn 7 below shows as "7".
        assertEquals("ID:4242", ((TextView) activity.findViewById(R.id.lf_usercard_id)).getText().toString());
        assertEquals("小鹿", ((TextView) activity.findViewById(R.id.lf_usercard_username)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lf_usercard_userinfo_layout).getVisibility());
        assertEquals("7", ((TextView) activity.findViewById(R.id.lf_usercard_attend_num)).getText().toString());
    }
}

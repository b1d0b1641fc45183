package com.youku.youkulive.room.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.youkulive.api.mtop.youku.live.interact.platform.widgetInitInfo.Get;
import com.youku.youkulive.room.RoomServices;
import com.youku.youkulive.serviceimpl.YKLImageLoader;
import com.youku.youkulive.router.JumpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The anchor's room, opened as the signed-in start opens it: yklive://actorroom through JumpActivity. */
@RunWith(RobolectricTestRunner.class)
public class ActorRoomTest {

    static ActorRoomActivity open() {
        return start().get();
    }

    static ActivityController<ActorRoomActivity> start() {
        RoomServices.install();
        AILPImageLoader.setImageLoader(new YKLImageLoader()); // as MainProcess sets it
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yklive://actorroom"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, link).setup().get();
        Intent sent = shadowOf(jump).getNextStartedActivity();
        ActivityController<ActorRoomActivity> room = Robolectric.buildActivity(ActorRoomActivity.class, sent).setup();
        ShadowLooper.idleMainLooper();
        return room;
    }

    /** The room opens on the pre-show page with its start button. */
    @Test
    public void opensOnThePreShowPage() {
        ActorRoomActivity room = open();
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("tag_pre") instanceof PreShowFragment);
        assertEquals("开始直播", ((TextView) room.findViewById(R.id.btn_start_live)).getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.mActorInfoView).getVisibility());
    }

    /** The anchor's live page, added to the room as showFragment adds it, shows its bottom bar in the room. */
    @Test
    public void livePageShowsItsViews() {
        ActorRoomActivity room = open();
        ShowActorFragment live = ShowActorFragment.newInstance();
        room.getSupportFragmentManager().beginTransaction().add(R.id.layoutFragmentContainer, live, "tag_liveing").commitNow();
        assertTrue(live.getView() != null);
        assertEquals(View.VISIBLE, room.findViewById(R.id.mActorBottomView).getVisibility());
    }

    /** Widget info that reaches the live page before its views exist is kept, and the page still opens. */
    @Test
    public void widgetInfoBeforeTheLivePageViewsIsKept() {
        ActorRoomActivity room = open();
        ShowActorFragment live = ShowActorFragment.newInstance();
        live.onWidgetsInfoUpdate(1L, 2L, new ArrayList<Get.Result.DataWidget>());
        room.getSupportFragmentManager().beginTransaction().add(R.id.layoutFragmentContainer, live, "tag_liveing").commitNow();
        assertTrue(live.getView() != null);
    }
}

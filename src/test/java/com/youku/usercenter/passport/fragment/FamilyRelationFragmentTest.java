/*
 * Drives the family-relation flow end to end against the canned mtop server of PassportServerRule,
 * whose answers map gives each API name its reply and whose requests map keeps the parameters each
 * call sent. PassportManager.addRelation fetches the partner relations and then starts a page; the
 * test replays that intent into MiscActivity, checks what is shown, and clicks sync. The sync
 * answer reaches the addRelation callback, and the page then removes its fragment. Both answers
 * must be in place before addRelation is called, and the page can only be built after the fetch
 * has started it.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.callback.ICallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding family relations: the Taobao relations are fetched, shown, and taken over on confirm. */
@RunWith(RobolectricTestRunner.class)
public class FamilyRelationFragmentTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    @Test
    public void confirmTakesTheShownRelationsOver() throws Exception {
        // One relation and the nickname "Tao", so the page has exactly one row and shows that
        // nickname in its account line.
        server.answers.put("mtop.youku.sdkservice.listPartnerRelation", "{\"resultCode\":0,\"content\":{\"nickname\":\"Tao\","
                + "\"relations\":[{\"relationUid\":\"u1\",\"relationRoleName\":\"Mum\",\"relationUserInfo\":{\"thirdpartyNickname\":\"Mei\"}}]}}");
        server.answers.put("mtop.youku.sdkservice.syncRelation", "{\"resultCode\":0,\"resultMsg\":\"ok\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> ended = new ArrayList<>();
        PassportManager.getInstance().addRelation(new ICallback<AbsResult>() {
            public void onSuccess(AbsResult aResult) { ended.add("ok " + aResult.getResultMsg()); }
            public void onFailure(AbsResult aResult) { ended.add("failed " + aResult.getResultCode()); }
        });
        // The fetch completes before the page starts, so waiting for the started activity also
        // waits for the listPartnerRelation request.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("taobao", server.requests.get("mtop.youku.sdkservice.listPartnerRelation").getString("tlsite"));
        Activity page = Robolectric.buildActivity(MiscActivity.class, intent).setup().get();

        TextView account = page.findViewById(R.id.passport_family_account);
        assertEquals(page.getString(R.string.passport_family_account, "Tao"), account.getText().toString());
        ListView list = page.findViewById(R.id.passport_partner_relation_list);
        // ListView.getCount includes footer views, so one relation gives 1 plus the footers.
        assertEquals(1 + list.getFooterViewsCount(), list.getCount());

        page.findViewById(R.id.passport_sync_partner_relation).performClick();
        waitFor(() -> !ended.isEmpty());
        // The text is "ok " followed by the resultMsg "ok" from the syncRelation answer, which
        // shows that onSuccess got the server's result.
        assertEquals("ok ok", ended.get(0));
        assertEquals("taobao", server.requests.get("mtop.youku.sdkservice.syncRelation").getString("tlsite"));
        // Runs what the success posted to the main looper, so the fragment's removal has happened
        // before the fragment list is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.getFragmentManager().getFragments().isEmpty());
    }
}

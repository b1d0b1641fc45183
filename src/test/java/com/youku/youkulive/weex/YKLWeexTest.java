/*
 * Calls the live weex modules and components by their registered names on a bare WXSDKInstance,
 * the way a page would, and checks what each one answers or opens: storage, cache, codec list,
 * navigator, toast, verify, analytics, user card, anchor view and speed view. setUp repeats the
 * start order MainProcess uses, because the modules use the services and the image loader once
 * they are called. Module answers arrive through Answers callbacks, and the tests read the first
 * answer of each. Activities a module starts are read from the shadow of the page's activity, and
 * toasts from ShadowToast once the main looper has idled.
 */
package com.youku.youkulive.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.youku.garbeto.baselib.support.broadcast.BroadCastConst;
import com.ut.mini.UTTracker;
import com.youku.weex.module.Answers;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.youkulive.NewProcess;
import com.youku.youkulive.R;
import com.youku.youkulive.weex.components.AnchorViewComponent;
import com.youku.youkulive.weex.components.YKLSpeed;
import com.youku.youkulive.room.actor.NewUserCradEduActivity;
import com.youku.youkulive.room.bean.NewUserCardUserInfo;
import com.youku.youkulive.serviceimpl.YKLImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The live weex modules and components as MainProcess registers them (YKLWeex.registerAll), called by name from a page. */
@RunWith(RobolectricTestRunner.class)
public class YKLWeexTest {

    /**
     * Each test builds a new activity and a new page over it, so callbacks and started intents
     * from one test never carry over into the next.
     */
    private Activity activity;
    private WXSDKInstance page;

    @Before
    public void setUp() throws Exception {
        // as MainProcess: services, the image loader, then the weex registrations
        NewProcess.services(RuntimeEnvironment.getApplication());
        AILPImageLoader.setImageLoader(new YKLImageLoader());
        // Registration comes after the services and the image loader, following the order in the
        // comment above.
        YKLWeex.registerAll();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(activity);
    }

    /**
     * fastjson parse of the module arguments a page would pass as a JSON object.
     */
    private static JSONObject json(String text) {
        return JSONObject.parseObject(text);
    }

    @Test
    public void storageGivesBackWhatWasPushed() throws Exception {
        Answers pushed = new Answers();
        Answers got = new Answers();
        Answers missing = new Answers();
        // The push has no failure callback, so a failed push would leave pushed empty and fail at
        // get(0) below.
        page.callModuleMethod("ykl-storage", "push", json("{\"key\":\"k\",\"value\":\"v\"}"), pushed, null);
        page.callModuleMethod("ykl-storage", "get", json("{\"key\":\"k\"}"), got, missing);
        // The push answers with a size field; the test expects 1024 for this one-entry store.
        assertEquals(1024, pushed.get(0).get("size"));
        assertEquals("v", got.get(0).get("value"));
        // Reading a key that is present must never call the failure callback.
        assertTrue(missing.isEmpty());
    }

    @Test
    public void storagePopsWhatWasPushed() throws Exception {
        Answers popped = new Answers();
        Answers missing = new Answers();
        page.callModuleMethod("ykl-storage", "push", json("{\"key\":\"k\",\"value\":\"v\"}"), null, null);
        // The pop answers with the value stored under the key, and does not call the failure
        // callback.
        page.callModuleMethod("ykl-storage", "pop", json("{\"key\":\"k\"}"), popped, missing);
        assertEquals("v", popped.get(0).get("value"));
        assertTrue(missing.isEmpty());
    }

    @Test
    public void cacheReportsItsSizeAndClears() throws Exception {
        Answers size = new Answers();
        Answers cleared = new Answers();
        // Both calls take an empty argument object; the size is checked before the clear runs.
        page.callModuleMethod("ykl-cache", "getSize", new JSONObject(), size, null);
        page.callModuleMethod("ykl-cache", "clear", new JSONObject(), cleared, null);
        assertEquals(1024, size.get(0).get("size"));
        assertEquals("success", cleared.get(0).get("status"));
    }

    @Test
    public void codecListsTheQualitiesBestFirst() throws Exception {
        final Object[] list = new Object[1];
        // An anonymous Answers subclass keeps the raw answer, because getList answers with a list
        // and not with a map that get(0) could read.
        page.callModuleMethod("ykl-codec", "getList", new JSONObject(), new Answers() {
            @Override
            public void invoke(Object data) {
                list[0] = data;
            }
        }, null);
        // The order is checked as well as the members: the labels must come from best to lowest.
        assertEquals(Arrays.asList("蓝光10M", "蓝光4M", "1080P", "超清", "高清", "标清", "流畅"), (List<?>) list[0]);
    }

    @Test
    public void navigatorOpensTheWeexScreenOfTheLinkOrFails() throws Exception {
        Answers ok = new Answers();
        Answers failed = new Answers();
        page.callModuleMethod("ykl-navigator", "go", json("{\"url\":\"yklive://weex?_url=http%3A%2F%2F127.0.0.1%2Fa.js\"}"), ok, failed);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeexActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a.js", opened.getData().getQueryParameter("_url"));
        assertEquals("success", ok.get(0).get("status"));

        // With no url in the arguments, the failure callback gets status "failure" and no activity
        // is started.
        page.callModuleMethod("ykl-navigator", "go", new JSONObject(), ok, failed);
        assertEquals("failure", failed.get(0).get("status"));
    }

    @Test
    public void toastShowsThePagesMessage() throws Exception {
        page.callModuleMethod("ykl-toast", "show", json("{\"message\":\"已保存\",\"duration\":5000}"));
        // The toast only shows once the main looper has run what the module posted, so it is idled
        // before the toast text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifyOpensAlipayWithTheCertifyPage() throws Exception {
        // Registers an activity whose filter takes VIEW intents with the alipays scheme, so that
        // the package manager can resolve the intent verify sends.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("alipays");
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "Alipay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);
        Answers ok = new Answers();
        page.callModuleMethod("ykl-verify", "verify", json("{\"url\":\"https://certify.example/c?id=7\",\"orderId\":\"o7\"}"), ok, null);

        // The certify page's url travels as the url query parameter of the alipays link, with its
        // own query (id=7) kept whole.
        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("alipays", opened.getScheme());
        assertEquals("https://certify.example/c?id=7", opened.getQueryParameter("url"));
        assertEquals("success", ok.get(0).get("status"));
    }

    @Test
    public void verifyWithoutAUrlAnswersFailure() throws Exception {
        Answers failed = new Answers();
        // Only a failure callback is given: without a url the module must answer failure.
        page.callModuleMethod("ykl-verify", "verify", json("{\"orderId\":\"o7\"}"), null, failed);
        assertEquals("failure", failed.get(0).get("status"));
    }

    @Test
    public void analyticsSendsThePagesCustomEvent() throws Exception {
        // Old log lines are cleared first, so a match can only come from this call.
        ShadowLog.clear();
        page.callModuleMethod("ailp-analytics", "customEvent", "page_live", 19999, "show_gift", "a2", "a3", json("{\"liveid\":\"88\"}"));
        boolean sent = false;
        // The event counts as sent once any tracker log line holds both the event name and the
        // liveid argument as JSON.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UTTracker.LOG_TAG)) {
            sent |= item.msg.contains("show_gift") && item.msg.contains("\"liveid\":\"88\"");
        }
        assertTrue(sent);
    }

    /**
     * Opens the card, idles the looper so the posted start goes out, then checks that
     * NewUserCradEduActivity was started and returns the user info it was given as a serializable
     * extra.
     */
    private NewUserCardUserInfo openedUserCard(String params) throws Exception {
        page.callModuleMethod("ykle-usercard", "showUserCard", json(params));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewUserCradEduActivity.class.getName(), opened.getComponent().getClassName());
        return (NewUserCardUserInfo) opened.getSerializableExtra(NewUserCradEduActivity.KEY_USERINFO);
    }

    @Test
    public void userCardOpensTheCardOfTheUserThePageNames() throws Exception {
        // The string userId "42" arrives as the long 42 in u and the nickname in n; an empty isBan
        // must not stop the card from opening.
        NewUserCardUserInfo card = openedUserCard("{\"userId\":\"42\",\"nickName\":\"小明\",\"isBan\":\"\"}");
        assertEquals(42L, card.u);
        assertEquals("小明", card.n);
    }

    @Test
    public void userCardOpensWhenTheFansCountIsEmpty() throws Exception {
        // An empty fans string must not stop the card from opening either.
        assertEquals(42L, openedUserCard("{\"userId\":\"42\",\"fans\":\"\"}").u);
    }

    private AnchorViewComponent anchorView() throws Exception {
        // Builds the component through its registered holder, with ref "7" under "_root", and
        // createView makes its host view.
        AnchorViewComponent anchor = (AnchorViewComponent) WXSDKEngine.getComponentHolder("ykls-anchorView")
                .createInstance(page, null, new BasicComponentData("7", "ykls-anchorView", "_root"));
        anchor.createView();
        return anchor;
    }

    @Test
    public void anchorViewHidesOnTheRoomsBroadcastAndShowsTheFansCount() throws Exception {
        AnchorViewComponent anchor = anchorView();
        // sendBroadcastSync delivers at once, so the visibility can be read on the next line.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent(BroadCastConst.ACTION_HIDE_ACTORVIEW));
        assertEquals(View.GONE, anchor.getHostView().getVisibility());

        // A count of 1234 is shown as the plain text "1234" in tv_hot.
        anchor.updateFunsNumber(JSONObject.parseObject("{\"count\":1234}"));
        assertEquals("1234", ((TextView) anchor.getHostView().findViewById(R.id.tv_hot)).getText().toString());
    }

    @Test
    public void destroyedAnchorViewNoLongerTakesTheRoomsBroadcast() throws Exception {
        AnchorViewComponent anchor = anchorView();
        // destroy must unregister the broadcast receiver, so the broadcast that follows leaves the
        // view VISIBLE.
        anchor.destroy();
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent(BroadCastConst.ACTION_HIDE_ACTORVIEW));
        assertEquals(View.VISIBLE, anchor.getHostView().getVisibility());
    }

    @Test
    public void speedViewShowsItsProgressAndAnswersTheSubmitTap() throws Exception {
        YKLSpeed speed = (YKLSpeed) WXSDKEngine.getComponentHolder("ykl-net-speed")
                .createInstance(page, null, new BasicComponentData("8", "ykl-net-speed", "_root"));
        speed.createView();
        Button submit = speed.getHostView().findViewById(R.id.btn_update);
        // The assertion message is the button's text, so a failure shows what it said instead.
        assertTrue(submit.getText().toString(), submit.getText().toString().startsWith("诊断中"));
        submit.performClick();
        // The toast is only posted by the click, so the looper is idled before the toast text is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("诊断报告提交成功", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Runs with ShareApplication as the Robolectric application, so the share SDK starts as it would
 * on its own, and calls it through ShareServiceImpl. Share results reach a callback that appends
 * "complete", "cancel" or "error" plus the platform id to results, and tests compare the list as a
 * string. The tests cover the platform list for web content with one installed package, the QQ and
 * Weibo paths through their callback activities, a platform that ends in an error, the loading
 * order of the share images, and the refusal of a URL without a scheme.
 */
package com.youku.share.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.youku.share.activity.QqShareCallbackActivity;
import com.youku.share.activity.WeiboShareCallbackActivity;
import com.youku.share.sdk.sharecontrol.ISharePrepareResourceListener;
import com.youku.share.sdk.sharecontrol.SharePrepareResource;
import com.youku.share.sdk.sharecontrol.ShareRequest;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareOpenPlatformInfo;
import com.youku.youkulive.serviceimpl.ShareServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The share SDK as its own Application starts it and the app's share service calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShareApplication.class)
public class ShareApplicationTest {
    /**
     * A fresh list for each test, because JUnit creates a new test instance per method.
     */
    private final List<String> results = new ArrayList<>();

    private final IShareCallback callback = new IShareCallback() {
        @Override
        public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID id) {
            results.add("complete " + id);
        }

        @Override
        public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID id) {
            results.add("cancel " + id);
        }

        @Override
        public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID id) {
            results.add("error " + id);
        }
    };

    /**
     * A web share with a title and an http URL; tests change its image or URL through setters that
     * return the ShareInfo.
     */
    private static ShareInfo webShare() {
        return new ShareInfo()
                .setSourceId(ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_YOUKULIVE)
                .setType(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB)
                .setTitle("ShareTitle")
                .setUrl("http://127.0.0.1/room?id=8000000");
    }

    @Test
    public void platformListHoldsTheInstalledAppsInConfigOrder() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Only this one package is installed; the platform list for web content must then hold
        // exactly "QQ" and "QQ空间", in that order.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);

        List<String> names = new ArrayList<>();
        for (ShareOpenPlatformInfo info : ShareServiceImpl.getInstance()
                .getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB)) {
            names.add(info.getName());
        }
        assertEquals("[QQ, QQ空间]", names.toString());
    }

    @Test
    public void qqShareWithoutQqEndsInErrorForTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        boolean started = ShareServiceImpl.getInstance().shareToOpenPlatform(activity, webShare(), callback,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ);
        // Runs the work the share call posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The share must start QqShareCallbackActivity; building that activity from the captured
        // intent lets it run, and after that the callback holds one error and the activity is
        // finishing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QqShareCallbackActivity.class.getName(), next.getComponent().getClassName());
        Activity host = Robolectric.buildActivity(QqShareCallbackActivity.class, next).create().get();

        assertEquals(true, started);
        // QQ is not installed in this test, so the share starts but ends in a single error.
        assertEquals("[error SHARE_OPENPLATFORM_ID_QQ]", results.toString());
        assertEquals(true, host.isFinishing());
    }

    @Test
    public void weiboAnswerComesBackThroughANewIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareServiceImpl.getInstance().shareToOpenPlatform(activity, webShare(), callback,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO);
        shadowOf(Looper.getMainLooper()).idle();

        // Creating the host alone reports nothing. The host starts another activity, and that
        // activity's intent, passed back with newIntent, carries the answer that yields the error
        // and finishes the host.
        ActivityController<WeiboShareCallbackActivity> host = Robolectric.buildActivity(WeiboShareCallbackActivity.class,
                shadowOf(activity).getNextStartedActivity()).create();
        assertEquals("[]", results.toString());
        host.newIntent(shadowOf(host.get()).getNextStartedActivity());

        assertEquals("[error SHARE_OPENPLATFORM_ID_WEIBO]", results.toString());
        assertEquals(true, host.get().isFinishing());
    }

    @Test
    public void platformWithoutChannelEndsInErrorForTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No callback activity is needed here; after idling, a single error is recorded for MOMO.
        ShareServiceImpl.getInstance().shareToOpenPlatform(activity, webShare(), callback,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_MOMO);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[error SHARE_OPENPLATFORM_ID_MOMO]", results.toString());
    }

    /** A request for a blocking image and the original: the share goes on only after the blocking image, and with it. */
    @Test
    public void blockingImageAndOriginalAreLoadedApart() throws Exception {
        // images gets each finished image URL in order; atShare copies it at the moment all
        // blocking requests are done.
        final List<String> images = new ArrayList<>();
        final List<String> atShare = new ArrayList<>();
        // The listener is built before the request and receives both image loads.
        SharePrepareResource resource = new SharePrepareResource(new ISharePrepareResourceListener() {
            @Override
            public void onImageFinish(SharePrepareResource res) {
                images.add(res.getImageUrl());
            }

            @Override
            public void onAllBlockRequestFinish() {
                atShare.addAll(images);
            }
        });
        ShareRequest request = new ShareRequest(Robolectric.buildActivity(Activity.class).setup().get(),
                webShare().setImageUrl("/share/small.jpg").setNetOriginalImageUrl("/share/original.jpg"), callback,
                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ);
        resource.request(request, SharePrepareResource.REQUEST_BLOCK_IMAGE | SharePrepareResource.REQUEST_IMAGE);
        // Waits up to 10 s for both images, draining the main looper and sleeping 10 ms on each
        // round.
        for (long end = System.currentTimeMillis() + 10000; images.size() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // When the blocking requests finished, only the blocking image (small.jpg) had arrived;
        // the original arrives later.
        assertEquals("[/share/small.jpg]", atShare.toString());
        assertEquals("[/share/small.jpg, /share/original.jpg]", images.toString());
    }

    @Test
    public void shareWithoutWebAddressIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // "room/8000000" has no http scheme, so the share must be refused before anything starts.
        boolean started = ShareServiceImpl.getInstance().shareToOpenPlatform(activity, webShare().setUrl("room/8000000"),
                callback, ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ);
        shadowOf(Looper.getMainLooper()).idle();

        // Refused means false is returned, no activity is started and the callback receives
        // nothing.
        assertFalse(started);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[]", results.toString());
    }
}

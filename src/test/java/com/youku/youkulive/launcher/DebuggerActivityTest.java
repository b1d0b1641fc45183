/*
 * Exercises three buttons of DebuggerActivity, and each test first restarts the app's services
 * with NewProcess.services. The verify test answers the identification-start API from a local
 * server and waits for the certify id and URL to reach the activity's fields. The jump test finds
 * its button by text and resolves the intent that button starts. The avatar test feeds a picked
 * picture back through the picker and cropper results, twice.
 */
package com.youku.youkulive.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.youku.youkulive.NewProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebuggerActivityTest {

    @Test
    public void verifyButtonStartsAVerificationThatComesBackToTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resets the app's service locator and settings helpers so that they use this test's
        // Application.
        NewProcess.services(app);
        final List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/mtop.youku.yklive.common.identification.start/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            // Query and body are joined with '&' and decoded together, so one string holds every
            // parameter the app sent.
            asked.add(URLDecoder.decode(ex.getRequestURI().getRawQuery() + "&" + body.toString("UTF-8"), "UTF-8"));
            // The answer nests the payload: data.status 200, with certifyId and certifyUrl in an
            // inner data object.
            byte[] b = ("{\"api\":\"mtop.youku.yklive.common.identification.start\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"status\":200,\"data\":{\"certifyId\":\"C7\",\"certifyUrl\":\"https://certify.example/c7\"}}}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        // The finally block stops the server and clears the property even when an assertion fails,
        // so later tests do not aim at a closed port.
        try {
            // as the debug dialog opens it
            Intent intent = new Intent().setClassName(app, "com.youku.youkulive.launcher.DebuggerActivity");
            DebuggerActivity a = Robolectric.buildActivity(DebuggerActivity.class, intent).setup().get();
            assertEquals("Request User\nID Verify", a.mSendRequest.getText().toString());
            a.mSendRequest.performClick();
            // Waits up to 100 rounds of 50 ms, about 5 s, idling the main looper until the answer
            // sets certifyId.
            for (int i = 0; i < 100 && a.certifyId == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("C7", a.certifyId);
            assertEquals("https://certify.example/c7", a.identificationUrl);
            // The whole request is passed as the failure message, and the return link the app asks
            // for must appear in it.
            assertTrue(asked.get(0), asked.get(0).contains("yklive://verify/ant?from=weex&to=alipay"));
        } finally {
            server.stop(0);
            System.clearProperty("mtop.gateway");
        }
    }

    @Test
    public void jumpButtonOpensTheAnchorRoomWithItsWeexBundle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewProcess.services(app);
        DebuggerActivity a = Robolectric.buildActivity(DebuggerActivity.class).setup().get();
        jump(a.getWindow().getDecorView()).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager applies the manifest's filters, so the check is on
        // the screen the link reaches and not on the intent's own fields.
        ResolveInfo target = app.getPackageManager().resolveActivity(sent, 0);
        assertEquals("com.youku.youkulive.room.actor.ActorRoomActivity", target.activityInfo.name);
        assertTrue(sent.getData().getQueryParameter("wxbundle").endsWith("/stream/index.weex.js"));
    }

    /** Upload Avatar picks and crops a picture and shows it; a second upload does too. */
    @Test
    public void uploadAvatarShowsEachCroppedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewProcess.services(app);
        // With both permissions granted, the click goes straight to the picker instead of asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        DebuggerActivity a = Robolectric.buildActivity(DebuggerActivity.class).setup().get();
        File picked = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 320×180 PNG, so the cropper has an image it can decode.
            Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int upload = 0; upload < 2; upload++) {
            // Clearing the image first means the check below proves this round set a picture.
            a.mImageAvatar.setImageBitmap(null);
            a.mSendImage.performClick();
            // The first intent started for a result is the picker, and it is answered with the
            // file's URI as the picked picture.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picked)));
            Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
            // Only create is run on the cropper, and the result it sets is then passed back to the
            // debugger activity as the crop result.
            CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
            shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            assertTrue(a.mImageAvatar.getDrawable() != null);
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text is exactly "JUMP", or null
     * when no view has that text.
     */
    private static View jump(View v) {
        if (v instanceof TextView && "JUMP".contentEquals(((TextView) v).getText())) return v;
        // The instanceof check sits in the loop condition, so leaf views skip the loop and fall
        // through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = jump(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}

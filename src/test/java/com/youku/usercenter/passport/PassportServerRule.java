package com.youku.usercenter.passport;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youku.usercenter.passport.callback.LoginCallback;
import com.youku.usercenter.passport.data.LoginData;
import com.youku.usercenter.passport.remote.IPassportService;
import com.youku.usercenter.passport.remote.PassportConfig;
import com.youku.usercenter.passport.remote.PassportService;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The MTop gateway on 127.0.0.1 that answers the passport's requests with the "data" a test puts
 * per API name, and the passport started as the app starts it (PassportService's init).
 */
public class PassportServerRule extends ExternalResource {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> requests = new ConcurrentHashMap<>();
    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", exchange -> {
            String api = exchange.getRequestURI().getPath().split("/")[2];
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) body.write(b);
            String form = URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
            try {
                requests.put(api, new JSONObject(form.substring(form.indexOf('=') + 1)));
            } catch (Exception e) {
                requests.put(api, new JSONObject());
            }
            String data = answers.getOrDefault(api, "{\"resultCode\":0,\"resultMsg\":\"\"}");
            byte[] out = ("{\"api\":\"" + api + "\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        PassportConfig config = new PassportConfig();
        config.mAppId = "test-app";
        IPassportService service = IPassportService.Stub.asInterface(
                Robolectric.buildService(PassportService.class).create().get().onBind(null));
        service.init(config);
    }

    @Override
    protected void after() {
        // the passport is one per process: the next test class starts signed out
        if (PassportManager.getInstance().isLogin()) {
            PassportManager.getInstance().logout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (the answers come back on it). */
    public static void waitFor(BooleanSupplier aCondition) {
        long end = System.currentTimeMillis() + 10000;
        while (!aCondition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Signs the user 42 ("Li") in by an SMS code login answered by this server. */
    public void signIn() {
        answers.put("mtop.youku.sdkservice.userLogin", "{\"resultCode\":0,\"content\":" + loginContent("42", "Li") + "}");
        LoginData data = new LoginData();
        data.mPassport = "13800000000";
        data.mMobileCode = "1";
        PassportManager.getInstance().login((LoginCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{LoginCallback.class}, (p, m, a) -> null), data);
        waitFor(() -> PassportManager.getInstance().isLogin());
    }

    /** Taps the view showing this text, under aRoot. */
    public static boolean click(android.view.View aRoot, String aText) {
        if (aRoot instanceof android.widget.TextView && aText.equals(((android.widget.TextView) aRoot).getText().toString())) {
            return aRoot.performClick();
        }
        for (int i = 0; aRoot instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) aRoot).getChildCount(); i++) {
            if (click(((android.view.ViewGroup) aRoot).getChildAt(i), aText)) return true;
        }
        return false;
    }

    /** The text of the latest toast (the passport's toasts carry it in their own view). */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return ((android.widget.TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** A login answer's content: tokens and the user (its uid, the id the app's IM takes, and ytid the same). */
    public static String loginContent(String aYtid, String aNick) {
        return "{\"yktk\":\"tk-" + aYtid + "\",\"stoken\":\"st-" + aYtid + "\",\"userInfo\":{\"uid\":\"" + aYtid + "\",\"ytid\":\"" + aYtid
                + "\",\"nickname\":\"" + aNick + "\",\"mobile\":\"13800000000\"}}";
    }
}

package host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host stand-in: starts the program as a phone would, under Robolectric (the app's host here). It
 * creates the Application from the manifest, launches the launcher activity (or the one given), lets
 * the main looper run, starts each activity that the app starts, taps views by their text, saves a PNG
 * of the windows on screen and prints their texts and the top activity. The app's data (files,
 * preferences, databases) is kept in target/start-data between runs, as a phone keeps it.
 * Not a test: run it with the command in README.md. System properties:
 * activity (class name), action, data (URI; without activity, the activity whose filter takes it), extras ("k=v;n:int=1;b:bool=true;l:long=2"),
 * tap ("text|text": tapped in order; "#name" taps the view of that id), wait (ms the looper runs after each step, default 4000),
 * shot (PNG path, default target/start.png), fresh (true: forget the kept data first), grant (true: the
 * permission requests the app makes are granted; by default the user denies them), broadcast (an action: the
 * app's broadcast to its own receivers is sent instead of an activity started).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    private static final Path KEPT = Paths.get("target/start-data");
    private final List<Activity> activities = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.youku.youkulive-dataDir");
        if (Boolean.getBoolean("fresh")) copy(null, KEPT);
        copy(KEPT, dataDir);
        Application app = RuntimeEnvironment.getApplication();
        long wait = Long.getLong("wait", 4000);
        try {
            if (System.getProperty("broadcast") != null) {
                // the broadcast the app sends to its own receivers, with the extras given
                System.out.println("BROADCAST " + System.getProperty("broadcast"));
                app.sendBroadcast(new Intent(System.getProperty("broadcast")).setPackage(app.getPackageName()).putExtras(firstIntent(app)));
            } else {
                launch(app, firstIntent(app));
            }
            run(app, wait);
            String taps = System.getProperty("tap", "");
            for (String text : taps.isEmpty() ? new String[0] : taps.split("\\|")) {
                View v = find(text);
                System.out.println("TAP " + text + (v == null ? ": not on screen" : ""));
                if (v != null && v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    run(app, wait);
                } else if (v != null) {
                    v.performClick();
                    run(app, wait);
                }
            }
        } finally {
            report();
            copy(Paths.get(app.getApplicationInfo().dataDir), KEPT);
        }
    }

    private Intent firstIntent(Application app) {
        String name = System.getProperty("activity");
        // a link alone (-Ddata) goes, as the app's own links do, to the activity whose filter takes it
        Intent intent = name != null ? new Intent().setClassName(app, name)
                : System.getProperty("data") != null ? new Intent(Intent.ACTION_VIEW).setPackage(app.getPackageName())
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("action") != null) intent.setAction(System.getProperty("action"));
        if (System.getProperty("data") != null) intent.setData(Uri.parse(System.getProperty("data")));
        for (String kv : System.getProperty("extras", "").split(";")) {
            if (!kv.contains("=")) continue;
            String key = kv.substring(0, kv.indexOf('=')), value = kv.substring(kv.indexOf('=') + 1);
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    void launch(Application app, Intent intent) throws ClassNotFoundException {
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("NO ACTIVITY FOR " + intent);
                return;
            }
            c = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(c, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // a phone throws ActivityNotFoundException for an activity the manifest does not declare
            System.out.println("NOT IN THE MANIFEST " + c.getClassName());
            return;
        }
        // as a phone: the instance on top takes the intent (onNewIntent) for FLAG_ACTIVITY_SINGLE_TOP or
        // singleTop; for singleTask/singleInstance any instance does, and the activities above it finish
        boolean anywhere = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean reuse = anywhere || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (int i = activities.size() - 1; i >= 0 && reuse; i--) {
            Activity a = activities.get(i);
            if (a.isFinishing() || a.isDestroyed()) continue;
            if (a.getClass().getName().equals(c.getClassName())) {
                for (Activity above : activities.subList(i + 1, activities.size())) above.finish();
                System.out.println("NEW INTENT " + c.getClassName() + " " + intent.toUri(0));
                controllers.get(a).newIntent(intent);
                return;
            }
            if (!anywhere) break;
        }
        System.out.println("START " + c.getClassName() + " " + intent.toUri(0));
        Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        activities.add(controller.get());
    }

    /** Runs the main looper for the given time, starting each activity that the app starts meanwhile. */
    void run(Application app, long ms) throws ClassNotFoundException {
        for (long t = 0; t < ms; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // the system's permission dialog: answered below
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) launch(app, next);
            }
            answerPermissions(app);
        }
    }

    /** The phone's permission dialog: each request an activity makes is answered, denied unless -Dgrant=true. */
    private void answerPermissions(Application app) {
        boolean grant = Boolean.getBoolean("grant");
        for (Activity a : new ArrayList<>(activities)) {
            ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
            if (req == null || answered.contains(req)) continue;
            answered.add(req);
            int[] results = new int[req.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) shadowOf(app).grantPermissions(req.requestedPermissions);
            System.out.println("PERMISSIONS " + Arrays.toString(req.requestedPermissions) + (grant ? " granted" : " denied"));
            a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> out = new ArrayList<>();
        for (View v : (List<View>) views.get(instance)) {
            if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) out.add(v);
        }
        // activity windows under the dialogs and panels shown over them, whatever order they were added in
        out.sort((a, b) -> Integer.compare(type(a), type(b)));
        return out;
    }

    private static int type(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
    }

    static View find(String text) throws Exception {
        List<View> rs = roots();
        // "#name": the view with that id, for views that show no text (icons)
        int id = text.startsWith("#") ? RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(text.substring(1), "id", RuntimeEnvironment.getApplication().getPackageName()) : 0;
        for (int i = rs.size() - 1; i >= 0; i--) {
            View v = id != 0 ? rs.get(i).findViewById(id) : find(rs.get(i), text);
            if (v != null && !v.isShown()) v = null;
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        String shown = v instanceof TextView ? String.valueOf(((TextView) v).getText()).trim() : null;
        // the whole text, or one line of a text shown on several lines
        if (shown != null && (text.equals(shown) || Arrays.asList(shown.split("\n")).contains(text))) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) {
                c = (View) c.getParent();
            }
            if (c.getParent() instanceof AdapterView) return c; // a list's item
            return c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  \"").append(((TextView) v).getText()).append("\"\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private void report() throws Exception {
        Activity top = null;
        for (Activity a : activities) if (!a.isFinishing() && !a.isDestroyed()) top = a;
        System.out.println("TOP ACTIVITY " + (top == null ? "none" : top.getClass().getName()));
        List<View> rs = roots();
        StringBuilder out = new StringBuilder();
        for (View r : rs) texts(r, out);
        System.out.print("TEXTS ON SCREEN\n" + out);
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        if (rs.isEmpty()) return;
        View base = rs.get(0);
        int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View r : rs) {
            int gravity = r.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) r.getLayoutParams()).gravity : Gravity.NO_GRAVITY;
            int x = (w - r.getWidth()) / 2;
            int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? h - r.getHeight()
                    : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (h - r.getHeight()) / 2;
            if (r != base) canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate(x, y);
            r.draw(canvas);
            canvas.restore();
        }
        File shot = new File(System.getProperty("shot", "target/start.png"));
        try (FileOutputStream o = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("SHOT " + shot.getPath() + " " + w + "x" + h);
    }

    /** Replaces the contents of {@code to} with those of {@code from} (null: empties it). */
    private static void copy(Path from, Path to) throws Exception {
        if (Files.exists(to) && !to.toString().endsWith("-dataDir")) {
            try (Stream<Path> s = Files.walk(to)) {
                s.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
            }
        }
        if (from == null || !Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}

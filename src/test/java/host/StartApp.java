package host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.youku.youkulive.room.host.ShadowFaceDetection;
import com.youku.youkulive.room.host.ShadowMediaEngineJNI;
import com.youku.youkulive.room.host.ShadowRtmpSender;
import com.youku.youkulive.room.host.ShadowRtmpUploaderJni;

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
 * the main looper run (real time passing as on a phone, so that background threads' answers arrive), starts
 * each activity that the app starts and moves those it covers through their lifecycle, taps views by their
 * text, saves a PNG of the windows on screen (the top activity's, and those of the activities a translucent
 * one lets show) and prints their texts and the top activity. The app's data (files,
 * preferences, databases) is kept in target/start-data between runs, as a phone keeps it.
 * Not a test: run it with the command in README.md. System properties:
 * activity (class name), action, data (URI; without activity, the activity whose filter takes it), extras ("k=v;n:int=1;b:bool=true;l:long=2"),
 * tap ("text|text": tapped in order; "#name" taps the view of that id, or the control inside it; "#name=text" types the text into that field; ">uri" opens that link to the app, as a VIEW intent), wait (ms the looper runs after each step, default 4000),
 * shot (PNG path, default target/start.png), fresh (true: forget the kept data first), grant (true: the
 * permission requests the app makes are granted; by default the user denies them; a permission the
 * manifest does not declare is denied at once, as a phone does), broadcast (an action: the app's broadcast to
 * its own receivers is sent instead of an activity started).
 * The device's media engines stand in as in the room's tests: their native libraries are not loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMediaEngineJNI.class, ShadowFaceDetection.class, ShadowRtmpSender.class, ShadowRtmpUploaderJni.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    private static final Path KEPT = Paths.get("target/start-data");
    private final List<Activity> activities = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The lifecycle state each activity has reached: DESTROYED, STOPPED, PAUSED or RESUMED. */
    private final Map<Activity, Integer> states = new HashMap<>();
    private static final int DESTROYED = 0, STOPPED = 1, PAUSED = 2, RESUMED = 3;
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
                if (text.startsWith(">")) { // ">uri": the user opens a link to the app while it runs
                    System.out.println("OPEN " + text.substring(1));
                    launch(app, link(app).setData(Uri.parse(text.substring(1))));
                    run(app, wait);
                    continue;
                }
                // "#name=text": the text typed into the field of that id
                int typed = text.startsWith("#") ? text.indexOf('=') : -1;
                View v = find(typed > 0 ? text.substring(0, typed) : text);
                System.out.println("TAP " + text + (v == null ? ": not on screen" : ""));
                if (v instanceof TextView && typed > 0) {
                    ((TextView) v).setText(text.substring(typed + 1));
                    run(app, wait);
                } else if (v != null && v.getParent() instanceof AdapterView) {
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
                : System.getProperty("data") != null ? link(app)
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

    /** A link to the app (its data set by the caller): the activity whose filter takes it opens. */
    private static Intent link(Application app) {
        return new Intent(Intent.ACTION_VIEW).setPackage(app.getPackageName());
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
        // as a phone: the activity on top pauses before the new one starts, and stops once it shows (settle)
        for (Activity a : activities) move(a, Math.min(states.get(a), PAUSED));
        Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        activities.add(controller.get());
        states.put(controller.get(), RESUMED);
    }

    /**
     * Moves each activity through its lifecycle as a phone does: the top one is resumed; those under it are
     * paused while a translucent one lets them show, stopped once covered; finished ones are destroyed. The
     * pauses come first, then the top one resumes, then the stops and destroys.
     */
    private void settle() {
        Map<Activity, Integer> target = new HashMap<>();
        Activity top = null;
        boolean shows = true;
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            int to = a.isFinishing() || a.isDestroyed() ? DESTROYED : !shows ? STOPPED : top == null ? RESUMED : PAUSED;
            if (to == RESUMED) top = a;
            if (to != DESTROYED && !translucent(a)) shows = false;
            target.put(a, to);
        }
        for (Activity a : activities) if (target.get(a) < RESUMED) move(a, Math.min(states.get(a), PAUSED));
        if (top != null) move(top, RESUMED);
        for (Activity a : new ArrayList<>(activities)) move(a, target.get(a));
        activities.removeIf(a -> states.get(a) == DESTROYED);
    }

    private void move(Activity a, int to) {
        ActivityController<? extends Activity> c = controllers.get(a);
        int at = states.get(a);
        if (at == to || at == DESTROYED) return;
        if (at == RESUMED) c.pause();
        if (at >= PAUSED && to < PAUSED) c.stop();
        if (to == DESTROYED) c.destroy();
        if (at == STOPPED && to >= PAUSED) c.restart();
        if (to == RESUMED) c.resume().postResume().topActivityResumed(true);
        states.put(a, to);
    }

    /** A translucent or floating (dialog-themed) activity lets the one beneath show, as on a phone. */
    private static boolean translucent(Activity a) {
        TypedArray t = a.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean translucent = t.getBoolean(0, false) || t.getBoolean(1, false);
        t.recycle();
        return translucent;
    }

    /**
     * Runs the main looper for the given time, in small slices while as much real time passes (so that what
     * background threads post within the wait arrives), starting each activity that the app starts meanwhile
     * and moving the activities through their lifecycle.
     */
    void run(Application app, long ms) throws Exception {
        long start = System.currentTimeMillis();
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // the system's permission dialog: answered below
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) launch(app, next);
            }
            answerPermissions(app);
            settle();
            Thread.sleep(Math.max(0, start + t + 50 - System.currentTimeMillis()));
        }
    }

    /**
     * The phone's permission dialog: each request an activity makes is answered, denied unless -Dgrant=true;
     * a permission the manifest does not declare is denied at once, without the dialog.
     */
    private void answerPermissions(Application app) throws PackageManager.NameNotFoundException {
        boolean grant = Boolean.getBoolean("grant");
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        List<String> manifest = Arrays.asList(declared == null ? new String[0] : declared);
        for (Activity a : new ArrayList<>(activities)) {
            ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
            if (req == null || answered.contains(req)) continue;
            answered.add(req);
            int[] results = new int[req.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                String p = req.requestedPermissions[i];
                boolean granted = grant && manifest.contains(p);
                results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                if (granted) shadowOf(app).grantPermissions(p);
                System.out.println("PERMISSION " + p + (granted ? " granted" : !manifest.contains(p) ? " denied: not in the manifest" : " denied"));
            }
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
            if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && shows(owner(v))) out.add(v);
        }
        // activity windows under the dialogs and panels shown over them, whatever order they were added in
        out.sort((a, b) -> Integer.compare(type(a), type(b)));
        return out;
    }

    /** The activity a window belongs to (its own window, or a dialog or popup it shows); null for the app's. */
    private static Activity owner(View root) throws Exception {
        Context c = root.getContext();
        for (Class<?> k = root.getClass(); k != null; k = k.getSuperclass()) {
            if (!k.getName().equals("com.android.internal.policy.DecorView")) continue;
            Field window = k.getDeclaredField("mWindow"); // an activity's decor has a context of its own
            window.setAccessible(true);
            c = ((android.view.Window) window.get(root)).getContext();
        }
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** An activity's windows show until it stops (covered) or finishes, as on a phone. */
    private static boolean shows(Activity a) throws Exception {
        if (a == null) return true;
        Field stopped = Activity.class.getDeclaredField("mStopped");
        stopped.setAccessible(true);
        return !a.isFinishing() && !a.isDestroyed() && !stopped.getBoolean(a);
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
            // a row of that id that takes no tap itself: its control (a settings row's switch)
            if (v != null && id != 0 && !v.isClickable() && v instanceof ViewGroup && clickable((ViewGroup) v) != null) {
                v = clickable((ViewGroup) v);
            }
            if (v != null) return v;
        }
        return null;
    }

    private static View clickable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            View f = c.isClickable() ? c : c instanceof ViewGroup ? clickable((ViewGroup) c) : null;
            if (f != null && f.isShown()) return f;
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

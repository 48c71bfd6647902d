package com.zenvotor.smartphone.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's host here: Robolectric plays the device (a phone's screen; the manifest's
 * permissions granted, overlay, notification listener, a location fix and the SIM's number allowed:
 * StartDevice). Starts the stand-in hosts, launches the manifest's launcher activity as a device
 * would, then reads commands on standard input until it ends, printing the current activity and
 * any dialog or popup after each:
 *   tap ID|TEXT, long ID|TEXT, type ID TEXT, back, wait SECONDS, show (also writes target/screen-N.png),
 *   push JSON (a push notification with these extras tapped), frame ORDER JOIN TYPE CONTENT (the
 *   stand-in controller sends a frame of its own, hex), relaunch (the app closed and started again
 *   with its data), open CLASS [key=value...] (an activity started by name, as am start does),
 *   widget [N] (the home-screen widget placed and its rows printed; row N tapped),
 *   bluetooth on|off
 * Run by tools/start.sh; not a test (surefire doesn't pick the name up).
 */
@RunWith(StartHost.Launch.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = StartApp.class)
public class StartHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shots;

    public static void main(String[] args) throws Exception {
        // before the app's classes load: the hosts set the System properties that the app reads
        // in place of its fixed addresses
        start("hosts.Hosts", "startAll");
        org.junit.runner.Result r;
        do {
            r = JUnitCore.runClasses(StartHost.class);
            r.getFailures().forEach(f -> System.out.println("! " + f.getTrace()));
        } while (r.wasSuccessful() && System.clearProperty("start.relaunch") != null);
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        startDevices();
        android.animation.ValueAnimator.setDurationScale(0);   // as on a test device: endless animations don't run the clock
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(launch, 0);
        ResolveInfo info = found.get(0);
        launch.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        open(launch);
        if (stack.isEmpty()) return;
        settle(Duration.ofMillis(500));
        print();
        // one reader for all the launches (relaunch): what it has read ahead stays for the next
        BufferedReader in = (BufferedReader) System.getProperties().computeIfAbsent("start.in",
                k -> new BufferedReader(new InputStreamReader(System.in)));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                command(line);
            } catch (Throwable e) {
                System.out.println("! " + e);
            }
            settle(Duration.ofMillis(300));
            if (stack.isEmpty()) {
                System.out.println("(the app has closed)");
                return;
            }
            print();
        }
    }

    /** Runs a stand-in's start method: hosts.Hosts (stubs/java/hosts), meshdevices.MeshLights, PairModules. */
    private static void start(String cls, String method) {
        try {
            Class.forName(cls).getMethod(method).invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            System.out.println("(not in the build: " + cls + ")");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void startDevices() throws Exception {
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        start("meshdevices.MeshLights", "install");
        start("meshdevices.PairModules", "install");
        StartDevice.allow(ApplicationProvider.getApplicationContext());
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String rest = line.length() > w[0].length() ? line.substring(w[0].length()).trim() : "";
        switch (w[0]) {
            case "tap":
                find(rest).performClick();
                break;
            case "long":
                find(rest).performLongClick();
                break;
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                top().get().onBackPressed();
                break;
            case "wait":
                settle(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000)));
                break;
            case "show":
                screenshot();
                break;
            case "push":
                StartDevice.push(ApplicationProvider.getApplicationContext(), rest);
                break;
            case "frame":
                System.out.println("(sent " + StartDevice.frame(rest) + ")");
                break;
            case "relaunch":
                relaunch();
                break;
            case "open":
                StartDevice.open(ApplicationProvider.getApplicationContext(), rest);
                break;
            case "widget":
                widget(rest);
                break;
            case "bluetooth":
                StartDevice.bluetooth(ApplicationProvider.getApplicationContext(), rest.equals("on"));
                break;
            default:
                System.out.println("! commands: tap, long, type, back, wait, show, push, frame, relaunch, open, widget, bluetooth");
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    private void open(Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo r = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(intent, 0);
            if (r == null) {
                System.out.println("(no activity here for " + intent + ")");
                return;
            }
            c = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
            intent.setComponent(c);
        }
        if (!stack.isEmpty()) top().pause().stop();
        try {
            Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("(not in the build: " + c.getClassName() + ")");
            if (!stack.isEmpty()) top().start().resume();
        }
    }

    /** Runs the main looper and the clock for the given time, starting and finishing activities as the app asks. */
    private void settle(Duration d) throws InterruptedException {
        long steps = Math.max(1, d.toMillis() / 50);
        for (long i = 0; i < steps; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (boolean changed = true; changed; ) {
                changed = false;
                Intent next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
                if (next != null) {
                    open(next);
                    changed = true;
                }
                for (int k = stack.size() - 1; k >= 0; k--) {
                    ActivityController<? extends Activity> a = stack.get(k);
                    if (a.get().isFinishing() || a.get().isDestroyed()) {
                        boolean wasTop = k == stack.size() - 1;
                        stack.remove(k);
                        if (!a.get().isDestroyed()) a.pause().stop().destroy();
                        if (wasTop && !stack.isEmpty()) top().start().resume();
                        changed = true;
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private List<View> windows() {
        List<View> all = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown()) all.add(v);
        }
        return all;
    }

    private View find(String key) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = find(ws.get(i), key);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view '" + key + "' on the screen");
    }

    private View find(View v, String key) {
        if (!v.isShown()) return null;
        if (v.getId() != View.NO_ID) {
            try {
                if (key.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
            } catch (android.content.res.Resources.NotFoundException ignored) {
            }
        }
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
            return v.isClickable() || !(v.getParent() instanceof View) ? v : clickableParent(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View clickableParent(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) return p;
        }
        return v;
    }

    private void print() {
        System.out.println("activity: " + top().get().getClass().getName());
        Activity a = top().get();
        for (View w : windows()) {
            String kind = w == a.getWindow().getDecorView() ? "screen"
                    : w.getClass().getName().contains("PopupDecorView") ? "popup" : "dialog";
            if (kind.equals("screen") || !isActivityDecor(w)) {
                StringBuilder sb = new StringBuilder();
                texts(w, sb);
                System.out.println("  " + kind + ":" + sb);
            }
        }
    }

    private boolean isActivityDecor(View w) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getWindow().getDecorView() == w) return true;
        }
        return false;
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException ignored) {
            }
        }
        if (v instanceof TextView) {
            CharSequence t = v instanceof EditText && ((EditText) v).getText().length() == 0
                    ? "<" + ((EditText) v).getHint() + ">" : ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(" [").append(id.isEmpty() ? "" : id + "=").append(t).append("]");
        } else if (v.isClickable() && !id.isEmpty()) {
            sb.append(" [").append(id).append("]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    private void screenshot() throws Exception {
        View root = top().get().getWindow().getDecorView();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View v : windows()) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            v.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screen-" + (++shots) + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("(screen written to " + out + ")");
    }

    /** `widget`: the home-screen widget placed and its rows printed; `widget N`: row N tapped. */
    private void widget(String rest) throws Exception {
        if (!rest.isEmpty()) {
            StartDevice.widgetTap(ApplicationProvider.getApplicationContext(), Integer.parseInt(rest));
            return;
        }
        List<View> rows = StartDevice.widget(ApplicationProvider.getApplicationContext());
        for (int i = 0; i < rows.size(); i++) {
            System.out.println("  widget row " + i + ":" + StartDevice.rowText(rows.get(i)));
        }
        if (rows.isEmpty()) System.out.println("  widget: (no rows)");
    }

    /** `relaunch`: the user closes the app (every screen finishes); after() keeps its data and main() starts it again. */
    private void relaunch() {
        System.setProperty("start.relaunch", "1");
        for (ActivityController<? extends Activity> c : stack) c.get().finish();
    }

    /**
     * After a relaunch's close, the process ends: the app's data (its data folder and external
     * files) is kept for StartApp, and what would die with the process (the heartbeat timer, the
     * UDP sockets) is stopped.
     */
    @After
    public void after() throws Exception {
        if (System.getProperty("start.relaunch") == null) return;
        android.content.Context app = ApplicationProvider.getApplicationContext();
        com.zenvotor.smartphone.application.App me = com.zenvotor.smartphone.application.App.getInstance();
        if (me != null && me.lanTimer != null) me.lanTimer.cancel();
        if (me != null) me.isUdpLink = false; // ends the UDP receive loops
        for (Class<?> c : new Class<?>[]{com.zenvotor.smartphone.udp.UdpClient.class, com.zenvotor.smartphone.udp.UdpSerial.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == java.net.DatagramSocket.class) {
                    f.setAccessible(true);
                    java.net.DatagramSocket socket = (java.net.DatagramSocket) f.get(null);
                    if (socket != null) socket.close();
                }
            }
        }
        File kept = java.nio.file.Files.createTempDirectory("start-data").toFile();
        StartApp.copy(app.getDataDir().toPath(), new File(kept, "data").toPath());
        StartApp.copy(app.getExternalFilesDir(null).getParentFile().toPath(), new File(kept, "external").toPath());
        System.setProperty("start.data", kept.getPath());
        System.out.println("(the app starts again)");
    }

    /** Runs each launch in a sandbox of its own, so that a relaunch starts the app's classes afresh as a new process does. */
    public static class Launch extends RobolectricTestRunner {
        public Launch(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass, defaultInjector().build());
        }
    }
}

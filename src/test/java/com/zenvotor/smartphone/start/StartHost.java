package com.zenvotor.smartphone.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.activity.LinkedHome;

import org.junit.After;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.Decoder;
import com.journeyapps.barcodescanner.DecoderThread;
import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.camera.CameraInstance;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's host here: Robolectric plays the device (a phone's screen, frames drawn as the clock
 * runs; the manifest's permissions granted, overlay, notification listener, a location fix and the SIM's number allowed:
 * StartDevice). Starts the stand-in hosts, launches the manifest's launcher activity as a device
 * would, then reads commands on standard input until it ends, printing after each the current
 * activity, any dialog or popup over it, the toasts shown and the notifications posted:
 *   tap ID|TEXT [X,Y], long ID|TEXT [X,Y]   a finger on the view, at its middle or at its point X,Y
 *                               (fractions 0..1 of its width and height) (long: held past the long-press timeout)
 *   type ID TEXT
 *   back                        the BACK key to the top window (an open picker closes first)
 *   swipe ID|TEXT up|down|left|right   a finger drawn across the view (scroll, page, pull to refresh)
 *   drag ID|TEXT F              a finger moves a slider to fraction F (0..1) of its track (upright
 *                               ones from the bottom)
 *   drag ID|TEXT X0,Y0 X1,Y1 [...]   a finger drawn through these points of the view in turn
 *   pick FILE                   the open photo or file picker answers with that file
 *   scan TEXT                   the open QR scanner's camera reads a code that holds TEXT
 *   wait SECONDS                that much time passes, for the app's clocks and in real time
 *   show                        also writes target/screen-N.png
 *   push [JSON]                 a push notification with these extras tapped (alone: the newest one posted)
 *   notify JSON                 the push service sends a message {channel, title, text, extras} to the
 *                               cloud's stored devicetokens: this phone's posts it as a notification
 *   frame ORDER JOIN TYPE CONTENT   the stand-in controller sends a frame of its own (hex)
 *   relaunch                    the app closed and started again with its data
 *   home                        the HOME key: the app goes to the background
 *   launcher                    the app's launcher icon tapped: its task back from the background
 *   open CLASS [key=value...]   an activity started by name, as am start does
 *   widget [N]                  the home-screen widget (pinned by the app, else placed) and its rows
 *                               printed; row N tapped
 *   bluetooth on|off
 *   say TEXT                    the open microphone hears TEXT
 *   speaker CODE                a voice speaker binds itself to the cloud with the invite code
 * A view is an id or shown text in the top activity or a dialog or popup over it; ID#N is the N-th
 * such view in screen order, LISTID:N the N-th row of that list or grid (both from 1); a window that
 * is one bare view (the float ball) goes by its class name. A screen started for a result gives it
 * back to its caller; intent flags and launch modes act on the stack as on a device; a screen that
 * recreates itself is made again from its saved state.
 * Run by tools/start.sh; not a test (surefire doesn't pick the name up).
 */
@RunWith(StartHost.Launch.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", application = StartApp.class, shadows = {StartHost.Recreate.class, StartDevice.Place.class})
public class StartHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Who started each activity for a result, and with which intent. */
    private final Map<Activity, Request> requests = new HashMap<>();
    /** A picker (no activity here) that the app opened for a result: `pick` answers it. */
    private Request picker;
    private int shots, toasts;
    /** The HOME key has sent the app to the background (home): the home screen shows, not its screens. */
    private boolean background;
    /** What the device shows or plays beside the screens since the last print (StartDevice.beside). */
    private final List<String> news = new ArrayList<>();

    private static class Request {
        final Activity caller;
        final Intent intent;

        Request(Activity caller, Intent intent) {
            this.caller = caller;
            this.intent = intent;
        }
    }

    public static void main(String[] args) throws Exception {
        // the device's native graphics read files through Robolectric's FileDescriptor interceptor,
        // which needs java.io open: without it, the start runs again in a JVM that has it
        if (!Object.class.getModule().isOpen("java.io", StartHost.class.getModule())) {
            List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java"));
            command.addAll(java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments());
            Collections.addAll(command, "--add-opens", "java.base/java.io=ALL-UNNAMED",
                    "-cp", System.getProperty("java.class.path"), StartHost.class.getName());
            Process child = new ProcessBuilder(command).inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(child::destroy));
            System.exit(child.waitFor());
        }
        // before the app's classes load: the hosts set the System properties that the app reads
        // in place of its fixed addresses
        start("hosts.Hosts", "startAll");
        Thread exit = new Thread(() -> System.out.println("(the app has ended its process)"));
        Runtime.getRuntime().addShutdownHook(exit);
        org.junit.runner.Result r;
        do {
            r = JUnitCore.runClasses(StartHost.class);
            r.getFailures().forEach(f -> System.out.println("! " + f.getTrace()));
        } while (r.wasSuccessful() && System.clearProperty("start.relaunch") != null);
        Runtime.getRuntime().removeShutdownHook(exit);
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        startDevices();
        android.animation.ValueAnimator.setDurationScale(0);   // as on a test device: endless animations don't run the clock
        ShadowChoreographer.setPaused(true);   // a frame comes when its time has come, as on a phone, not at once
        ShadowSystemClock.advanceBy(Duration.ofHours(1));   // the device has been up a while, as a phone has
        open(launcherIntent());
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
                touch(rest, 60);
                break;
            case "long":
                touch(rest, ViewConfiguration.getLongPressTimeout() + 300);
                break;
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                back();
                break;
            case "swipe":
                swipe(rest);
                break;
            case "drag":
                drag(rest);
                break;
            case "pick":
                pick(rest);
                break;
            case "scan":
                scan(rest);
                break;
            case "wait":
                settle(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000)));
                break;
            case "show":
                screenshot();
                break;
            case "push":
                if (rest.isEmpty()) StartDevice.tapNotification(ApplicationProvider.getApplicationContext());
                else StartDevice.push(ApplicationProvider.getApplicationContext(), rest);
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
            case "home":
                home();
                break;
            case "launcher":
                launcher();
                break;
            case "notify":
                StartDevice.notify(ApplicationProvider.getApplicationContext(), rest);
                break;
            case "say":
                if (!com.alibaba.idst.nui.NativeNui.hear(rest)) System.out.println("(no microphone is open)");
                break;
            case "speaker":
                System.out.println(StartDevice.speaker(rest) ? "(the speaker is bound)" : "(the cloud has no open invite code " + rest + ")");
                break;
            default:
                System.out.println("! commands: tap, long, type, back, swipe, drag, pick, scan, wait, show, push, frame, relaunch, open, widget, bluetooth, home, launcher, notify, say, speaker");
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** What the launcher's icon of the app sends: its launcher activity (or the enabled alias) in a new task. */
    private static Intent launcherIntent() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        return launch.setPackage(null).setComponent(new ComponentName(info.packageName, info.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** The class that an activity or activity-alias runs. */
    private static String runs(ActivityInfo info) {
        return info.targetActivity != null ? info.targetActivity : info.name;
    }

    /** home: the top activity leaves the screen as for the HOME key (the user leaves, it pauses and stops); the home screen shows. */
    private void home() {
        background = true;
        ActivityController<? extends Activity> a = top();
        if (isResumed(a.get())) a.userLeaving();
        leave(a);
    }

    /**
     * launcher: the app's icon tapped on the home screen (HOME first when the app shows): its
     * task in the background comes back with its top activity, as the launcher intent brings it.
     */
    private void launcher() {
        if (!background) home();
        background = false;
        top().restart().resume();
    }

    private void open(Intent intent) {
        background = false;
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
        // as on a device: the one below pauses, the new one starts, then the one below stops
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : top();
        if (below != null && onlyCreated(below)) below = stack.size() > 1 ? stack.get(stack.size() - 2) : null;
        if (below != null && isResumed(below.get())) below.pause();
        try {
            Class<? extends Activity> cls = Class.forName(activityClass(c)).asSubclass(Activity.class);
            ActivityController<? extends Activity> a = Robolectric.buildActivity(cls, LinkedHome.parcelled(intent)).create();
            stack.add(a);
            if (a.get().isFinishing()) return;   // finished in onCreate: it goes on to onDestroy (settle), as on a device
            a.start().postCreate(null).resume().visible().topActivityResumed(true);
            if (below != null) leave(below);
        } catch (ClassNotFoundException e) {
            System.out.println("(not in the build: " + c.getClassName() + ")");
            if (below != null) below.resume();
        }
    }

    /** The class an activity component runs (an activity-alias runs its targetActivity). */
    private static String activityClass(ComponentName c) {
        try {
            return runs(ApplicationProvider.getApplicationContext().getPackageManager()
                    .getActivityInfo(c, PackageManager.MATCH_DISABLED_COMPONENTS));
        } catch (PackageManager.NameNotFoundException e) {
            return c.getClassName();
        }
    }

    /**
     * Starts what the app asked for as the device's task would: NEW_TASK|CLEAR_TASK finishes the
     * task first; CLEAR_TOP, SINGLE_TOP and the launch modes bring back the existing instance
     * (onNewIntent) or finish the ones above it. A picker that no activity here is waits for `pick`;
     * another app's screen asked for a result gives none (as when the user comes back from it).
     */
    private void launch(Intent intent, int code) {
        Activity caller = stack.isEmpty() ? null : top().get();
        PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
        ActivityInfo info = null;
        try {
            if (intent.getComponent() != null) info = pm.getActivityInfo(intent.getComponent(), 0);
            else if (pm.resolveActivity(intent, 0) != null) info = pm.resolveActivity(intent, 0).activityInfo;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (info == null && intent.getComponent() == null && code >= 0 && caller != null) {
            if (isPicker(intent)) {
                picker = new Request(caller, intent);
                return;
            }
            open(intent);
            shadowOf(caller).receiveResult(intent, Activity.RESULT_CANCELED, null);
            return;
        }
        if (info != null) {
            int f = intent.getFlags(), mode = info.launchMode;
            if ((f & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                clearAbove(-1);
            } else {
                int k = stack.size() - 1;
                while (k >= 0 && (stack.get(k).get().isFinishing() || !stack.get(k).get().getClass().getName().equals(runs(info)))) k--;
                boolean reuse = (f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
                boolean clear = (f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                        || mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
                if (k >= 0 && (clear || reuse && k == stack.size() - 1)) {
                    clearAbove(k);
                    if (reuse) {
                        background = false;
                        ActivityController<? extends Activity> a = stack.get(k);
                        if (top() != a && isResumed(top().get())) top().pause();
                        if (isResumed(a.get())) a.pause();
                        else a.restart();
                        a.newIntent(intent).resume();
                        return;
                    }
                    clearAbove(k - 1);
                }
            }
        }
        open(intent);
        if (code >= 0 && caller != null && !stack.isEmpty() && top().get() != caller) {
            requests.put(top().get(), new Request(caller, intent));
        }
    }

    private static boolean isPicker(Intent intent) {
        Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String a = (Intent.ACTION_CHOOSER.equals(intent.getAction()) && chosen != null ? chosen : intent).getAction();
        return Intent.ACTION_PICK.equals(a) || Intent.ACTION_GET_CONTENT.equals(a)
                || Intent.ACTION_OPEN_DOCUMENT.equals(a) || "android.provider.action.PICK_IMAGES".equals(a);
    }

    /**
     * Finishes the activities above index k (all of them for -1): as on a device they stop only
     * after the screen that replaces them has started (settle() then takes them off the stack).
     */
    private void clearAbove(int k) {
        for (int i = stack.size() - 1; i > k; i--) stack.get(i).get().finish();
    }

    private static boolean isResumed(Activity a) {
        return ReflectionHelpers.<Boolean>getField(a, "mResumed");
    }

    /** Pauses and stops the activity as far as it isn't yet (another comes over it, or it ends). */
    private static void leave(ActivityController<? extends Activity> a) {
        if (isResumed(a.get())) a.pause();
        if (!ReflectionHelpers.<Boolean>getField(a.get(), "mStopped") && !onlyCreated(a)) a.stop();
    }

    /** An activity that finished in onCreate: it was never started. */
    private static boolean onlyCreated(ActivityController<? extends Activity> a) {
        return "CREATED".equals(String.valueOf((Object) ReflectionHelpers.getField(a, "currentState")));
    }

    /**
     * Takes the finished activity k off the stack, with its windows. Its result goes to the one that
     * started it for one; when the one below comes back on top, it gets the result before it resumes.
     */
    private void drop(int k, boolean comeBack) {
        ActivityController<? extends Activity> a = stack.remove(k);
        Activity gone = a.get();
        if (!gone.isDestroyed() && isResumed(gone)) a.pause();
        Request r = requests.remove(gone);
        ActivityController<? extends Activity> below = comeBack && k == stack.size() && !stack.isEmpty()
                && !top().get().isFinishing() && !isResumed(top().get()) ? top() : null;
        if (below != null && ReflectionHelpers.<Boolean>getField(below.get(), "mStopped")) below.restart();
        boolean waiting = false;
        for (ActivityController<? extends Activity> c : stack) waiting |= r != null && c.get() == r.caller;
        if (waiting && !r.caller.isDestroyed()) {
            shadowOf(r.caller).receiveResult(r.intent, shadowOf(gone).getResultCode(), LinkedHome.parcelled(shadowOf(gone).getResultIntent()));
        }
        if (below != null) below.resume();
        // as on a device: the finished one stops after the one below has come back
        if (!gone.isDestroyed()) {
            leave(a);
            a.destroy();
        }
        closeWindows(gone);
    }

    /**
     * Makes activity k again, as a phone's system does when it asks to be recreated: it stops, its
     * state is saved and it ends with its windows; a new one of its class starts from that state with
     * its intent in its place and comes back to where it was (its window laid out by the next frame,
     * as open() leaves a new one). The results owed to it and by it go to the new one.
     */
    private void rebuild(int k) {
        ActivityController<? extends Activity> old = stack.get(k);
        Activity gone = old.get();
        boolean resumed = isResumed(gone);
        Bundle state = new Bundle();
        leave(old);
        old.saveInstanceState(state).destroy();
        closeWindows(gone);
        ActivityController<? extends Activity> a = Robolectric.buildActivity(gone.getClass(), gone.getIntent()).create(state);
        stack.set(k, a);
        a.start().restoreInstanceState(state).postCreate(state).resume().visible();
        if (resumed) a.topActivityResumed(true);
        else leave(a);
        Request r = requests.remove(gone);
        if (r != null) requests.put(a.get(), r);
        requests.replaceAll((c, q) -> q.caller == gone ? new Request(a.get(), q.intent) : q);
    }

    /** The windows of an activity that has ended go with it: its dialogs are dismissed, its other windows removed. */
    private static void closeWindows(Activity gone) {
        for (View w : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            boolean decor = w == gone.getWindow().peekDecorView();
            if (!decor && owner(w) != gone) continue;
            Object shows = decor || !w.getClass().getName().equals("com.android.internal.policy.DecorView") ? null
                    : ReflectionHelpers.<Window>getField(w, "mWindow").getCallback();
            if (shows instanceof Dialog) ((Dialog) shows).dismiss();
            else WindowManagerGlobal.getInstance().removeView(w, true);
        }
    }

    /** The activity whose context a window was made with (none for one of the application). */
    private static Activity owner(View w) {
        for (Context c = w.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) return (Activity) c;
        }
        return null;
    }

    /** Runs the main looper and the clock for the given time, starting and finishing activities as the app asks. */
    private void settle(Duration d) throws InterruptedException {
        long steps = Math.max(1, d.toMillis() / 50);
        for (long i = 0; i < steps; i++) {
            run(50);
            news.addAll(StartDevice.beside(ApplicationProvider.getApplicationContext()));
            for (boolean changed = true; changed; ) {
                changed = false;
                // the shadow hands back the newest start first: a device starts them in the order asked
                List<Intent> asked = new ArrayList<>();
                for (Intent next; (next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity()) != null; ) asked.add(0, next);
                List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
                for (ShadowActivity.IntentForResult r; !stack.isEmpty() && (r = shadowOf(top().get()).getNextStartedActivityForResult()) != null; ) forResult.add(0, r);
                for (Intent next : asked) {
                    ShadowActivity.IntentForResult r = !forResult.isEmpty() && forResult.get(0).intent.filterEquals(next) ? forResult.remove(0) : null;
                    launch(next, r != null ? r.requestCode : -1);
                    changed = true;
                }
                for (int k = stack.size() - 1; k >= 0; k--) {
                    ActivityController<? extends Activity> a = stack.get(k);
                    if (a.get().isFinishing() || a.get().isDestroyed()) {
                        drop(k, !background);
                        changed = true;
                    } else if (Shadow.<Recreate>extract(a.get()).asked) {
                        rebuild(k);
                        changed = true;
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Lets ms pass on the app's clock (the main looper runs its due work, each shown window is drawn
     * after each step) and at least as much real time, in which the stand-in hosts answer on their own threads.
     */
    private static void run(long ms) {
        for (long done = 0; done < ms; done += 50) {
            long step = Math.min(50, ms - done), t = System.nanoTime();
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
            for (View w : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
                if (w.isShown() && w.getWidth() > 0 && w.getHeight() > 0) draw(w, scratch(w));
            }
            long left = step - (System.nanoTime() - t) / 1_000_000;
            try {
                if (left > 0) Thread.sleep(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The top activity's windows (its screen, dialogs and popups) and the application's, not those of
     * screens beneath it, from the bottom up as the window manager stacks them: the screen under the
     * other windows, system ones over all, and a popup right over the window it was shown from.
     */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        Activity a = stack.isEmpty() || background ? null : top().get();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.isShown() && (isActivityDecor(v) ? a != null && v == a.getWindow().getDecorView()
                    : owner(v) == null || owner(v) == a)) shown.add(v);
        }
        List<View> all = new ArrayList<>();
        for (int layer = 0; layer < 3; layer++) {
            for (View v : shown) {
                int type = type(v);
                if (layer == (type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : type >= 2000 ? 2 : 1)
                        && (type < 1000 || type > 1999)) withPopups(v, shown, all);
            }
        }
        for (View v : shown) {
            if (!all.contains(v)) all.add(v);
        }
        return all;
    }

    private static Canvas scratch;

    /** A canvas as large as the screen that frames are drawn into and nobody sees. */
    private static Canvas scratch(View w) {
        if (scratch == null) {
            android.util.DisplayMetrics dm = w.getResources().getDisplayMetrics();
            scratch = new Canvas(Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888));
        }
        return scratch;
    }

    /**
     * A window drawn as a frame draws it: at the drawing time now, so that view animations go on
     * (and end, which clears them) and scrollers move (computeScroll).
     */
    private static void draw(View w, Canvas canvas) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(w, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        w.draw(canvas);
    }

    private static int type(View w) {
        return w.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) w.getLayoutParams()).type : 0;
    }

    private static void withPopups(View w, List<View> shown, List<View> all) {
        all.add(w);
        for (View v : shown) {
            if (type(v) >= 1000 && type(v) <= 1999 && w.getWindowToken() != null
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).token == w.getWindowToken()) withPopups(v, shown, all);
        }
    }

    private View find(String key) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = find(ws.get(i), key, true);
            if (v == null) v = find(ws.get(i), key, false);
            if (v != null) return v;
        }
        Matcher m = Pattern.compile("(.+)([#:])(\\d+)").matcher(key);
        if (m.matches() && Integer.parseInt(m.group(3)) > 0) {
            int n = Integer.parseInt(m.group(3));
            return m.group(2).equals("#") ? nth(ws, m.group(1), n) : row(find(m.group(1)), n);
        }
        throw new IllegalArgumentException("no view '" + key + "' on the screen");
    }

    /** The last view with that id or text in screen order; with placed, the last one that has a place on the screen. */
    private View find(View v, String key, boolean placed) {
        if (!v.isShown()) return null;
        View self = match(v, key);
        if (self != null && (!placed || spot(self) != null)) return self;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), key, placed);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The view when its id or text is the key (a text: its clickable parent), or a window that is one bare view by its class name. */
    private static View match(View v, String key) {
        if (v.getId() != View.NO_ID) {
            try {
                if (key.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
            } catch (android.content.res.Resources.NotFoundException ignored) {
            }
        }
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
            return v.isClickable() || !(v.getParent() instanceof View) ? v : clickableParent(v);
        }
        if (!(v instanceof ViewGroup) && !(v.getParent() instanceof View) && key.equals(v.getClass().getSimpleName())) return v;
        return null;
    }

    /** The n-th view (from 1) with that id or text in screen order, in the topmost window that has one. */
    private static View nth(List<View> ws, String key, int n) {
        for (int i = ws.size() - 1; i >= 0; i--) {
            List<View> all = new ArrayList<>();
            collect(ws.get(i), key, all);
            if (all.size() >= n) return all.get(n - 1);
            if (!all.isEmpty()) throw new IllegalArgumentException("only " + all.size() + " views '" + key + "' on the screen");
        }
        throw new IllegalArgumentException("no view '" + key + "' on the screen");
    }

    private static void collect(View v, String key, List<View> all) {
        if (!v.isShown()) return;
        View self = match(v, key);
        if (self != null) {
            if (!all.contains(self)) all.add(self);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), key, all);
        }
    }

    /** Row n (from 1) of the list or grid in or at the view (else its n-th child), scrolled into view. */
    private static View row(View v, int n) {
        View list = listIn(v);
        int pos = n - 1;
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            if (pos < a.getFirstVisiblePosition() || pos > a.getLastVisiblePosition()) {
                a.setSelection(pos);
                run(50);
            }
            View r = a.getChildAt(pos - a.getFirstVisiblePosition());
            if (r != null && pos < a.getCount()) return r;
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            if (h == null || !h.itemView.getGlobalVisibleRect(new Rect())) {
                rv.scrollToPosition(pos);
                run(50);
                h = rv.findViewHolderForAdapterPosition(pos);
            }
            if (h != null) return h.itemView;
        } else if (list instanceof ViewGroup && pos < ((ViewGroup) list).getChildCount()) {
            return ((ViewGroup) list).getChildAt(pos);
        }
        throw new IllegalArgumentException("no row " + n + " there");
    }

    private static View listIn(View v) {
        if (v instanceof AdapterView || v instanceof RecyclerView || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View in = listIn(((ViewGroup) v).getChildAt(i));
            if (in instanceof AdapterView || in instanceof RecyclerView) return in;
        }
        return v;
    }

    /** tap|long ID|TEXT [X,Y]: a finger on the view, at its point X,Y when given. */
    private void touch(String arg, long ms) {
        Matcher m = Pattern.compile("(.+) (" + POINT + ")").matcher(arg);
        if (m.matches()) touch(find(m.group(1)), m.group(1), m.group(2), ms);
        else touch(find(arg), arg, null, ms);
    }

    /**
     * A finger on the view (on its text, when found by that): down at the middle of what shows of it
     * (at its point xy when given), held for ms while the clock runs, then up, through its window's
     * root view as on a phone.
     */
    private void touch(View v, String key, String xy, long ms) {
        View text = xy == null ? textIn(v, key) : null;
        float[] p = spot(text != null ? text : v);
        if (p == null) throw new IllegalStateException("no place on the screen for '" + key + "'");   // no finger reaches it
        if (xy != null) p = place(v, xy);
        float[] shift = new float[2];
        View w = under(v.getRootView(), p[0], p[1], shift);
        long down = SystemClock.uptimeMillis();
        finger(w, down, MotionEvent.ACTION_DOWN, p[0] + shift[0], p[1] + shift[1]);
        run(ms);
        finger(w, down, MotionEvent.ACTION_UP, p[0] + shift[0], p[1] + shift[1]);
    }

    /**
     * The window that a finger at (x, y) of window w touches: the topmost one over it that takes
     * the touch there (a focusable dialog or popup takes all touches); shift turns w's terms into its.
     */
    private View under(View w, float x, float y, float[] shift) {
        Rect from = frame(w);
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0 && ws.get(i) != w; i--) {
            View o = ws.get(i);
            WindowManager.LayoutParams lp = o.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) o.getLayoutParams() : null;
            if (lp == null || (lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            Rect to = frame(o);
            boolean modal = (lp.flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if (modal || to.contains((int) (from.left + x), (int) (from.top + y))) {
                System.out.println("(the touch lands on the window over it)");
                shift[0] = from.left - to.left;
                shift[1] = from.top - to.top;
                return o;
            }
        }
        return w;
    }

    /** Where the window manager places a window on the screen: by its gravity, size and offsets, within the screen. */
    private static Rect frame(View w) {
        Rect r = new Rect(0, 0, w.getWidth(), w.getHeight());
        if (w.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            android.util.DisplayMetrics dm = w.getResources().getDisplayMetrics();
            Rect display = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
            Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), display, lp.x, lp.y, r);
            // unless it may lie past the screen's edges (a popup with clipping off), it is moved onto the screen
            if ((lp.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) Gravity.applyDisplay(lp.gravity, display, r);
        }
        return r;
    }

    private static View textIn(View v, String key) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = textIn(((ViewGroup) v).getChildAt(i), key);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The middle of the part of the view that shows in its window (scrolled into view first if none does). */
    private static float[] spot(View v) {
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r) || r.isEmpty()) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            run(50);
            if (!v.getGlobalVisibleRect(r) || r.isEmpty()) return null;
        }
        return new float[]{r.exactCenterX(), r.exactCenterY()};
    }

    /** A point X,Y of a view: fractions (0..1) of its width and height from its top left. */
    private static final String POINT = "\\d*\\.?\\d+,\\d*\\.?\\d+";

    /** Where the view's point X,Y lies in its window. */
    private static float[] place(View v, String xy) {
        String[] f = xy.split(",");
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[]{at[0] + Float.parseFloat(f[0]) * v.getWidth(), at[1] + Float.parseFloat(f[1]) * v.getHeight()};
    }

    private static void finger(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * A finger put down at the first point of the window (xy: x, y, x, y...), drawn a frame at a time
     * to each next one in turn while the clock runs, and lifted at the last.
     */
    private void stroke(View root, float... xy) {
        float[] s = new float[2];
        View w = under(root, xy[0], xy[1], s);
        long down = SystemClock.uptimeMillis();
        finger(w, down, MotionEvent.ACTION_DOWN, xy[0] + s[0], xy[1] + s[1]);
        for (int k = 2; k + 1 < xy.length; k += 2) {
            for (int i = 1; i <= 12; i++) {
                run(16);
                finger(w, down, MotionEvent.ACTION_MOVE, xy[k - 2] + s[0] + (xy[k] - xy[k - 2]) * i / 12,
                        xy[k - 1] + s[1] + (xy[k + 1] - xy[k - 1]) * i / 12);
            }
        }
        run(16);
        finger(w, down, MotionEvent.ACTION_UP, xy[xy.length - 2] + s[0], xy[xy.length - 1] + s[1]);
    }

    /** swipe ID|TEXT up|down|left|right: a finger drawn that way from the middle of the view, over 2/5 of its window. */
    private void swipe(String arg) {
        int sp = arg.lastIndexOf(' ');
        if (sp < 0) throw new IllegalArgumentException("swipe ID|TEXT up|down|left|right");
        View v = find(arg.substring(0, sp));
        Rect r = new Rect();
        if (spot(v) == null || !v.getGlobalVisibleRect(r)) throw new IllegalStateException("no place on the screen for it");
        View root = v.getRootView();
        float x = r.exactCenterX(), y = r.exactCenterY(), dx = root.getWidth() * 0.4f, dy = root.getHeight() * 0.4f;
        switch (arg.substring(sp + 1)) {
            case "up":
                stroke(root, x, y, x, Math.max(0, y - dy));
                break;
            case "down":
                stroke(root, x, y, x, Math.min(root.getHeight() - 1, y + dy));
                break;
            case "left":
                stroke(root, x, y, Math.max(0, x - dx), y);
                break;
            case "right":
                stroke(root, x, y, Math.min(root.getWidth() - 1, x + dx), y);
                break;
            default:
                throw new IllegalArgumentException("swipe ID|TEXT up|down|left|right");
        }
    }

    /**
     * drag ID|TEXT F: a finger takes the slider from where its value stands (its middle when it
     * doesn't tell) to fraction F of its track, within its padding; an upright one's runs up from the bottom.
     * drag ID|TEXT X0,Y0 X1,Y1 [...]: a finger drawn through these points of the view (fractions of it) in turn.
     */
    private void drag(String arg) {
        Matcher m = Pattern.compile("(.+?)((?: " + POINT + "){2,})").matcher(arg);
        if (m.matches()) {
            View v = find(m.group(1));
            if (spot(v) == null) throw new IllegalStateException("no place on the screen for it");
            String[] ps = m.group(2).trim().split(" ");
            float[] xy = new float[2 * ps.length];
            for (int i = 0; i < ps.length; i++) System.arraycopy(place(v, ps[i]), 0, xy, 2 * i, 2);
            stroke(v.getRootView(), xy);
            return;
        }
        int sp = arg.lastIndexOf(' ');
        if (sp < 0) throw new IllegalArgumentException("drag ID|TEXT FRACTION|X0,Y0 X1,Y1...");
        View v = find(arg.substring(0, sp));
        float f = Math.max(0, Math.min(1, Float.parseFloat(arg.substring(sp + 1))));
        if (spot(v) == null) throw new IllegalStateException("no place on the screen for it");
        Float now = fraction(v);
        float from = now != null ? now : 0.5f;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getHeight() > v.getWidth()) {
            float x = at[0] + v.getWidth() / 2f, bottom = at[1] + v.getHeight() - v.getPaddingBottom();
            float track = v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
            stroke(v.getRootView(), x, bottom - from * track, x, bottom - f * track);
        } else {
            float y = at[1] + v.getHeight() / 2f, left = at[0] + v.getPaddingLeft();
            float track = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
            stroke(v.getRootView(), left + from * track, y, left + f * track, y);
        }
    }

    /** Where a slider's value stands on its track (0..1), when it tells it (getProgress, getMax, getMin). */
    private static Float fraction(View v) {
        try {
            float p = ((Number) v.getClass().getMethod("getProgress").invoke(v)).floatValue();
            float max = ((Number) v.getClass().getMethod("getMax").invoke(v)).floatValue();
            float min = v instanceof ProgressBar ? ((ProgressBar) v).getMin() : 0;
            try {
                min = ((Number) v.getClass().getMethod("getMin").invoke(v)).floatValue();
            } catch (NoSuchMethodException ignored) {
            }
            return max > min ? Math.max(0, Math.min(1, (p - min) / (max - min))) : null;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    /** BACK, down and up, to the top window that takes keys (a focusable dialog or popup before the activity). */
    private void back() {
        if (picker != null) {   // the picker's own screen is on top: it closes with nothing picked
            answer(Activity.RESULT_CANCELED, null);
            return;
        }
        View w = background ? null : top().get().getWindow().getDecorView();   // the home screen takes BACK itself
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            ViewGroup.LayoutParams lp = ws.get(i).getLayoutParams();
            if (lp instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) lp).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                w = ws.get(i);
                break;
            }
        }
        if (w == null) return;
        long down = SystemClock.uptimeMillis();
        w.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        run(60);
        w.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** pick FILE: the open picker gives the file as a device's document picker does, a content Uri onto it. */
    private void pick(String path) {
        if (picker == null) throw new IllegalStateException("no picker is open");
        File file = new File(path).getAbsoluteFile();
        if (!file.isFile()) throw new IllegalArgumentException("no file " + file);
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/" + Uri.encode(file.getName()));
        shadowOf(ApplicationProvider.getApplicationContext().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        answer(Activity.RESULT_OK, new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private void answer(int result, Intent data) {
        Request r = picker;
        picker = null;
        if (!r.caller.isDestroyed()) shadowOf(r.caller).receiveResult(r.intent, result, data);
    }

    /**
     * scan TEXT: the open QR scanner's camera sees a code that holds the text. A frame of it (NV21,
     * the code in its luminance) goes through the scanner's own decoder, which hands what it reads
     * to the scanner as its decoding thread does.
     */
    private void scan(String text) throws Exception {
        BarcodeView scanner = null;
        for (View w : windows()) {
            if (scanner == null) scanner = firstOf(w, BarcodeView.class);
        }
        if (scanner == null) throw new IllegalStateException("no QR scanner on the screen");
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 480, 480,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int w = code.getWidth(), h = code.getHeight();
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) frame[y * w + x] = (byte) (code.get(x, y) ? 16 : 235);
        }
        java.util.Arrays.fill(frame, w * h, frame.length, (byte) 128);
        Decoder decoder = ReflectionHelpers.callInstanceMethod(scanner, "createDecoder");
        Handler results = ReflectionHelpers.getField(scanner, "resultHandler");
        CameraInstance lens = scanner.getCameraInstance() != null ? scanner.getCameraInstance() : new CameraInstance(scanner.getContext());
        DecoderThread camera = new DecoderThread(lens, decoder, results);
        camera.setCropRect(new Rect(0, 0, w, h));
        ReflectionHelpers.callInstanceMethod(camera, "decode",
                ReflectionHelpers.ClassParameter.from(SourceData.class, new SourceData(frame, w, h, ImageFormat.NV21, 0)));
    }

    private static <T extends View> T firstOf(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = firstOf(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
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
        System.out.println("activity: " + (background ? "(none: the home screen shows, " + top().get().getClass().getSimpleName() + " is in the background)" : top().get().getClass().getName()));
        Activity a = top().get();
        for (View w : windows()) {
            String kind = w == a.getWindow().getDecorView() ? "screen"
                    : w.getClass().getName().contains("PopupDecorView") ? "popup"
                    : w instanceof ViewGroup ? "dialog" : "window";
            if (kind.equals("screen") || !isActivityDecor(w)) {
                StringBuilder sb = new StringBuilder();
                texts(w, sb);
                if (kind.equals("window")) sb.append(" [").append(w.getClass().getSimpleName()).append(']');
                System.out.println("  " + kind + ":" + sb);
            }
        }
        if (picker != null) System.out.println("  picker: " + picker.intent + " (pick FILE answers it, back closes it)");
        for (String n : news) System.out.println("  " + n);
        news.clear();
        List<Toast> shown = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast t = shown.get(toasts);
            StringBuilder sb = new StringBuilder();
            Object text = ReflectionHelpers.getField(shadowOf(t), "text");
            if (text != null) sb.append(' ').append(text);
            else if (t.getView() != null) allTexts(t.getView(), sb);
            System.out.println("  toast:" + sb);
        }
    }

    private static void allTexts(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(' ').append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) allTexts(((ViewGroup) v).getChildAt(i), sb);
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
            Rect at = frame(v);
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) v.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor((int) (255 * ((WindowManager.LayoutParams) v.getLayoutParams()).dimAmount) << 24);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            draw(v, canvas);
            canvas.restore();
        }
        File out = new File("target/screen-" + (++shots) + ".png");
        while (out.exists()) out = new File("target/screen-" + (++shots) + ".png");   // a relaunch counts from 1 again: none is written over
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

    /** Activity.recreate as a phone's app asks it of the system: settle() has the start rebuild the screen then. */
    @Implements(Activity.class)
    public static class Recreate extends ShadowActivity {
        boolean asked;

        @Override
        @Implementation
        protected void recreate() {
            asked = true;
        }
    }

    /** Runs each launch in a sandbox of its own, so that a relaunch starts the app's classes afresh as a new process does. */
    public static class Launch extends RobolectricTestRunner {
        public Launch(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass, defaultInjector().build());
        }
    }
}

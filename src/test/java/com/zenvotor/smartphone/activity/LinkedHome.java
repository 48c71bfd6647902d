package com.zenvotor.smartphone.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;

import java.util.function.Predicate;
import java.util.function.Supplier;

/** Test help for the Jobs* tests: the way from the start to the control screen (ST-2, SY-3). */
public class LinkedHome {

    /** Runs the main looper (and lets worker threads and hosts answer) until the check holds. */
    public static <T> T await(Supplier<T> check) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = check.get();
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            Thread.sleep(50);
        }
        return null;
    }

    /** Forgets the frames the stand-in controller got so far. */
    public static void clearSent() {
        synchronized (hosts.ControllerHost.log) {
            hosts.ControllerHost.log.clear();
        }
    }

    /** Whether a frame that passes the check reaches the stand-in controller (waits for it). */
    public static boolean sent(Predicate<String> frame) throws InterruptedException {
        return await(() -> {
            synchronized (hosts.ControllerHost.log) {
                for (String f : hosts.ControllerHost.log) if (frame.test(f)) return true;
            }
            return false;
        }) != null;
    }

    /** The intent as it reaches another screen on a device: a copy through a Parcel (null stays null). */
    public static Intent parcelled(Intent intent) {
        if (intent == null) return null;
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Each test class's start: the stand-in hosts on, animations off as on a test device. */
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /** Logs in as demo (ST-2): the cloud's systems end up in the DB. */
    public static SystemBean logIn() throws Exception {
        return logIn("demo", "ZV10001");
    }

    /** Logs in as the given account (the installer "test" holds ZV20120101); returns the stored row of its system sn. */
    public static SystemBean logIn(String user, String sn) throws Exception {
        freshProcess();
        versionName();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        SystemBeanDao dao = new SystemBeanDao(login);
        SystemBean bean = await(() -> dao.queryForsn(sn));
        await(() -> "success".equals(com.zenvotor.smartphone.utils.MySPUtils.getParam(login, "login", "")));
        return bean;
    }

    /**
     * What a new process starts with (the tests share one JVM): the DB helper and the UDP client
     * singletons of this test's app, the client's last controller reply (a repeat is dropped), the
     * stand-in hosts' data.
     */
    static void freshProcess() throws Exception {
        java.lang.reflect.Field instance = com.zenvotor.smartphone.database.DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        com.j256.ormlite.dao.DaoManager.clearCache();
        com.zenvotor.smartphone.database.DBHelper.getInstance(ApplicationProvider.getApplicationContext());
        com.zenvotor.smartphone.udp.UdpClient udp = com.zenvotor.smartphone.udp.UdpClient.getInstance();
        java.lang.reflect.Field repeat = com.zenvotor.smartphone.udp.UdpClient.class.getDeclaredField("repeatReceiveInfoStr");
        repeat.setAccessible(true);
        repeat.set(udp, "");
        java.lang.reflect.Field dao = com.zenvotor.smartphone.udp.UdpClient.class.getDeclaredField("controllersBeanDao");
        dao.setAccessible(true);
        dao.set(udp, new ControllersBeanDao(ApplicationProvider.getApplicationContext()));
        hosts.HostData.reset();
    }

    public static void versionName() {
        android.content.pm.PackageInfo info = shadowOf(ApplicationProvider.getApplicationContext().getPackageManager())
                .getInternalMutablePackageInfo(ApplicationProvider.getApplicationContext().getPackageName());
        if (info.versionName == null) info.versionName = "1.0"; // the manifest has no versionName yet
    }

    /** Logs in, links ZV10001 over the LAN (SY-3) and returns the started control screen. */
    public static MainActivity openHome() throws Exception {
        return openHome("demo", "ZV10001");
    }

    /** Logs in as user, links its system sn over the LAN and returns the started control screen. */
    public static MainActivity openHome(String user, String sn) throws Exception {
        SystemBean bean = logIn(user, sn);
        MySystemActivity list = Robolectric.buildActivity(MySystemActivity.class).setup().get();
        bean.setMode(1);
        list.enterAppSign(3, bean, new ControllersBeanDao(list).queryForid(bean.getClientsid()));
        Intent home = await(() -> {
            Intent i = shadowOf(list).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().endsWith(".MainActivity")))
                i = shadowOf(list).getNextStartedActivity();
            return i;
        });
        if (home == null) throw new AssertionError("no link to the control screen");
        // as on a phone, the loader that onCreate starts (dataUI) is ahead of the one onResume starts,
        // whose posted showHomeMode uses the float ball the loader makes
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, home).create();
        screen.get().dataUI.join(10000);
        return screen.start().postCreate(null).resume().visible().topActivityResumed(true).get();
    }

    /** The room list's first room opened on the control screen; returns its function bar, filled. */
    public static androidx.recyclerview.widget.RecyclerView openRoom(MainActivity home) throws InterruptedException {
        return openRoom(home, 0);
    }

    /** The room list's room number room opened; returns its function bar, filled. */
    public static androidx.recyclerview.widget.RecyclerView openRoom(MainActivity home, int room) throws InterruptedException {
        home.setIvZone();
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(home.findViewById(R.id.rv_zone)).findViewHolderForAdapterPosition(room).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView classes = home.findViewById(R.id.rv_class);
        if (await(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() > 0) == null)
            throw new AssertionError("no functions in the room");
        return classes;
    }

    /** The room's function number cls tapped in its function bar. */
    public static void openRoomClass(MainActivity home, int cls) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView classes = openRoom(home);
        laidOut(classes).findViewHolderForAdapterPosition(cls).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The topmost shown view with this id in any window (screen, dialog or popup). */
    public static android.view.View view(int id) {
        java.util.List<android.view.View> ws = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = ws.size() - 1; i >= 0; i--) {
            android.view.View v = ws.get(i).isShown() ? ws.get(i).findViewById(id) : null;
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no view " + id + " shown");
    }

    /** The one view under root that shows Back (a screen's header keeps a single button that closes it). */
    public static android.view.View oneBack(android.view.View root) {
        java.util.ArrayList<android.view.View> backs = new java.util.ArrayList<>();
        root.findViewsWithText(backs, root.getContext().getString(R.string.activity_about_back), android.view.View.FIND_VIEWS_WITH_TEXT);
        org.junit.Assert.assertEquals(1, backs.size());
        return backs.get(0);
    }

    public static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView rv) {
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    /** The action tree's list in the topmost popup. */
    public static androidx.recyclerview.widget.RecyclerView tree() {
        java.util.List<android.view.View> ws = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        return find(ws.get(ws.size() - 1));
    }

    private static androidx.recyclerview.widget.RecyclerView find(android.view.View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView r = find(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** In the action tree (ED-1, ED-19): the first room opened, its lights class added and confirmed. */
    public static void roomLightsFromTree() {
        tap(R.id.tv_action);
        androidx.recyclerview.widget.RecyclerView tree = laidOut(tree());
        tree.getChildAt(0).performClick();
        laidOut(tree).getChildAt(1).findViewById(R.id.rl_open).performClick();
        tap(R.id.tv_sure);
    }

    public static void tap(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent started(Activity a, Class<?> cls) throws InterruptedException {
        return await(() -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName())))
                i = shadowOf(a).getNextStartedActivity();
            return i;
        });
    }
}

/*
 * Shared setup for the fragment tests. start() saves a system, its controller, a server and one
 * point to the database, then brings MainActivity through resume. showing() also switches the
 * screen to a given page. sent() searches the frames the controller received, and waitFor() polls
 * a condition while running queued main-thread work.
 */
package com.zenvotor.smartphone.fragment;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.receiver.RefreshReceiver;
import com.zenvotor.smartphone.utils.MySPUtils;

import hosts.ControllerHost;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** For the fragment tests: the control screen on the stand-in's system ZV10001 (controller 1001) with one point. */
class FragmentsMainScreen {
    /**
     * Only the most recently started screen is kept, so the next start can shut it down.
     */
    private static ActivityController<MainActivity> last;

    static ActivityController<MainActivity> start(String model, String subpageid, String category, String id) throws Exception {
        // the screen of an earlier test would go on sending (timers, heartbeats) and take the replies
        if (last != null) last.pause().stop().destroy();
        Context ctx = ApplicationProvider.getApplicationContext();
        SystemBean system = new SystemBean();
        system.setSn("ZV10001");
        system.setName("Demo home");
        system.setClientsid("300");
        system.setGroupid("1");
        system.setControllersid("1001");
        system.setIdcode("1a2b3c4d");
        system.setMode(1);
        new SystemBeanDao(ctx).add(system);
        ControllersBean controller = new ControllersBean();
        controller.setSn("ZV10001");
        controller.setClientsid("300");
        controller.setSid("1");
        controller.setControllersid("1001");
        controller.setIdcode("1a2b3c4d");
        // The controller and the server both point at ControllerHost.address(), so frames from the
        // screen reach the running host.
        controller.setIp(ControllerHost.address());
        new ControllersBeanDao(ctx).add(controller);
        ServersBean server = new ServersBean();
        server.setSid("1");
        server.setIp(ControllerHost.address());
        new ServersBeanDao(ctx).add(server);
        SystemModel point = new SystemModel();
        point.setSn("ZV10001");
        point.setId(id);
        point.setModel(model);
        point.setSubpageid(subpageid);
        point.setZoneid("1");
        point.setCategory(category);
        // The point is always saved as type "01" and named after its model.
        point.setType("01");
        point.setName(model);
        new SystemModelDao(ctx).add(point);
        // The "sn" preference picks which stored system the screen loads.
        MySPUtils.setParam(ctx, "sn", "ZV10001");
        // not made visible: layout item_fun's item_view has no background yet (SubAdapter:62 setAlpha NPE on attach)
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        last = screen;
        MainActivity main = screen.get();
        // The two fragments are created asynchronously, so tests could fail on a null view if this
        // returned before they exist.
        waitFor(() -> main.posterTwoFragment != null && main.posterTwoFragment.getView() != null
                && main.playerOneFragment != null && main.playerOneFragment.getView() != null);
        return screen;
    }

    /** The control screen of start, told (RefreshReceiver) to show the point's page. */
    static MainActivity showing(String page, String model, String subpageid, String category, String id) throws Exception {
        MainActivity main = start(model, subpageid, category, id).get();
        RefreshReceiver.sendBroadcast(main, page, subpageid);
        // Idling the main looper lets the broadcast switch pages before the activity is returned.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Whether a digitals order (01) for the join number reaches the controller. */
    static boolean sent(String join) throws Exception {
        // A frame matches when it starts with "ed0101" and the characters at positions 24 to 29
        // equal the join number.
        return LinkedHome.sent(f -> f.startsWith("ed01" + "01") && f.substring(24, 30).equals(join));
    }

    /**
     * Makes up to 100 tries 100 ms apart, about 10 seconds. The main looper is idled between tries
     * so posted UI work can run. Returns false on timeout and leaves the assertion to the caller.
     */
    static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (done.call()) return true;
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return false;
    }
}

package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.application.App;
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

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The control screen's remote and library panels (fragments), against the stand-in controller. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsControlScreenTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    /** The stand-in's system ZV10001 (controller 1001) on this machine, with the given points; MainActivity started. */
    private static MainActivity startMain(String model, String subpageid, String category, String id) throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        SystemBean system = new SystemBean();
        system.setSn("ZV10001");
        system.setName("Demo home");
        system.setClientsid("300");
        system.setGroupid("1");
        system.setMode(1);
        new SystemBeanDao(ctx).add(system);
        ControllersBean controller = new ControllersBean();
        controller.setSn("ZV10001");
        controller.setClientsid("300");
        controller.setSid("1");
        controller.setControllersid("1001");
        controller.setIdcode("1a2b3c4d");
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
        point.setCategory(category);
        point.setType("01");
        point.setName(model);
        new SystemModelDao(ctx).add(point);
        MySPUtils.setParam(ctx, "sn", "ZV10001");
        // not made visible: activity_main's TickerViews throw on attach until they get a character list
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        for (int i = 0; i < 50 && (main.posterTwoFragment == null || main.posterTwoFragment.getView() == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return main;
    }

    private static boolean waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (done.call()) return true;
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return false;
    }

    /** MA-19: a player key sends "on" to the key's join number. */
    @Test
    public void playerKeySendsOnToItsJoinNumber() throws Exception {
        MainActivity main = startMain("Player", "40", "digitals", "65540"); // 0x010004: key 4 ("right")
        RefreshReceiver.sendBroadcast(main, "player", "40");
        ShadowLooper.idleMainLooper();
        List<String> replies = new java.util.concurrent.CopyOnWriteArrayList<>();
        App.getInstance().back = result -> replies.add(result);
        main.playerOneFragment.getView().findViewById(R.id.ib_right).performClick();
        // the controller's answer for join number 0x010004: "81" with value 0x31
        boolean ok = waitFor(() -> replies.stream().anyMatch(r -> r.startsWith("010004")));
        System.out.println("DBG replies=" + replies);
        assertTrue(ok);
    }

    /** MA-20: the poster library asks the player for its menu and lists the posters. */
    @Test
    public void posterLibraryListsThePlayersPosters() throws Exception {
        MainActivity main = startMain("PosterService", "60", "serials", "65568");
        RefreshReceiver.sendBroadcast(main, "poster", "60");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_poster).performClick();
        main.findViewById(R.id.iv_refresh).performClick();
        RecyclerView posters = main.posterOneFragment.getView().findViewById(R.id.rv_poster);
        assertTrue(waitFor(() -> posters.getAdapter().getItemCount() == 2));
    }
}

package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.dalicontrol.InitView;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.DaliModelDao;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.utils.FileHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** DA-1, DA-2, DA-4, DA-6, DA-16, DA-21, DA-22: the DALI tool for the demo controller, as the installer menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class JobsDaliToolsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    static ControllersBean rows(Context context) {
        ServersBean server = new ServersBean();
        server.setSid("1");
        server.setType("http");
        server.setIp(System.getProperty("hosts.broadcast"));
        server.setDebug("127.0.0.1:" + hosts.Hosts.cloudPort());
        new ServersBeanDao(context).add(server);
        ControllersBean c = new ControllersBean();
        c.setClientsid("300");
        c.setSid("1");
        c.setControllersid("1001");
        c.setSn("ZV10001");
        c.setIdcode("1a2b3c4d");
        c.setIp(System.getProperty("hosts.broadcast"));
        new ControllersBeanDao(context).add(c);
        SystemBean s = new SystemBean();
        s.setSn("ZV10001");
        s.setName("Demo home");
        s.setGroupid("1");
        s.setClientsid("300");
        s.setControllersid("1001");
        s.setIdcode("1a2b3c4d");
        s.setMode(1);
        s.setGroup("{\"groupid\":\"1\",\"controllers\":[{\"sid\":\"1\",\"controllersid\":\"1001\",\"sn\":\"ZV10001\",\"idcode\":\"1a2b3c4d\",\"ip\":\""
                + System.getProperty("hosts.broadcast") + "\"}]}");
        new SystemBeanDao(context).add(s);
        return c;
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DaliActivity openTool(Context context) throws InterruptedException {
        ControllersBean c = rows(context);
        Intent intent = new Intent(context, DaliActivity.class);
        intent.putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        intent.putExtra("controllersBean", c);
        DaliActivity activity = Robolectric.buildActivity(DaliActivity.class, intent).setup().get();
        await(() -> activity.yunLights.size() >= 5);
        return activity;
    }

    private static String read(FileHelper log) {
        try {
            return log.read("daliLogs.txt");
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void daliToolLoadsGroupsAndLightsAndSwitchesALight() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        DaliModelDao dao = new DaliModelDao(context);
        assertEquals(16, dao.queryForType("ZV10001", "group").size());
        assertEquals(1, dao.queryForType("ZV10001", "all").size());
        assertEquals(5, activity.yunLights.size());
        assertEquals("2", activity.daliVersion);

        RecyclerView grid = activity.findViewById(R.id.rv_light);
        View bulb = row(grid, 0).findViewById(R.id.iv_lights);
        bulb.performClick();
        FileHelper log = new FileHelper(context);
        await(() -> read(log).contains("0100c00206"));
        assertTrue(read(log).contains("0100c00206"));
    }

    @Test
    public void searchReadsTheLightsOnTheBus() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        InitView lights = (InitView) activity.mAdapter.getItem(0);
        activity.findViewById(R.id.iv_menu).performClick();
        PopupWindow menu = shadowOf((Application) context).getLatestPopupWindow();
        List<DaliModel> before = lights.daliModels;
        menu.getContentView().findViewById(R.id.dali_menu1).performClick();
        await(() -> lights.daliModels != before && lights.daliModels.size() == 5);
        assertEquals(5, lights.daliModels.size());
        activity.im_close.performClick();
    }

    @Test
    public void allRowOfTheGroupTabSwitchesEveryLight() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        activity.button2.setChecked(true);
        await(() -> activity.mAdapter.getItem(1).getView() != null);
        RecyclerView groups = activity.mAdapter.getItem(1).getView().findViewById(R.id.rv_group);
        row(groups, 16).performClick();
        FileHelper log = new FileHelper(context);
        await(() -> read(log).contains("0150c0020"));
        assertTrue(read(log).contains("0150c0020"));
    }

    @Test
    public void cloudDebugOpensAndTheLightSetUploads() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DaliActivity activity = openTool(context);
        activity.button4.setChecked(true);
        await(() -> activity.mAdapter.getItem(3).getView() != null);
        activity.mAdapter.getItem(3).getView().findViewById(R.id.rl_debug_yun).performClick();
        assertEquals("isDali", shadowOf(activity).getNextStartedActivity().getStringExtra("mark"));
        activity.mAdapter.getItem(3).getView().findViewById(R.id.rl_up_yun).performClick();
        PopupWindow sync = shadowOf((Application) context).getLatestPopupWindow();
        sync.getContentView().findViewById(R.id.iv_updata).performClick();
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        String done = context.getString(R.string.setname_success);
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
    }
}

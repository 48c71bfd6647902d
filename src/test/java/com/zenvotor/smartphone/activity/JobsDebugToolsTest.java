package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.utils.MySPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** DB-1, DB-3, DB-4, DB-5, DB-2, DB-14, DB-6: installer menu → cloud debug state → debug mode → project login. */
@RunWith(RobolectricTestRunner.class)
public class JobsDebugToolsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    @Test
    public void cloudRowShowsStateSwitchesToDebugAndListsProjects() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JobsDaliToolsTest.rows(context);
        MySPUtils.setParam(context, "user", "demo");
        MySPUtils.setParam(context, "password", "123456");
        Intent start = new Intent(context, CommonPresentDebugActivity.class);
        start.putExtra("bean", new SystemBeanDao(context).queryForsn("ZV10001"));
        CommonPresentDebugActivity menu = Robolectric.buildActivity(CommonPresentDebugActivity.class, start).setup().get();
        RecyclerView rows = menu.findViewById(R.id.rv_adebug);
        JobsDaliToolsTest.row(rows, 1).findViewById(R.id.presentdebugItem).performClick();
        Intent cloud = shadowOf(menu).getNextStartedActivity();
        assertEquals(CloudDebugNewActivity.class.getName(), cloud.getComponent().getClassName());

        CloudDebugNewActivity debug = Robolectric.buildActivity(CloudDebugNewActivity.class, cloud).setup().get();
        debug.findViewById(R.id.cloudswitchon).performClick();
        JobsDaliToolsTest.await(() -> shadowOf(debug).peekNextStartedActivity() != null);
        Intent type = shadowOf(debug).getNextStartedActivity();
        assertEquals(CloudDownloadTypeActivity.class.getName(), type.getComponent().getClassName());

        CloudDownloadTypeActivity menu2 = Robolectric.buildActivity(CloudDownloadTypeActivity.class, type).setup().get();
        menu2.findViewById(R.id.cloudedit).performClick();
        Intent manage = shadowOf(menu2).getNextStartedActivity();
        assertEquals("isDali", manage.getStringExtra("mark"));
        CloudManageActivity projects = Robolectric.buildActivity(CloudManageActivity.class, manage).setup().get();
        TextView mode = projects.findViewById(R.id.tv_model);
        JobsDaliToolsTest.await(() -> "DEBUG".equals(mode.getText().toString()));
        assertEquals("DEBUG", mode.getText().toString());
        RecyclerView list = projects.findViewById(R.id.project_list);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void hostInfoQueryCountsTheControllersReply() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JobsDaliToolsTest.rows(context);
        Intent start = new Intent(context, HostManageActivity.class);
        start.putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        start.putExtra("isWeather", 1);
        HostManageActivity host = Robolectric.buildActivity(HostManageActivity.class, start).setup().get();
        host.findViewById(R.id.ll_query_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        String done = context.getString(R.string.inquired) + 1 + context.getString(R.string.host_ps);
        JobsDaliToolsTest.await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knxTableGetsATypeAndIsUploaded() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent start = new Intent(context, CommonKnxsettingsActivity.class);
        start.putExtra("controllersBean", JobsDaliToolsTest.rows(context));
        start.putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        CommonKnxsettingsActivity knx = Robolectric.buildActivity(CommonKnxsettingsActivity.class, start).setup().get();
        JobsDaliToolsTest.await(() -> false);
        RecyclerView rows = knx.findViewById(R.id.rv_knxlist);
        int before = rows.getAdapter().getItemCount();
        knx.findViewById(R.id.img_knxadd).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.seek_yes).performClick();
        assertEquals(before + 1, rows.getAdapter().getItemCount());

        knx.findViewById(R.id.img_knxdone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        JobsDaliToolsTest.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newProjectIsCreatedAndListed() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JobsDaliToolsTest.rows(context);
        MySPUtils.setParam(context, "user", "demo");
        MySPUtils.setParam(context, "password", "123456");
        Intent start = new Intent(context, CloudAddProjectActivity.class);
        start.putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        CloudAddProjectActivity add = Robolectric.buildActivity(CloudAddProjectActivity.class, start).setup().get();
        ((EditText) add.findViewById(R.id.cloudprojname)).setText("New villa");
        add.findViewById(R.id.cloudaddproj).performClick();
        JobsDaliToolsTest.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent manage = shadowOf(add).getNextStartedActivity();
        assertEquals("isDali", manage.getStringExtra("mark"));

        CloudManageActivity projects = Robolectric.buildActivity(CloudManageActivity.class, manage).setup().get();
        RecyclerView list = projects.findViewById(R.id.project_list);
        JobsDaliToolsTest.await(() -> list.getAdapter() != null && names(list).contains("New villa"));
        assertTrue(names(list).contains("New villa"));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object p : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) names.add(((ProjectBean) p).getName());
        return names;
    }
}

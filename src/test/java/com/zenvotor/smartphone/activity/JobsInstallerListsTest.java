package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.database.SystemBeanDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MA-34: a class list picked in the installer menu opens on the control screen, and back returns to the menu. */
@RunWith(RobolectricTestRunner.class)
public class JobsInstallerListsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /** The demo home's installer menu with a row tapped: the control screen that row starts. */
    private static Intent menuRow(int row) throws Exception {
        return menuRow("demo", "ZV10001", row);
    }

    /** That user's system sn linked, its installer menu with a row tapped: the control screen that row starts. */
    private static Intent menuRow(String user, String sn, int row) throws Exception {
        MainActivity home = LinkedHome.openHome(user, sn);
        Intent start = new Intent(home, CommonPresentDebugActivity.class).putExtra("bean", new SystemBeanDao(home).queryForsn(sn));
        CommonPresentDebugActivity menu = Robolectric.buildActivity(CommonPresentDebugActivity.class, start).setup().get();
        RecyclerView rows = LinkedHome.laidOut((RecyclerView) menu.findViewById(R.id.rv_adebug));
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.presentdebugItem).performClick();
        return LinkedHome.started(menu, MainActivity.class);
    }

    @Test
    public void lightsRowListsAllLightsAndBackReturnsToTheMenu() throws Exception {
        Intent open = menuRow(4);
        assertNotNull(open);
        assertEquals(3, open.getIntExtra("frclassid", 0));
        MainActivity lights = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        RecyclerView list = lights.findViewById(R.id.rv_light_blind);
        assertNotNull(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5));
        lights.setIvBack();
        assertNotNull(LinkedHome.started(lights, CommonPresentDebugActivity.class));
    }

    /** An installer's (actor above 5) lights row: the control screen resumes with its list, no model given. */
    @Test
    public void installersLightsRowOpensTheList() throws Exception {
        Intent open = menuRow("test", hosts.HostData.accounts.get("test").sns.get(0), 4);
        assertEquals(3, open.getIntExtra("frclassid", 0));
        MainActivity lights = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        RecyclerView list = lights.findViewById(R.id.rv_light_blind);
        assertNotNull(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }

    /** MA-18 from DB-1: the remote row opens the DIY panel on the control screen's first resume, its first page loaded. */
    @Test
    public void remoteRowOpensTheCustomPanel() throws Exception {
        Intent open = menuRow(6);
        assertEquals(5, open.getIntExtra("frclassid", 0));
        MainActivity panel = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertNotNull(await(() -> {
            android.view.View v = panel.customOneFragment == null ? null : panel.customOneFragment.getView();
            RecyclerView rv = v == null ? null : v.findViewById(R.id.rv_custom);
            return rv != null && rv.getAdapter() != null && panel.findViewById(R.id.rl_custom).isShown();
        }));
    }
}

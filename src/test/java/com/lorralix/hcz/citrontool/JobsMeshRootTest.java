package com.lorralix.hcz.citrontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.lorralix.hcz.citrontool.bean.GroupBean;
import com.lorralix.hcz.citrontool.dao.DataBase;
import com.lorralix.hcz.citrontool.groupView.GroupAddActivity;
import com.lorralix.hcz.citrontool.rootView.RootActivity2;
import com.lorralix.telinkblemeshlib.MeshManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import meshdevices.MeshLights;

/** MT-12, MT-13, MT-18, MT-23 from the root screen after the tool's start. */
@RunWith(RobolectricTestRunner.class)
public class JobsMeshRootTest {

    private RootActivity2 root;

    @Before
    public void setUp() throws Exception {
        Field instance = DataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        MeshLights.install("home", "h0me");
        app.getSharedPreferences("citron_tool", 0).edit()
                .putString("netName", "home").putString("nerPassword", "h0me").apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        root = Robolectric.buildActivity(RootActivity2.class).setup().get();
    }

    @After
    public void tearDown() {
        MeshManager.getInstance().disconnect();
    }

    @Test
    public void addsAGroupFromTheGroupsTab() throws Exception {
        root.binding.bottomNavView.setSelectedItemId(R.id.group_dest);
        root.binding.add.performClick();
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(GroupAddActivity.class.getName(), next.getComponent().getClassName());

        GroupAddActivity add = Robolectric.buildActivity(GroupAddActivity.class, next).setup().get();
        assertEquals("1", add.binding.groupId.getText().toString());
        add.binding.groupName.setText("Hall");
        add.binding.head.rightTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<GroupBean> groups = DataBase.Companion.getAppDatabase().groupDao().getAllGroup("home");
        assertEquals(1, groups.size());
        assertEquals(0x8001, groups.get(0).getGroupId());
        assertEquals("Hall", groups.get(0).getName());
        for (int i = 0; i < 200 && root.getGroupFragment().binding.deviceRcv.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(1, root.getGroupFragment().binding.deviceRcv.getAdapter().getItemCount());
    }

    @Test
    public void showsTheNetworkAndSignsOut() {
        root.binding.bottomNavView.setSelectedItemId(R.id.more_dest);
        root.getMoreFragment().binding.rlNet.performClick();
        Intent net = shadowOf(root).getNextStartedActivity();
        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class, net).setup().get();
        assertEquals("home", network.binding.netName.getText().toString());
        assertEquals("h0me", network.binding.pwd.getText().toString());

        root.getMoreFragment().binding.rlSignOut.performClick();
        Intent login = shadowOf(root).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("more", login.getStringExtra("from"));
        assertFalse(ApplicationProvider.getApplicationContext().getSharedPreferences("citron_tool", 0)
                .getBoolean("auto_login", true));
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertFalse(screen.isFinishing());
    }
}

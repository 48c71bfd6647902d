package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.SystemBeanDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ST-2: the app's login request against the stand-in cloud stores the account's systems. */
@RunWith(RobolectricTestRunner.class)
public class HostsLoginTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        hosts.Hosts.startAll();
    }

    private SystemBean logIn(String user, String pass, String sn) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user)).setText(user);
        ((EditText) activity.findViewById(R.id.et_pass)).setText(pass);
        activity.findViewById(R.id.btn_login).performClick();
        SystemBeanDao dao = new SystemBeanDao(activity);
        for (int i = 0; i < 50; i++) {
            SystemBean s = dao.queryForsn(sn);
            if (s != null) return s;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void loginStoresTheAccountsSystems() throws Exception {
        SystemBean system = logIn("demo", "123456", "ZV10001");
        assertNotNull(system);
        assertEquals("1001", system.getControllersid());
    }

    @Test
    public void wrongPasswordStoresNothing() throws Exception {
        assertNull(logIn("test", "wrong", "ZV201201"));
    }
}

/*
 * Logs into the app's LoginActivity against the hosts and checks the SystemBean rows stored: a
 * good login stores system ZV10001 with controllersid 1001, a wrong password stores nothing, an
 * unreachable cloud shows the check_net toast and closes the progress dialog, and the local-number
 * login stores that number's systems. The hosts are started once for the class; the unreachable
 * test stops the cloud host and restarts every host afterwards.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.utils.DialogUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** ST-2, ST-3: the app's login requests against the stand-in cloud store the account's systems. */
@RunWith(RobolectricTestRunner.class)
public class HostsLoginTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /**
     * Fills in user and password, taps login and waits for the system with the given sn to be
     * stored.
     */
    private SystemBean logIn(String user, String pass, String sn) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user)).setText(user);
        ((EditText) activity.findViewById(R.id.et_pass)).setText(pass);
        activity.findViewById(R.id.btn_login).performClick();
        return stored(activity, sn);
    }

    /**
     * Polls the DAO up to 50 rounds of 100 ms (about 5 s), idling the looper between reads; null
     * means the system never appeared.
     */
    private SystemBean stored(LoginActivity activity, String sn) throws InterruptedException {
        SystemBeanDao dao = new SystemBeanDao(activity);
        for (int i = 0; i < 50; i++) {
            SystemBean s = dao.queryForsn(sn);
            if (s != null) return s;
            Thread.sleep(100);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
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
        // Null after the full 5 s wait means nothing was stored for that sn.
        assertNull(logIn("test", "wrong", "ZV20120101"));
    }

    /** ST-2 with the cloud unreachable: the progress dialog closes and the network message shows. */
    @Test
    public void loginWithTheCloudUnreachableTellsToCheckTheNetwork() throws Exception {
        // The finally block restarts every host so later tests find the cloud running.
        hosts.CloudHost.stop();
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_user)).setText("demo");
            ((EditText) activity.findViewById(R.id.et_pass)).setText("123456");
            activity.findViewById(R.id.btn_login).performClick();
            String checkNet = activity.getString(R.string.check_net);
            // Waits up to 5 s for the latest toast to show the check_net text.
            for (int i = 0; i < 50 && !checkNet.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(100);
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertEquals(checkNet, ShadowToast.getTextOfLatestToast());
            // The progress dialog must be closed once the error shows.
            assertFalse(DialogUtils.isDialogShow());
        } finally {
            hosts.Hosts.startAll();
        }
    }

    @Test
    public void localNumberLoginStoresTheSystemsOfThatNumbersAccount() throws Exception {
        // The phone number is set as a system property, and READ_PHONE_STATE is granted before the
        // screen is built.
        System.setProperty("jverify.phone", "13800138000");
        Application app = ApplicationProvider.getApplicationContext();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The number login needs no user or password; the account's system ZV10001 should be
        // stored.
        activity.findViewById(R.id.tv_login_number).performClick();
        assertNotNull(stored(activity, "ZV10001"));
    }
}

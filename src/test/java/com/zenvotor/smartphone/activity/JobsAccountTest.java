/*
 * Robolectric tests that drive the account screens around login: the hidden server switch,
 * registering, the two password-reset routes and deleting the account. The hosts are started once
 * per class and every test gets `LinkedHome.freshProcess` and `versionName` first. Screens are
 * built with Robolectric, fields are filled through `view` and `tap`, and each screen the app
 * opens is rebuilt from the intent `LinkedHome.started` hands back. Outcomes are checked in the
 * shared preferences, the local server table and `hosts.HostData.accounts`, where passwords are
 * kept as their MD5.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static com.zenvotor.smartphone.activity.LinkedHome.tap;
import static com.zenvotor.smartphone.activity.LinkedHome.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.ServersBeanDao;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** ST-4, ST-5, ST-6, ST-7, ST-12: the account pages around the login screen. */
@RunWith(RobolectricTestRunner.class)
public class JobsAccountTest {

    /**
     * Runs once before any test in the class, so all tests share the same hosts.
     */
    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Before
    public void freshProcess() throws Exception {
        LinkedHome.freshProcess();
        LinkedHome.versionName();
    }

    /**
     * Sets the text in one step rather than typing it key by key; any text watcher on the field
     * still sees the change.
     */
    private static void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** The phone number, the code the cloud sends it and the password twice. */
    private static void typeAccount(String phone, String password) {
        // The phone is typed before the get-code tap, and the code field always gets "123456"
        // whatever that tap returns. Both password fields get the same value, so they match.
        type(R.id.et_user, phone);
        tap(R.id.tv_getcode);
        type(R.id.et_code, "123456");
        type(R.id.et_pass, password);
        type(R.id.et_pass_again, password);
    }

    @Test
    public void fiveTapsSwitchToTheTestServer() throws Exception {
        // Moves the uptime clock 10 s forward before the screen exists, so the taps below carry
        // timestamps of at least 10 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Sends five ACTION_DOWN events at (1,1) with no ACTION_UP. The clock does not move inside
        // the loop, so all five carry the same uptime.
        for (int i = 0; i < 5; i++) {
            long now = SystemClock.uptimeMillis();
            login.findViewById(R.id.rl_switch).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        tap(R.id.btn_close);
        // Waits until the stored `serverId` becomes "2". After that, the login button must read
        // `test_login` and exactly one server row must be stored.
        assertNotNull(await(() -> "2".equals(MySPUtils.getParam(login, "serverId", ""))));
        assertEquals(login.getString(R.string.test_login), ((Button) login.findViewById(R.id.btn_login)).getText().toString());
        assertEquals(1, new ServersBeanDao(login).queryForAll().size());
    }

    @Test
    public void registeringCreatesTheAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register tap only starts an intent; `started` returns it so that `RegistActivity`
        // can be built from it.
        tap(R.id.tv_regist);
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, LinkedHome.started(login, RegistActivity.class)).setup().get();
        typeAccount("13700137000", "abcd1234");
        tap(R.id.agrees);
        tap(R.id.btn_register);
        assertNotNull(await(regist::isFinishing));
        // The host keys the new account by phone number and keeps the MD5 of "abcd1234".
        assertEquals(hosts.HostData.md5("abcd1234"), hosts.HostData.accounts.get("13700137000").passMd5());
    }

    @Test
    public void forgottenPasswordIsSetAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Gives the "demo" account this phone number and files the same object under the phone key
        // as well, so both keys reach one account.
        hosts.HostData.accounts.get("demo").user = "13800138000";
        hosts.HostData.accounts.put("13800138000", hosts.HostData.accounts.get("demo"));
        tap(R.id.tv_forget);
        ForgetActivity2 forget = Robolectric.buildActivity(ForgetActivity2.class, LinkedHome.started(login, ForgetActivity2.class)).setup().get();
        typeAccount("13800138000", "newpass99");
        tap(R.id.btn_register);
        assertNotNull(await(forget::isFinishing));
        assertEquals(hosts.HostData.md5("newpass99"), hosts.HostData.accounts.get("13800138000").passMd5());
    }

    /** ST-7 is unreached (LoginActivity opens ForgetActivity2): its page is opened directly. */
    @Test
    public void webPageResetLoadsTheAccountHostsPage() {
        // Built with no intent extras; the test only reads the URL its web view loaded last.
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        String url = shadowOf((android.webkit.WebView) forget.findViewById(R.id.web_forget)).getLastLoadedUrl();
        // Expected: the `hosts.account` system property followed by the fixed path, an empty
        // `lang` and the device model as `clientmodel`.
        assertEquals(System.getProperty("hosts.account") + "/user/forgot.html?lang=&clientmodel=" + android.os.Build.MODEL, url);
    }

    @Test
    public void deletingTheAccountLogsOff() throws Exception {
        LinkedHome.logIn();
        // Opened as the settings hub with an empty "back" extra, after `logIn` has signed in the
        // "demo" account.
        SystemSetActivity hub = Robolectric.buildActivity(SystemSetActivity.class, new Intent().putExtra("back", "")).setup().get();
        tap(R.id.rl_security);
        SecuritySetActivity security = Robolectric.buildActivity(SecuritySetActivity.class,
                LinkedHome.started(hub, SecuritySetActivity.class)).setup().get();
        tap(R.id.rl_log_out);
        ((TextView) TipsDialog.tvDetail).setText("OK");
        // The confirm dialog's static `tvDetail` field was given "OK" just before this tap.
        tap(R.id.btn_close);
        // Passes only if the security screen started the login screen, the "login" preference is
        // now "", and "demo" is gone from the host.
        assertNotNull(LinkedHome.started(security, LoginActivity.class));
        assertEquals("", MySPUtils.getParam(security, "login", "x"));
        assertFalse(hosts.HostData.accounts.containsKey("demo"));
    }
}

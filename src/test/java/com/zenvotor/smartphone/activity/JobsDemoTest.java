/*
 * Robolectric tests that drive the login screen into the built-in demo, a demo picked by its code,
 * and an offline system set up from a scanned code. Each test chains screens by hand: it builds
 * the next activity from the intent the previous one started, found with LinkedHome.started. It
 * then checks that the control screen was launched and what the saved "sn" and "login" parameters
 * hold. Hosts are started once for the class, and LinkedHome.freshProcess runs before every test.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static com.zenvotor.smartphone.activity.LinkedHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** ST-8, ST-9, ST-10: the demo system, a demo by its code, and the offline mode without an account. */
@RunWith(RobolectricTestRunner.class)
public class JobsDemoTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Before
    public void freshProcess() throws Exception {
        LinkedHome.freshProcess();
        LinkedHome.versionName();
        // setDurationScale is reached by reflection because it is not part of the public API. A
        // scale of 0 makes animators jump to their end values at once.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f); // animations off, as on a test device
    }

    /**
     * Taps the demo entry on a freshly set-up login screen, then builds DemoActivity from the
     * intent that login started.
     */
    private static DemoActivity openDemo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(R.id.tv_demo);
        return Robolectric.buildActivity(DemoActivity.class, LinkedHome.started(login, DemoActivity.class)).setup().get();
    }

    /**
     * Depth-first search that returns the first EditText under v, or null if the tree has none. It
     * finds the dialog's input field without looking it up by id.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void builtInDemoOpensTheControlScreen() throws Exception {
        DemoActivity demo = openDemo();
        tap(R.id.btn_mode);
        assertNotNull(LinkedHome.started(demo, MainActivity.class));
        // The built-in demo stores the fixed serial "dataSn" and marks the login as "demoLogin".
        assertEquals("dataSn", MySPUtils.getParam(demo, "sn", ""));
        assertEquals("demoLogin", MySPUtils.getParam(demo, "login", ""));
    }

    @Test
    public void demoByItsCodeOpensTheControlScreen() throws Exception {
        DemoActivity demo = openDemo();
        tap(R.id.btn_link);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The code 1001 is typed into the dialog's only text field and confirmed. The test then
        // expects the serial "testSn".
        editText(input.getWindow().getDecorView()).setText("1001");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(LinkedHome.started(demo, MainActivity.class));
        assertEquals("testSn", MySPUtils.getParam(demo, "sn", ""));
    }

    @Test
    public void offlineSystemLinksFromItsSavedUiFile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(R.id.rl_offline_mode);
        MySystemActivity offline = Robolectric.buildActivity(MySystemActivity.class,
                LinkedHome.started(login, MySystemActivity.class)).setup().get();
        // The camera permission is granted before the add tap, since that tap leads to the scan
        // screen.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.img_add);
        ScanParseActivity parse = Robolectric.buildActivity(ScanParseActivity.class,
                LinkedHome.started(offline, ScanParseActivity.class)).setup().get();
        // The scan request that ScanParseActivity started for a result. It is answered below with
        // result code 100 and the scanned text under "result".
        ShadowActivity.IntentForResult scan = shadowOf(parse).getNextStartedActivityForResult();
        // The outer JSON holds "group" as a string that itself contains escaped JSON. Its single
        // controller has controllersid 1001.
        String code = "{\"name\":\"Home\",\"clientsid\":\"300\",\"group\":\"{\\\"groupid\\\":\\\"1\\\",\\\"controllers\\\":"
                + "[{\\\"sid\\\":\\\"1\\\",\\\"sn\\\":\\\"ZV10001\\\",\\\"controllersid\\\":\\\"1001\\\",\\\"idcode\\\":\\\"1a2b3c4d\\\",\\\"ip\\\":\\\"\\\"}]}\"}";
        shadowOf(parse).receiveResult(scan.intent, 100, new Intent().putExtra("result", code));
        // The file name carries the controllersid 1001 from the code. await must return non-null,
        // so the test fails if the file never appears.
        File ui = new File(parse.getFilesDir(), "lan_1001_ui.txt");
        assertNotNull(await(ui::exists));

        MySystemActivity list = Robolectric.buildActivity(MySystemActivity.class,
                LinkedHome.started(parse, MySystemActivity.class)).setup().get();
        RecyclerView rows = LinkedHome.laidOut(list.findViewById(R.id.rv_system));
        // The first system row's LAN button opens a dialog, and its close button goes on to the
        // control screen with login set to "offline".
        rows.getChildAt(0).findViewById(R.id.tv_lan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertNotNull(LinkedHome.started(list, MainActivity.class));
        assertEquals("offline", MySPUtils.getParam(list, "login", ""));
    }
}

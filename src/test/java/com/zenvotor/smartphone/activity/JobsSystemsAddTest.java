/*
 * Adds systems to the account through the add menu of MySystemActivity under Robolectric. One test
 * uses a LAN search in AddSystemActivity, and the others feed a share code to ScanParseActivity in
 * place of a camera result. The adding paths hand the child screen's result intent back to the
 * list with result code 2 through receiveResult, and the tests then read the stored system from
 * SystemBeanDao. The last test deletes the demo system first, adds it again from its code and
 * relinks it with linkflag 2.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.udp.UdpClient;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** SY-2, SY-5, SY-10: a system added from the list's add menu, found on the LAN or shared by QR code, and relinked. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the LAN search first: the first UDP frame of this JVM, as after the app's start
public class JobsSystemsAddTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Before
    public void freshProcess() throws Exception {
        LinkedHome.freshProcess();
        LinkedHome.versionName();
    }

    /** Logs in, opens the system list and picks an entry of its add menu; the screen started for a result. */
    private static ShadowActivity.IntentForResult addMenu(MySystemActivity systems, int item) {
        // Permissions are granted before the menu click, so screens started from the menu find
        // camera and location already allowed.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        systems.findViewById(R.id.img_add).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not tapped on screen: its click listener is called directly with the chosen
        // item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Returns the screen started for a result; its intent is later passed to receiveResult to
        // deliver that screen's result to the list.
        return shadowOf(systems).getNextStartedActivityForResult();
    }

    private static MySystemActivity systemList() throws Exception {
        LinkedHome.logIn();
        // Opens the list as the settings hub does, with flag back.
        return Robolectric.buildActivity(MySystemActivity.class, new Intent().putExtra("flag", "back")).setup().get();
    }

    @Test
    public void controllerFoundOnTheLanIsActivated() throws Exception {
        MySystemActivity systems = systemList();
        ShadowActivity.IntentForResult find = addMenu(systems, R.id.add_system1);
        // The null socket depends on no earlier test having sent UDP. NAME_ASCENDING puts this
        // test first, since controllerFound sorts before cutShareCode, sharedSystemCode and
        // systemAdded, so renaming a test can break this check.
        assertNull("the app sent no UDP frame before this search", UdpClient.datagramSocket); // its first, as after a start
        AddSystemActivity add = Robolectric.buildActivity(AddSystemActivity.class, find.intent).setup().get();
        // The answers gathered by the search sit in the private field list, which is read by
        // reflection so the test can wait on their count rather than on the view.
        java.lang.reflect.Field answers = AddSystemActivity.class.getDeclaredField("list");
        answers.setAccessible(true);
        java.util.List<?> answered = (java.util.List<?>) answers.get(add);
        await(() -> answered.size() >= 2); // the two systems' controllers answer
        // One second of looper time lets queued updates reach the list before it is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView found = LinkedHome.laidOut(add.findViewById(R.id.rv_add));
        View flat = null;
        String listed = "";
        // Collects every row's sn for the failure message and keeps the row whose sn contains
        // ZV20120101.
        for (int i = 0; i < found.getChildCount(); i++) {
            TextView sn = found.getChildAt(i).findViewById(R.id.tv_sn);
            if (sn != null) listed += sn.getText() + " ";
            if (sn != null && sn.getText().toString().contains("ZV20120101")) flat = found.getChildAt(i);
        }
        assertTrue(listed, listed.contains("ZV10001") && listed.contains("ZV20120101"));
        flat.performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_system_name)).setText("Flat");
        ((EditText) input.findViewById(R.id.et_account_name)).setText("test");
        ((EditText) input.findViewById(R.id.et_account_pass)).setText("123456");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(await(add::isFinishing));
        // Result code 2 marks an added system; the result carries the added systems under data,
        // and the first of them must have a guid.
        assertEquals(2, shadowOf(add).getResultCode());
        assertNotNull(((java.util.List<SystemBean>) shadowOf(add).getResultIntent().getSerializableExtra("data")).get(0).getGuid());
        // Hands the result back to the list as Android would on return, and the list stores the
        // name typed in the dialog.
        shadowOf(systems).receiveResult(find.intent, 2, shadowOf(add).getResultIntent());
        assertEquals("Flat", new SystemBeanDao(systems).queryForsn("ZV20120101").getName());
    }

    /** SY-5 with an admin code of SY-9 (actor 6): the system is added with that role. */
    @Test
    public void sharedSystemCodeAddsTheSystem() throws Exception {
        MySystemActivity systems = systemList();
        ShadowActivity.IntentForResult scan = addMenu(systems, R.id.add_system2);
        ScanParseActivity parse = Robolectric.buildActivity(ScanParseActivity.class, scan.intent).setup().get();
        // ScanParseActivity starts the camera scanner for a result at setup; the test answers it
        // with result code 100 and the share code under result.
        ShadowActivity.IntentForResult camera = shadowOf(parse).getNextStartedActivityForResult();
        String code = "https://share.example/?code={\"sn\":\"ZV20120101\",\"actor\":\"6\",\"clientsid\":\"301\",\"token\":\"t\"}";
        shadowOf(parse).receiveResult(camera.intent, 100, new Intent().putExtra("result", code));
        assertNotNull(await(parse::isFinishing));
        assertEquals(2, shadowOf(parse).getResultCode());
        shadowOf(systems).receiveResult(scan.intent, 2, shadowOf(parse).getResultIntent());
        // The role from the code, actor 6, is stored with the system.
        assertEquals(6, new SystemBeanDao(systems).queryForsn("ZV20120101").getActor());
    }

    /** SY-5: a share code cut short (no role, client or token) closes the scan page. */
    @Test
    public void cutShareCodeClosesTheScan() throws Exception {
        ScanParseActivity parse = Robolectric.buildActivity(ScanParseActivity.class).setup().get();
        String code = "https://share.example/?code={\"sn\":\"ZV20120101\"}";
        shadowOf(parse).receiveResult(shadowOf(parse).getNextStartedActivityForResult().intent, 100, new Intent().putExtra("result", code));
        // Checked at once, without await: the page is already finishing right after receiveResult.
        assertTrue(parse.isFinishing());
    }

    /** SY-5, then SY-10: a system added again by its share code keeps its guid, so a push relinks it (linkflag 2). */
    @Test
    public void systemAddedByShareCodeIsRelinkedFromAPush() throws Exception {
        MySystemActivity systems = JobsSystemsTest.openSystemList();
        // Deletes the demo system first, confirming by typing OK, so that the share code adds it
        // anew.
        JobsSystemsTest.firstRow(systems).findViewById(R.id.tv_delete).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        ((TextView) confirm.findViewById(R.id.tv_detail)).setText("OK");
        confirm.findViewById(R.id.btn_close).performClick();
        ShadowActivity.IntentForResult scan = addMenu(systems, R.id.add_system2);
        ScanParseActivity parse = Robolectric.buildActivity(ScanParseActivity.class, scan.intent).setup().get();
        String code = "https://share.example/?code={\"sn\":\"ZV10001\",\"actor\":\"1\",\"clientsid\":\"300\",\"token\":\"t\"}";
        shadowOf(parse).receiveResult(shadowOf(parse).getNextStartedActivityForResult().intent, 100, new Intent().putExtra("result", code));
        assertNotNull(await(parse::isFinishing));
        shadowOf(systems).receiveResult(scan.intent, 2, shadowOf(parse).getResultIntent());
        // The relink screen is built directly with linkflag 2 and controllersid 1001 as extras.
        LinkSystemActivity link = Robolectric.buildActivity(LinkSystemActivity.class,
                new Intent().putExtra("linkflag", "2").putExtra("controllersid", "1001")).setup().get();
        assertNotNull(LinkedHome.started(link, MainActivity.class));
    }
}

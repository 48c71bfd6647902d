/*
 * Exercises the demo account's system list under Robolectric. It covers links over the LAN and
 * through the relay, deletion, refreshing the UI file, and the share and offline QR codes of
 * SystemDetailsActivity. openSystemList and firstRow are also used by JobsSystemsAddTest. Tests
 * that go through openSystemList or set up the list themselves turn animations off first, and
 * firstRow asserts that the account lists exactly one system. Waits on host replies poll with 100
 * ms real sleeps between looper idles, and database checks read SystemBeanDao and
 * ControllersBeanDao directly.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SY-1, SY-3, SY-4, SY-6, SY-7, SY-9, SY-5: the account's systems listed, linked over the LAN or remotely, deleted, refreshed, shared, its offline code read back. */
@RunWith(RobolectricTestRunner.class)
public class JobsSystemsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Before
    public void freshStart() throws Exception {
        LinkedHome.freshProcess();
    }

    /**
     * Animations off, as on a test device: Robolectric would otherwise run the link dialog's
     * endless ripple ahead of the clock and fire the link timeout at once.
     */
    static void animationsOff() throws Exception {
        // setDurationScale is not public API, so it is found and invoked by reflection; null is
        // the receiver because it is static, and a scale of 0 makes animators end at once.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    /** Logs in and opens the system list as the settings hub does. */
    static MySystemActivity openSystemList() throws Exception {
        animationsOff();
        JobsStartTest.logIn();
        MySystemActivity systems = Robolectric.buildActivity(MySystemActivity.class,
                new Intent().putExtra("flag", "back")).setup().get();
        // Idles the looper so work posted during setup has run before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return systems;
    }

    static View firstRow(MySystemActivity systems) {
        RecyclerView list = systems.findViewById(R.id.rv_system);
        // Fails unless the list holds exactly one system, so callers can take row 0 as the demo
        // system.
        assertEquals(1, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition only returns a holder for a row that is laid out, which
        // setup has done.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Logs in, opens the system list and links the demo home over the LAN; the next screen. */
    static Intent linkDemoHome() throws Exception {
        MySystemActivity systems = openSystemList();
        firstRow(systems).findViewById(R.id.tv_lan).performClick();
        // The latest dialog is the one the LAN button opened; pressing btn_close on it goes on
        // with the link.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // Allows up to 30 s for the link to finish and the next screen to be started.
        return JobsStartTest.nextStarted(systems, 300);
    }

    @Test
    public void listedSystemLinksOverTheLanAndOpensItsHome() throws Exception {
        Intent next = linkDemoHome();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ZV10001", MySPUtils.getParam(ApplicationProvider.getApplicationContext(), "sn", ""));
    }

    /** SY-3 for a system whose client id is one hex digit (1 to 15): its UI loads and its home opens. */
    @Test
    public void systemWithASingleHexDigitClientIdLinksOverTheLan() throws Exception {
        animationsOff();
        JobsStartTest.logIn();
        SystemBeanDao systemDao = new SystemBeanDao(ApplicationProvider.getApplicationContext());
        ControllersBeanDao controllerDao = new ControllersBeanDao(ApplicationProvider.getApplicationContext());
        SystemBean demo = systemDao.queryForsn("ZV10001");
        // Controller rows are looked up by the demo's current client id, so they are rewritten
        // before the system row changes that id. In the other order the query would look for 5 and
        // leave the controllers on the old id.
        for (ControllersBean controller : controllerDao.queryForid(demo.getClientsid())) {
            controller.setClientsid("5");
            controllerDao.update(controller);
        }
        demo.setClientsid("5");
        systemDao.update(demo);
        // The list is built after the database change, so it reads the rewritten id.
        MySystemActivity systems = Robolectric.buildActivity(MySystemActivity.class,
                new Intent().putExtra("flag", "back")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        firstRow(systems).findViewById(R.id.tv_lan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        Intent next = JobsStartTest.nextStarted(systems, 300);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void listedSystemLinksRemotelyThroughTheRelay() throws Exception {
        MySystemActivity systems = openSystemList();
        firstRow(systems).findViewById(R.id.tv_wan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        Intent next = JobsStartTest.nextStarted(systems, 300);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Mode 2 is stored for a link through the relay.
        assertEquals(2, new SystemBeanDao(systems).queryForsn("ZV10001").getMode());
    }

    @Test
    public void deletingASystemAfterTypingOkRemovesItsRows() throws Exception {
        MySystemActivity systems = openSystemList();
        firstRow(systems).findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((TextView) confirm.findViewById(R.id.tv_detail)).setText("OK");
        confirm.findViewById(R.id.btn_close).performClick();
        // Idles so that work posted by the confirm click has run before the database and adapter
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new SystemBeanDao(systems).queryForsn("ZV10001"));
        assertEquals(0, ((RecyclerView) systems.findViewById(R.id.rv_system)).getAdapter().getItemCount());
    }

    @Test
    public void refreshingASystemStoresItsUiFile() throws Exception {
        MySystemActivity systems = openSystemList();
        firstRow(systems).findViewById(R.id.tv_replace).performClick();
        // The refreshed UI file is expected at lan_1001_ui.txt in the files directory; the loop
        // waits up to 100 rounds of 100 ms, about 10 s.
        File ui = new File(systems.getFilesDir(), "lan_1001_ui.txt");
        for (int i = 0; i < 100 && !ui.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(ui.exists());
    }

    /** SY-7 when the cloud sends no UI file (it no longer takes the system's code): after three tries the spinner closes with the network message. */
    @Test
    public void refreshingASystemTheCloudRefusesClosesTheSpinner() throws Exception {
        animationsOff();
        JobsStartTest.logIn();
        SystemBeanDao systemDao = new SystemBeanDao(ApplicationProvider.getApplicationContext());
        SystemBean demo = systemDao.queryForsn("ZV10001");
        // The id code is changed before the list is opened, so both the list and the refresh read
        // the changed row.
        demo.setIdcode("0");
        systemDao.update(demo);
        MySystemActivity systems = Robolectric.buildActivity(MySystemActivity.class,
                new Intent().putExtra("flag", "back")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        firstRow(systems).findViewById(R.id.tv_replace).performClick();
        String checkNet = systems.getString(R.string.check_net);
        // Polls for about 10 s at most until the latest toast is the network message.
        for (int i = 0; i < 100 && !checkNet.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(checkNet, ShadowToast.getTextOfLatestToast());
        // The spinner must be closed, not just the toast shown.
        assertFalse(DialogUtils.isDialogShow());
    }

    /** SY-9 from the details page: the system's share QR is drawn at a size a phone's camera reads. */
    @Test
    public void sharePageShowsTheSystemsQrAtAReadableSize() throws Exception {
        JobsStartTest.logIn();
        Intent open = new Intent().putExtra("bean", new SystemBeanDao(ApplicationProvider.getApplicationContext()).queryForsn("ZV10001"));
        SystemDetailsActivity details = Robolectric.buildActivity(SystemDetailsActivity.class, open).setup().get();
        // setShare starts ShareActivity; its intent is taken from the shadow and used to build
        // that screen.
        details.setShare();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Idles so the QR drawn after setup is on the view before its width is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ImageView qr = share.findViewById(R.id.iv_zxing);
        assertNotNull(qr.getDrawable());
        // The limit is 200 dp converted to pixels: at density 2.0 the view must be at least 400 px
        // wide.
        assertTrue(qr.getWidth() >= 200 * share.getResources().getDisplayMetrics().density);
    }

    /** SY-9, SY-5: the system's offline QR, scanned in the app, stores the system for offline use. */
    @Test
    public void offlineCodeScannedBackStoresTheSystem() throws Exception {
        JobsStartTest.logIn();
        SystemBeanDao dao = new SystemBeanDao(ApplicationProvider.getApplicationContext());
        SystemDetailsActivity details = Robolectric.buildActivity(SystemDetailsActivity.class,
                new Intent().putExtra("bean", dao.queryForsn("ZV10001"))).setup().get();
        details.setOfflineCode();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) share.findViewById(R.id.img_offline_code)).getDrawable()).getBitmap();
        // Copies the bitmap into an ARGB int array, the input RGBLuminanceSource takes, so ZXing
        // can decode it the way a scanner reads the shown code.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        ScanParseActivity parse = Robolectric.buildActivity(ScanParseActivity.class).setup().get();
        // The decoded text goes in as the camera's result, with result code 100 and the text under
        // result, as in JobsSystemsAddTest.
        shadowOf(parse).receiveResult(shadowOf(parse).getNextStartedActivityForResult().intent, 100, new Intent().putExtra("result", code));
        // Polls for themes offline on the stored system, since it is stored after the scan result
        // arrives.
        assertNotNull(LinkedHome.await(() -> "offline".equals(dao.queryForsn("ZV10001").getThemes())));
    }
}

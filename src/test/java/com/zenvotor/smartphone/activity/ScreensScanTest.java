/*
 * Starts ScanParseActivity, which asks ScanActivity for a result as soon as it is set up, then
 * hands back an offline system code with result code 100 under "result". The test polls until the
 * system for ZV90001 is stored and the next started screen is no longer the scanner. It then
 * checks that the stored row's themes and the MySystemActivity launch both say "offline". The
 * hosts are started once for the class through LinkedHome.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.SystemBeanDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** SY-5: the scanner hands an offline system code back (result 100, "result"); the system is stored. */
@RunWith(RobolectricTestRunner.class)
public class ScreensScanTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void scannedOfflineCodeAddsTheSystem() throws Exception {
        ScanParseActivity parse = Robolectric.buildActivity(ScanParseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(parse);
        // The scanner request is already queued after setup, with no click needed.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The code is JSON whose group field is itself a JSON string, hence the double escaping.
        // It names one controller, sn ZV90001, at the loopback address.
        String code = "{\"name\":\"Cabin\",\"clientsid\":\"c9\",\"group\":\"{\\\"groupid\\\":\\\"g9\\\",\\\"controllers\\\":"
                + "[{\\\"sid\\\":\\\"1\\\",\\\"sn\\\":\\\"ZV90001\\\",\\\"controllersid\\\":\\\"9001\\\",\\\"idcode\\\":\\\"i9\\\",\\\"ip\\\":\\\"127.0.0.1\\\"}]}\"}";
        shadow.receiveResult(scan.intent, 100, new Intent().putExtra("result", code));

        SystemBeanDao dao = new SystemBeanDao(ApplicationProvider.getApplicationContext());
        SystemBean stored = null;
        // the list opens once the system is stored
        for (int i = 0; i < 100 && (stored == null
                || ScanActivity.class.getName().equals(shadow.peekNextStartedActivity().getComponent().getClassName())); i++) {
            // Each pass runs posted main-thread work before querying the DB; up to 100 passes of
            // 50 ms, about 5 s in all.
            shadowOf(Looper.getMainLooper()).idle();
            stored = dao.queryForsn("ZV90001");
            Thread.sleep(50);
        }
        assertNotNull(stored);
        assertEquals("offline", stored.getThemes());
        // The loop only peeked, so this call takes the MySystemActivity launch off the queue.
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MySystemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("offline", next.getStringExtra("flag"));
    }
}

/*
 * Exercises the pay, order and service screens against the fake hosts after a login. Each screen
 * is built with the logged-in system bean, and its list is laid out by hand so that rows can be
 * tapped. The pay buttons are then checked not to record success. One case holds the order screen
 * at create, to show that the list fills only once the screen runs on the UI thread. The last case
 * catches the dial intent for the installer.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static com.zenvotor.smartphone.activity.LinkedHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** PA-1, PA-3, PA-4: the pay screens list what can be bought; with no pay service all stays unpaid; PA-4's one Back closes it. PA-6: the installer is called. */
@RunWith(RobolectricTestRunner.class)
public class JobsPaymentsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the fixed 1000 by 1000 layout makes the
     * RecyclerView create its row views; without it getChildAt returns null.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    /**
     * Gives the pay call 300 ms, drains the main looper, then reads errCode from the info
     * preferences. A missing key reads 100, so only a stored 1 fails the callers' check.
     */
    private static int errCode(Context c) throws InterruptedException {
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return c.getSharedPreferences("info", Context.MODE_PRIVATE).getInt("errCode", 100);
    }

    /** The pay screen opened for the demo system after a login. */
    private static <T extends Activity> T loggedIn(Class<T> screen, Intent intent) throws Exception {
        // logIn supplies the bean that is passed to the screen as the systemBean extra.
        SystemBean bean = LinkedHome.logIn();
        return Robolectric.buildActivity(screen, intent.putExtra("systemBean", bean)).setup().get();
    }

    @Test
    public void remoteAccessRenewalListsPricesAndStaysUnpaid() throws Exception {
        // An expiry date already past is handed in as remoteexpirydate.
        CommonWanpayActivity pay = loggedIn(CommonWanpayActivity.class, new Intent().putExtra("remoteexpirydate", "2020-01-01"));
        RecyclerView prices = pay.findViewById(R.id.rv_wan_datelist);
        assertNotNull(await(() -> prices.getAdapter().getItemCount() == 2));
        laidOut(prices).getChildAt(1).performClick();
        assertEquals("总金额：￥99.0", ((TextView) pay.findViewById(R.id.wanpay_price)).getText().toString()); // one year, no reduction
        tap(R.id.payagrees);
        tap(R.id.wanbtn_pay);
        // The pay tap, made after the agreement is ticked, must not leave errCode at 1.
        assertNotEquals(1, errCode(pay));
        tap(R.id.wanback);
        // Back finishes the screen with RESULT_OK and an empty data string.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("", shadowOf(pay).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void unpaidOrderIsListedAndStaysUnpaid() throws Exception {
        CommonOrderlistActivity orders = loggedIn(CommonOrderlistActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.rv_orderlist);
        assertNotNull(await(() -> list.getAdapter().getItemCount() == 1));
        laidOut(list).getChildAt(0).performClick();
        assertNotEquals(1, errCode(orders));
    }

    /** PA-3: the reply changes the list only on the UI thread, with its refresh (it changed it on the network thread, behind the list's back). */
    @Test
    public void orderListChangesOnlyOnTheUiThread() throws Exception {
        Intent intent = new Intent().putExtra("systemBean", LinkedHome.logIn());
        ActivityController<CommonOrderlistActivity> orders = Robolectric.buildActivity(CommonOrderlistActivity.class, intent).create();
        RecyclerView list = orders.get().findViewById(R.id.rv_orderlist);
        // Only create has run, so the reply that arrives during the 2 s sleep must leave the
        // adapter at zero rows. The row appears once start, resume and visible let the UI thread
        // apply it.
        Thread.sleep(2000); // the reply comes meanwhile; the UI thread does nothing
        assertEquals(0, list.getAdapter().getItemCount());
        orders.start().resume().visible();
        assertNotNull(await(() -> list.getAdapter().getItemCount() == 1));
    }

    @Test
    public void cameraChannelsShowWhatIsBought() throws Exception {
        IntegrayinshipayActivity buy = loggedIn(IntegrayinshipayActivity.class, new Intent());
        TextView bought = buy.findViewById(R.id.currentnum);
        assertNotNull(await(() -> "2".contentEquals(bought.getText())));
        tap(R.id.payagrees);
        tap(R.id.btn_pay);
        assertNotEquals(1, errCode(buy));
        // the screen's one Back closes it
        LinkedHome.oneBack(buy.getWindow().getDecorView()).performClick();
        assertTrue(buy.isFinishing());
    }

    @Test
    public void installerOfTheSystemIsDialled() throws Exception {
        DLServiceActivity service = loggedIn(DLServiceActivity.class, new Intent());
        service.setRlCall();
        // Started intents are drained in order, skipping any that are not ACTION_DIAL, until a
        // dial intent turns up.
        Intent dial = await(() -> {
            Intent i = shadowOf(service).getNextStartedActivity();
            while (i != null && !Intent.ACTION_DIAL.equals(i.getAction())) i = shadowOf(service).getNextStartedActivity();
            return i;
        });
        assertEquals("tel:13900139000", dial.getDataString()); // the test account programmed the demo home
    }
}

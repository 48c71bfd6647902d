/*
 * Robolectric tests drive the installer's debug and cloud screens against hosts started once for
 * the class, building each activity from an Intent that carries a system row (ZV10001 from the
 * local DAO, or a flat returned by LinkedHome.logIn) and then tapping its views as a user would.
 * When a screen starts the next one, the test takes the started Intent from the shadow activity
 * and builds that screen itself, or hands a page's result back with receiveResult. Replies from
 * the hosts arrive asynchronously, so assertions follow a JobsDaliToolsTest.await on the expected
 * state. Popups are looked up as the application's latest popup window, and several helpers share
 * static state: TipsDialog's static views, the stored user and password, and the App instance's
 * update flag.
 */
package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ProjectBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.utils.MySPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * DB-1, DB-3, DB-4, DB-5, DB-2 (with set IP), DB-21, DB-14, DB-6: installer menu → cloud debug state → debug mode → project login; DB-7 to DB-11, DB-13 on a project;
 * DB-15, DB-16 KNX pages; the installer's KNX controller (DB-14), the cloud log (DB-20) and the firmware builds (DB-22) of its flat.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsDebugToolsTest {

    /**
     * Runs once before any test in the class, so every test talks to the same hosts and state a
     * host keeps persists from one test to the next.
     */
    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /** The rows, the installer's cloud login (DB-5) and a start of the screen with the system under key. */
    private static Intent loggedIn(Context context, Class<?> screen, String key) {
        // The rows are set up before the DAO is asked for ZV10001, so the query below runs after
        // them; the credentials written next are the cloud login the screens read back.
        JobsDaliToolsTest.rows(context);
        MySPUtils.setParam(context, "user", "demo");
        MySPUtils.setParam(context, "password", "123456");
        // putExtra returns the same Intent, so the caller gets the Intent with the system row
        // stored under the given key; the menu reads it as "bean", the cloud screens as
        // "systemBean".
        return new Intent(context, screen).putExtra(key, new SystemBeanDao(context).queryForsn("ZV10001"));
    }

    private static View popup(Context context) {
        // The latest popup shown anywhere in the application, so it must be called after the click
        // that opens the wanted popup; if that popup has not appeared yet, an older one comes back
        // (the room test waits for this reason).
        return shadowOf((Application) context).getLatestPopupWindow().getContentView();
    }

    /** The add reached the list: it shows one row more. */
    private static void oneMore(RecyclerView list, int before) throws InterruptedException {
        // Waits for the count to grow, then checks it grew by exactly one; from 4 rows, a list
        // showing 6 passes the wait but fails the assert, so a doubled add is caught.
        JobsDaliToolsTest.await(() -> list.getAdapter().getItemCount() > before);
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void cloudRowShowsStateSwitchesToDebugAndListsProjects() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The menu reads its system under "bean", unlike the other screens here, which use
        // "systemBean".
        Intent start = loggedIn(context, CommonPresentDebugActivity.class, "bean");
        CommonPresentDebugActivity menu = Robolectric.buildActivity(CommonPresentDebugActivity.class, start).setup().get();
        RecyclerView rows = menu.findViewById(R.id.rv_adebug);
        // The second row of the menu (index 1) is the one that opens the cloud debug screen, as
        // the assert on the next started activity checks.
        JobsDaliToolsTest.row(rows, 1).findViewById(R.id.presentdebugItem).performClick();
        Intent cloud = shadowOf(menu).getNextStartedActivity();
        assertEquals(CloudDebugNewActivity.class.getName(), cloud.getComponent().getClassName());

        CloudDebugNewActivity debug = Robolectric.buildActivity(CloudDebugNewActivity.class, cloud).setup().get();
        debug.findViewById(R.id.cloudswitchon).performClick();
        // The switch starts the next screen only after a reply, so the test waits; peek leaves the
        // Intent queued, and getNextStartedActivity then takes that same Intent.
        JobsDaliToolsTest.await(() -> shadowOf(debug).peekNextStartedActivity() != null);
        Intent type = shadowOf(debug).getNextStartedActivity();
        assertEquals(CloudDownloadTypeActivity.class.getName(), type.getComponent().getClassName());

        CloudDownloadTypeActivity menu2 = Robolectric.buildActivity(CloudDownloadTypeActivity.class, type).setup().get();
        menu2.findViewById(R.id.cloudedit).performClick();
        Intent manage = shadowOf(menu2).getNextStartedActivity();
        // The edit entry marks the project manager with "isDali", the mark that makes it list
        // projects rather than client accounts.
        assertEquals("isDali", manage.getStringExtra("mark"));
        CloudManageActivity projects = Robolectric.buildActivity(CloudManageActivity.class, manage).setup().get();
        TextView mode = projects.findViewById(R.id.tv_model);
        // The mode text changes to DEBUG only when the cloud answers, so it is awaited before the
        // project list is checked.
        JobsDaliToolsTest.await(() -> "DEBUG".equals(mode.getText().toString()));
        assertEquals("DEBUG", mode.getText().toString());
        RecyclerView list = projects.findViewById(R.id.project_list);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void hostInfoQueryCountsTheControllersReply() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JobsDaliToolsTest.rows(context);
        Intent start = new Intent(context, HostManageActivity.class);
        start.putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        // The host manager is given an isWeather of 1 here and in hostManage below.
        start.putExtra("isWeather", 1);
        HostManageActivity host = Robolectric.buildActivity(HostManageActivity.class, start).setup().get();
        host.findViewById(R.id.ll_query_info).performClick();
        // The query asks for confirmation in a dialog first; its btn_close is the confirming
        // button throughout these tests.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // The expected toast joins the two strings around the count, with 1 as the number of
        // controllers that answered; a reply from two controllers would make the count 2 and fail.
        String done = context.getString(R.string.inquired) + 1 + context.getString(R.string.host_ps);
        JobsDaliToolsTest.await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A fresh host manager for ZV10001, used both to set the address and, built again, to read it
     * back.
     */
    private static HostManageActivity hostManage(Context context) {
        Intent start = new Intent(context, HostManageActivity.class);
        start.putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        start.putExtra("isWeather", 1);
        return Robolectric.buildActivity(HostManageActivity.class, start).setup().get();
    }

    /** Set IP: the controller's address read from it. */
    private static TextView readAddress(HostManageActivity host) {
        // Opens Set IP and taps the first serial row, which asks that controller for its address;
        // the returned view fills in once the reply arrives.
        host.findViewById(R.id.ll_setip).performClick();
        JobsDaliToolsTest.row(host.findViewById(R.id.rv_sn), 0).performClick();
        return host.findViewById(R.id.tv_address);
    }

    /** On the phone the start plays (411x891 dp), the address rows have a place on the screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void controllerAddressIsReadAndSet() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JobsDaliToolsTest.rows(context);
        HostManageActivity host = hostManage(context);
        TextView address = readAddress(host);
        String ip = hosts.ControllerHost.address();
        // The address field starts out without the controller's address, so the test waits for the
        // text that equals the running host's address.
        JobsDaliToolsTest.await(() -> ip.equals(address.getText().toString()));
        assertEquals(ip, address.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // a frame laid out
        // getGlobalVisibleRect returns true only if some part of the field lies inside the visible
        // window, which the 411x891 dp qualifiers make possible.
        assertTrue(address.getGlobalVisibleRect(new android.graphics.Rect()));

        host.findViewById(R.id.bt_ip).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the bound clicks take one tap a frame
        address.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = popup(context);
        // The picker popup must span the whole decor view, so its width equals the window's width.
        assertEquals(host.getWindow().getDecorView().getWidth(), picker.getWidth());
        ((NumberPicker) picker.findViewById(R.id.picker_1)).setValue(192);
        ((NumberPicker) picker.findViewById(R.id.picker_2)).setValue(168);
        ((NumberPicker) picker.findViewById(R.id.picker_3)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.picker_4)).setValue(50);
        picker.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving asks for confirmation in a dialog; confirming sends the new address.
        host.findViewById(R.id.img_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // The save is done once DialogUtils reports no dialog showing, so the second screen is
        // only built after that.
        JobsDaliToolsTest.await(() -> !com.zenvotor.smartphone.utils.DialogUtils.isDialogShow());

        // A new host manager reads the address from the controller again, so a match shows the
        // controller stored it and not just the old screen's field.
        TextView again = readAddress(hostManage(context));
        JobsDaliToolsTest.await(() -> "192.168.1.50".equals(again.getText().toString()));
        assertEquals("192.168.1.50", again.getText().toString());
    }

    /** DB-2 time zone: the zone picked goes to the controller (f4) and its D0F4 answer is confirmed. */
    @Test
    public void timeZoneIsSetAndConfirmed() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JobsDaliToolsTest.rows(context);
        HostManageActivity host = hostManage(context);
        host.findViewById(R.id.ll_time_zone).performClick();
        // The zone popup is held in a variable because the next click opens a second popup, after
        // which popup(context) returns that one instead.
        View zones = popup(context);
        zones.findViewById(R.id.tv_new_zone).performClick();
        // Confirms in the newest popup, the one opened by the new-zone tap.
        popup(context).findViewById(R.id.seek_yes).performClick();
        // Saves through the first popup's view held above, which popup(context) no longer returns.
        zones.findViewById(R.id.im_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // The toast for a confirmed set is the setname_success string, awaited because it appears
        // only after the controller answers.
        String done = context.getString(R.string.setname_success);
        JobsDaliToolsTest.await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knxTableGetsATypeAndIsUploaded() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CommonKnxsettingsActivity knx = knx(context);
        RecyclerView rows = knx.findViewById(R.id.rv_knxlist);
        // The count before the add, so the check below does not depend on how many rows the table
        // already had.
        int before = rows.getAdapter().getItemCount();
        knx.findViewById(R.id.img_knxadd).performClick();
        popup(context).findViewById(R.id.seek_yes).performClick();
        // The add shows at once, without an await, because confirming the type menu adds the row
        // on the same thread.
        assertEquals(before + 1, rows.getAdapter().getItemCount());

        // Uploading asks for confirmation; the literal toast text awaited below marks a finished
        // upload.
        knx.findViewById(R.id.img_knxdone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        JobsDaliToolsTest.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // opened again, the screen lists the saved table
        RecyclerView again = knx(context).findViewById(R.id.rv_knxlist);
        // A new screen built from the same intent still shows the added row, so the table was
        // stored, not only held by the first screen.
        assertEquals(before + 1, again.getAdapter().getItemCount());
    }

    /** DB-14: after the last type of the menu is added, the menu confirmed without a tap adds its first type. */
    @Test
    public void knxTypeMenuAgainAddsItsFirstType() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CommonKnxsettingsActivity knx = knx(context);
        // Adds the named type first, so the menu opened next starts after that choice.
        addType(context, knx, "地暖二区");
        RecyclerView rows = knx.findViewById(R.id.rv_knxlist);
        int before = rows.getAdapter().getItemCount();
        knx.findViewById(R.id.img_knxadd).performClick();
        // Confirming without tapping a type still adds a row, which is the case this test covers.
        popup(context).findViewById(R.id.seek_yes).performClick();
        assertEquals(before + 1, rows.getAdapter().getItemCount());
    }

    private static CommonKnxsettingsActivity knx(Context context) throws InterruptedException {
        Intent start = new Intent(context, CommonKnxsettingsActivity.class);
        // JobsDaliToolsTest.rows returns the controller row that the KNX screen reads as
        // "controllersBean".
        start.putExtra("controllersBean", JobsDaliToolsTest.rows(context));
        start.putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        CommonKnxsettingsActivity knx = Robolectric.buildActivity(CommonKnxsettingsActivity.class, start).setup().get();
        JobsDaliToolsTest.await(() -> false);
        return knx;
    }

    private static int indexOf(RecyclerView list, String name) {
        // Reads the adapter's data list rather than the views, so rows off screen are searched
        // too.
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            DeviceBean d = (DeviceBean) data.get(i);
            // A row matches if either its name or its data equals the text; the first match wins,
            // and -1 comes back when none matches.
            if (name.equals(d.getName()) || name.equals(d.getData())) return i;
        }
        return -1;
    }

    private static void addType(Context context, CommonKnxsettingsActivity knx, String type) {
        knx.findViewById(R.id.img_knxadd).performClick();
        View menu = popup(context);
        RecyclerView types = menu.findViewById(R.id.rv_else);
        // Taps the menu row holding the wanted type before confirming, so the added row gets that
        // type instead of the default.
        JobsDaliToolsTest.row(types, indexOf(types, type)).performClick();
        menu.findViewById(R.id.seek_yes).performClick();
    }

    @Test
    public void acModesAndSpeedsGoBackToTheKnxRow() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CommonKnxsettingsActivity knx = knx(context);
        addType(context, knx, "空调");
        RecyclerView rows = knx.findViewById(R.id.rv_knxlist);
        // Finds the air conditioner row by its name, because its position depends on rows already
        // in the table.
        int ac = indexOf(rows, "空调");
        JobsDaliToolsTest.row(rows, ac).findViewById(R.id.knx9).performClick();
        // Tapping the ninth field opens the parameter page for a result, with request code 88.
        ShadowActivity.IntentForResult params = shadowOf(knx).getNextStartedActivityForResult();
        assertEquals(88, params.requestCode);

        CommonKnxAcParamerActivity page = Robolectric.buildActivity(CommonKnxAcParamerActivity.class, params.intent).setup().get();
        page.findViewById(R.id.modeedittext).performClick();
        View picker = popup(context);
        NumberPicker cool = picker.findViewById(R.id.picker_2);
        ((NumberPicker.OnValueChangeListener) ReflectionHelpers.getField(cool, "mOnValueChangeListener")).onValueChange(cool, 1, 9);
        picker.findViewById(R.id.tv_sure).performClick();
        page.findViewById(R.id.paramerbtn).performClick();
        // The two activities are built separately, so the page's result code and Intent are handed
        // to the KNX screen by hand, as onActivityResult would get them.
        shadowOf(knx).receiveResult(params.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        DeviceBean row = (DeviceBean) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(ac);
        // The mode change from 1 to 9 replaces the first value of the first group, turning "1 2 3
        // 4" into "9 2 3 4"; the second group stays "1 2 3 4".
        assertEquals("9 2 3 4|1 2 3 4", row.getKyvalue9());
    }

    @Test
    public void knxChannelIsRenamedForItsDriver() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CommonKnxsettingsActivity knx = knx(context);
        addType(context, knx, "开关");
        RecyclerView rows = knx.findViewById(R.id.rv_knxlist);
        JobsDaliToolsTest.row(rows, indexOf(rows, "开关")).findViewById(R.id.img_knxinfo).performClick();
        ShadowActivity.IntentForResult names = shadowOf(knx).getNextStartedActivityForResult();
        // The info button opens the naming page for a result, with request code 66.
        assertEquals(66, names.requestCode);

        CommonKnxHvacSettingActivity page = Robolectric.buildActivity(CommonKnxHvacSettingActivity.class, names.intent).setup().get();
        // Tapping the first channel's class opens a rename dialog whose text field is tv_detail.
        JobsDaliToolsTest.row(page.findViewById(R.id.rv_knxinfolist), 0).findViewById(R.id.infoclass).performClick();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.tv_detail)).setText("Hall lights");
        rename.findViewById(R.id.btn_close).performClick();
        // setBack is called directly to end the page; it sets 66 as its result code, the same
        // value as the request code.
        page.setBack();
        assertEquals(66, shadowOf(page).getResultCode());
        // The renamed channels come back as a serialized list under "deviceBean", and the first
        // one carries the typed name.
        List<?> channels = (List<?>) shadowOf(page).getResultIntent().getSerializableExtra("deviceBean");
        assertEquals("Hall lights", ((DeviceBean) channels.get(0)).getClasscn());
        // The driverid goes out to the page and comes back unchanged, so the KNX screen can tell
        // which driver the names belong to.
        assertEquals(names.intent.getStringExtra("driverid"), shadowOf(page).getResultIntent().getStringExtra("driverid"));
        // Handing the result back checks that the KNX screen accepts it without throwing.
        shadowOf(knx).receiveResult(names.intent, 66, shadowOf(page).getResultIntent());
    }

    @Test
    public void newProjectIsCreatedAndListed() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent start = loggedIn(context, CloudAddProjectActivity.class, "systemBean");
        CloudAddProjectActivity add = Robolectric.buildActivity(CloudAddProjectActivity.class, start).setup().get();
        ((EditText) add.findViewById(R.id.cloudprojname)).setText("New villa");
        add.findViewById(R.id.cloudaddproj).performClick();
        // Creating the project waits on the cloud's reply, and only then is the manager started.
        JobsDaliToolsTest.await(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent manage = shadowOf(add).getNextStartedActivity();
        assertEquals("isDali", manage.getStringExtra("mark"));

        CloudManageActivity projects = Robolectric.buildActivity(CloudManageActivity.class, manage).setup().get();
        RecyclerView list = projects.findViewById(R.id.project_list);
        // The adapter can still be null while the first load runs, so it is checked before names()
        // reads it.
        JobsDaliToolsTest.await(() -> list.getAdapter() != null && names(list).contains("New villa"));
        assertTrue(names(list).contains("New villa"));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every item in the list is cast to ProjectBean, so the list must hold only projects.
        for (Object p : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) names.add(((ProjectBean) p).getName());
        return names;
    }

    /** A new process's cloud manager opened on its projects (mark isDali) or client accounts (isClient). */
    private static CloudManageActivity manage(Context context, String mark) throws Exception {
        // Each call first resets to a new process through JobsDaliToolsTest, so state one manager
        // left behind does not carry over.
        JobsDaliToolsTest.freshProcess();
        Intent start = loggedIn(context, CloudManageActivity.class, "systemBean").putExtra("mark", mark);
        return Robolectric.buildActivity(CloudManageActivity.class, start).setup().get();
    }

    private static CloudManageActivity projects(Context context) throws Exception {
        CloudManageActivity projects = manage(context, "isDali");
        RecyclerView list = projects.findViewById(R.id.project_list);
        // Returns only after the cloud has listed at least one project, so the helpers below can
        // tap row 0.
        JobsDaliToolsTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return projects;
    }

    private static void tap(CloudManageActivity projects, int button) {
        // Every tap goes to the first project row, so the tests act on whichever project the cloud
        // lists first.
        JobsDaliToolsTest.row(projects.findViewById(R.id.project_list), 0).findViewById(button).performClick();
        // Runs the work the click posted to the main looper before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void edit(CloudManageActivity projects) throws InterruptedException {
        tap(projects, R.id.tv_edit);
        View drivers = projects.findViewById(R.id.ll_driver_view);
        // Editing shows the driver panel once the project is loaded, which the device and room
        // tests need first.
        JobsDaliToolsTest.await(() -> drivers.getVisibility() == View.VISIBLE);
    }

    @Test
    public void projectIsBackedUpAndItsBackupsListed() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CloudManageActivity projects = projects(context);
        tap(projects, R.id.tv_backup);
        // The backup is confirmed through TipsDialog's static view, which holds the dialog shown
        // last.
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        String done = context.getString(R.string.backup_success);
        // The same dialog's text turns into backup_success when the cloud answers, so the test
        // waits on the text and not on a new dialog.
        JobsDaliToolsTest.await(() -> done.equals(TipsDialog.tv_detail.getText().toString()));
        tap(projects, R.id.tv_restores);
        RecyclerView backups = projects.findViewById(R.id.rv_restore_list);
        JobsDaliToolsTest.await(() -> backups.getAdapter() != null && backups.getAdapter().getItemCount() > 0);
        // Exactly one backup is listed, the one just made; this relies on the fresh process from
        // manage and on the cloud holding no earlier backup.
        assertEquals(1, backups.getAdapter().getItemCount());
    }

    @Test
    public void controllerIsAddedToTheProject() throws Exception {
        CloudManageActivity projects = projects(ApplicationProvider.getApplicationContext());
        edit(projects);
        // Opens the device panel, whose list is rv_project_item, before its count is read.
        projects.setIntoDevice();
        RecyclerView controllers = projects.findViewById(R.id.rv_project_item);
        int before = controllers.getAdapter().getItemCount();
        projects.setAddHost();
        // The value is typed into the add dialog's static text field before it is confirmed.
        TipsDialog.tvDetail.setText("2002");
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        oneMore(controllers, before);
    }

    @Test
    public void backStepsUpThroughThePanels() throws Exception {
        CloudManageActivity projects = projects(ApplicationProvider.getApplicationContext());
        edit(projects);
        projects.setIntoDevice();
        // Each back steps up one panel: from the devices to the project settings, then to the
        // project list, and from there it finishes the activity.
        projects.ProjectBack();
        assertEquals(View.VISIBLE, projects.findViewById(R.id.ll_project_set).getVisibility());
        projects.ProjectBack();
        assertEquals(View.VISIBLE, projects.findViewById(R.id.ll_project_view).getVisibility());
        projects.ProjectBack();
        assertTrue(projects.isFinishing());
    }

    @Test
    public void clientAccountIsAdded() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // With mark "isClient" the manager lists client accounts in rv_client_list instead of
        // projects.
        CloudManageActivity manage = manage(context, "isClient");
        RecyclerView clients = manage.findViewById(R.id.rv_client_list);
        JobsDaliToolsTest.await(() -> clients.getAdapter() != null);
        // Repeats the awaited condition as an assert, so a wait that ends without an adapter fails
        // with the "client list" message.
        assertTrue("client list", clients.getAdapter() != null);
        int before = clients.getAdapter().getItemCount();
        // Opens the add form as a popup; the user and system names typed next are confirmed with
        // tv_right.
        manage.setAddClient();
        View form = popup(context);
        ((EditText) form.findViewById(R.id.et_suer_name)).setText("guest");
        ((EditText) form.findViewById(R.id.et_sys_name)).setText("Guest home");
        form.findViewById(R.id.tv_right).performClick();
        oneMore(clients, before);
    }

    @Test
    public void roomIsAddedToTheProject() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CloudManageActivity projects = projects(context);
        edit(projects);
        projects.setIntoZone();
        RecyclerView rooms = projects.findViewById(R.id.rv_zone_id);
        int before = rooms.getAdapter().getItemCount();
        projects.setaddIzone();
        // The room form can appear after setaddIzone returns, so the test waits until the latest
        // popup is one holding the room name field, not an earlier popup.
        JobsDaliToolsTest.await(() -> shadowOf((Application) context).getLatestPopupWindow() != null
                && shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.et_zone_name) != null);
        View form = popup(context);
        ((EditText) form.findViewById(R.id.et_zone_name)).setText("Study");
        form.findViewById(R.id.tv_right).performClick();
        oneMore(rooms, before);
    }

    @Test
    public void driverPropertiesAreSavedAndReadBack() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        CloudManageActivity projects = projects(context);
        edit(projects);
        projects.setIntoDevice();
        // Drills four levels down, always into the first row: controller, driver class, driver and
        // the lower list, reaching the driver whose properties are edited.
        JobsDaliToolsTest.row(projects.findViewById(R.id.rv_project_item), 0).findViewById(R.id.rl_next).performClick();
        JobsDaliToolsTest.row(projects.findViewById(R.id.rv_drive_class), 0).findViewById(R.id.rl_next).performClick();
        JobsDaliToolsTest.row(projects.findViewById(R.id.rv_drive_list), 0).findViewById(R.id.rl_next).performClick();
        JobsDaliToolsTest.row(projects.findViewById(R.id.rv_drive_lower), 0).findViewById(R.id.rl_next).performClick();
        projects.setImChangeDriver();
        View page = popup(context);
        EditText name = page.findViewById(R.id.et_driver_name);
        // The properties load from the host, so the test waits for the name the host holds before
        // changing it.
        JobsDaliToolsTest.await(() -> "DALI 网关".equals(name.getText().toString()));
        name.setText("Hall gateway");
        page.findViewById(R.id.tv_right_save).performClick();
        Thread.sleep(1000); // the host stores them
        // The save is sent, then JobsDaliToolsTest.later runs before the field is cleared.
        JobsDaliToolsTest.later();
        // Clearing the field means the awaited name can only come from reopening the properties,
        // not from the text left in the field.
        name.setText("");
        projects.setImChangeDriver();
        JobsDaliToolsTest.await(() -> "Hall gateway".equals(name.getText().toString()));
        assertEquals("Hall gateway", name.getText().toString());
    }

    /** DB-21: the controller's log arrives over the LAN under its date row; the text filter keeps the matching line. */
    @Test
    public void controllerLogIsListedAndFilteredByText() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        List<com.zenvotor.smartphone.bean.ControllersBean> controllers = new ArrayList<>();
        controllers.add(JobsDaliToolsTest.rows(context));
        com.zenvotor.smartphone.bean.SystemModel light = new com.zenvotor.smartphone.bean.SystemModel();
        light.setId("65537");
        light.setCategory("digitals");
        light.setModel("Light");
        light.setType("01");
        List<String> replies = new ArrayList<>();
        // Sends one command for the light (id 65537, "digitals", "Light") to the first controller
        // over UDP and collects any replies, so the log read afterwards can hold a line from it.
        com.zenvotor.smartphone.control.ControlWithUdp.sendUdpBag(context, new SystemBeanDao(context).queryForsn("ZV10001"), controllers, 0, light, "", "31", false, replies::add);
        // Only a reply proves the command arrived, so the log screen is opened after one comes in.
        JobsDaliToolsTest.await(() -> !replies.isEmpty());
        Intent start = new Intent(context, YunLogActivity.class).putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001")).putExtra("sid", 1);
        YunLogActivity log = Robolectric.buildActivity(YunLogActivity.class, start).setup().get();
        RecyclerView rows = log.findViewById(R.id.rv_yunlog);
        List<?> listed = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        // The log shows three rows: a date row and two log lines, with the light line at index 1
        // and the start line at index 2.
        JobsDaliToolsTest.await(() -> listed.size() == 3);
        // The words are trimmed because the assert compares only the text of the line.
        assertEquals("Ceiling light on", ((com.zenvotor.smartphone.bean.LogBean) listed.get(1)).getWords().trim());
        assertEquals("Controller started", ((com.zenvotor.smartphone.bean.LogBean) listed.get(2)).getWords().trim());
        ((EditText) log.findViewById(R.id.int_logtext)).setText("started");
        // setSelect applies the text filter; of the two lines only "Controller started" contains
        // "started", so one row is left.
        log.setSelect();
        List<?> shown = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("Controller started", ((com.zenvotor.smartphone.bean.LogBean) shown.get(0)).getWords().trim());
    }

    /** DB-23: the network test's server row pings the API host and passes. */
    @Test
    public void networkTestReachesTheApiHost() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JobsDaliToolsTest.rows(context);
        Intent start = new Intent(context, NetTestActivity.class).putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        NetTestActivity test = Robolectric.buildActivity(NetTestActivity.class, start).setup().get();
        TextView server = test.findViewById(R.id.tv_test6);
        String ok = context.getString(R.string.is_ok), failed = context.getString(R.string.verify);
        // Waits for either result, so a failed check shows up as an assert on the wrong text and
        // not as a wait that never ends.
        JobsDaliToolsTest.await(() -> server.getText().toString().equals(ok) || server.getText().toString().equals(failed));
        assertEquals(ok, server.getText().toString());
    }

    /**
     * A network test screen for ZV10001, used by the DB-23 tests below.
     */
    private static NetTestActivity netTest(Context context) {
        JobsDaliToolsTest.rows(context);
        Intent start = new Intent(context, NetTestActivity.class).putExtra("systemBean", new SystemBeanDao(context).queryForsn("ZV10001"));
        return Robolectric.buildActivity(NetTestActivity.class, start).setup().get();
    }

    /** DB-23: the rows take their results on the UI thread, so they are laid out (from the timer's thread the first threw and no layout came after). */
    @Test
    public void networkTestRowsAreLaidOut() throws Exception {
        NetTestActivity test = netTest(ApplicationProvider.getApplicationContext());
        TextView summary = test.findViewById(R.id.tv_test9);
        // The summary is finished once it is neither empty nor the check_on text shown while the
        // tests run.
        JobsDaliToolsTest.await(() -> !"".contentEquals(summary.getText()) && !test.getString(R.string.check_on).contentEquals(summary.getText()));
        // No layout is still pending, so a layout pass ran after the rows were last changed.
        assertFalse(test.getWindow().getDecorView().isLayoutRequested());
    }

    /** DB-23: a ping that is interrupted is "faild", a failed row (it gave "", and cutting the latency out of it threw). */
    @Test
    public void interruptedPingIsAFailedRow() throws Exception {
        NetTestActivity test = netTest(ApplicationProvider.getApplicationContext());
        // Setting the flag first makes the ping's wait for its process end with an
        // InterruptedException.
        Thread.currentThread().interrupt(); // the ping's wait for its process
        try {
            // The address to ping comes from the hosts.ping system property.
            assertEquals("faild", test.Ping(System.getProperty("hosts.ping")));
        } finally {
            // Thread.interrupted clears the flag again, so later code on the test thread is not
            // interrupted by it.
            Thread.interrupted();
        }
    }

    /** DB-23: wifi at -100 dBm is weak (dBm are negative; it was called good). */
    @Test
    public void weakWifiIsCalledWeak() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Reports an active, connected wifi network, so the screen reads the wifi signal.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // -100 dBm, a negative reading, is the value the screen must call weak.
        shadowOf(wifi).setRssi(-100);
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        NetTestActivity test = netTest(context);
        TextView signal = test.findViewById(R.id.signal_value_title);
        // Waits for the "dBM" unit, which shows the signal has been read.
        JobsDaliToolsTest.await(() -> signal.getText().toString().contains("dBM"));
        // The expected text is the reading, the unit and the weak string: "-100dBM " followed by
        // is_weak.
        assertEquals("-100dBM " + context.getString(R.string.is_weak), signal.getText().toString());
    }

    @Test
    public void freeProjectGoesToTheDownload() throws Exception {
        // With mark "isDownload" the manager lists projects for download, and the first project
        // here needs no payment.
        CloudManageActivity projects = manage(ApplicationProvider.getApplicationContext(), "isDownload");
        RecyclerView list = projects.findViewById(R.id.project_list);
        JobsDaliToolsTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        tap(projects, R.id.im_product2);
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        // Confirming the download opens the controller list screen for the project.
        assertNotNull(LinkedHome.started(projects, CloudDebuCtrsidListActivity.class));
    }

    @Test
    public void unpaidProjectSendsToTheOrders() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Another account's flat is logged in, and the stored user and password are switched to
        // it, so its project is one that is not paid for.
        SystemBean flat = LinkedHome.logIn("test", "ZV20120101");
        MySPUtils.setParam(context, "user", "test");
        MySPUtils.setParam(context, "password", "123456");
        CloudManageActivity projects = Robolectric.buildActivity(CloudManageActivity.class,
                new Intent(context, CloudManageActivity.class).putExtra("systemBean", flat).putExtra("mark", "isDownload")).setup().get();
        RecyclerView list = projects.findViewById(R.id.project_list);
        JobsDaliToolsTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        tap(projects, R.id.im_product2);
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        // The cloud answers with a second dialog whose text contains the literal order word;
        // confirming that one opens the orders list.
        JobsDaliToolsTest.await(() -> TipsDialog.tv_detail != null && TipsDialog.tv_detail.getText().toString().contains("订单"));
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        assertNotNull(LinkedHome.started(projects, CommonOrderlistActivity.class));
    }

    @Test
    public void knxRowOpensForTheKnxController() throws Exception {
        SystemBean flat = LinkedHome.logIn("test", "ZV20120101");
        // The menu is started with the flat under "bean", and setupYunKNXSet is called directly
        // instead of through a row.
        CommonPresentDebugActivity menu = Robolectric.buildActivity(CommonPresentDebugActivity.class, new Intent().putExtra("bean", flat)).setup().get();
        menu.setupYunKNXSet();
        assertNotNull(LinkedHome.started(menu, CommonKnxsettingsActivity.class));
    }

    /** DB-1 with an infrared sync pending (MA-9): the confirmed update dialog offers the sync to the panel; confirmed, it goes to the controller (the servers were never read, and it threw). */
    @Test
    public void pendingInfraredSyncIsOffered() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent start = loggedIn(context, CommonPresentDebugActivity.class, "bean");
        // The flag is set before the menu is built, so setup opens the update dialog.
        App.getInstance().isUpdata = true;
        CommonPresentDebugActivity menu = Robolectric.buildActivity(CommonPresentDebugActivity.class, start).setup().get();
        // Confirming the update dialog changes the same static dialog's text to the infrared sync
        // offer.
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        TextView detail = TipsDialog.view_custom.findViewById(R.id.tv_detail);
        assertEquals(context.getString(R.string.infrared_syn_word), detail.getText().toString());
        com.zenvotor.smartphone.bean.SystemModel key = new com.zenvotor.smartphone.bean.SystemModel();
        key.setId("65552"); // 0x010010: key 16 of the player
        key.setCategory("digitals");
        key.setModel("Player");
        // The key is set on the menu before the sync is confirmed, so the frame sent carries this
        // key.
        menu.posterModel = key;
        // Frames sent earlier are cleared, so only frames from the confirmation below can match.
        LinkedHome.clearSent();
        TipsDialog.view_custom.findViewById(R.id.btn_close).performClick();
        // Frames are hex strings; starting at character 24, the key's id written as six hex
        // digits, 010010, is followed by ff.
        assertTrue(LinkedHome.sent(frame -> frame.startsWith("010010ff", 24)));
    }

    @Test
    public void cloudLogOfTheSystemIsListed() throws Exception {
        SystemBean flat = LinkedHome.logIn("test", "ZV20120101");
        CheckLogActivity log = Robolectric.buildActivity(CheckLogActivity.class, new Intent().putExtra("systemBean", flat)).setup().get();
        RecyclerView rows = log.findViewById(R.id.rv_log);
        assertNotNull(LinkedHome.await(() -> rows.getAdapter().getItemCount() == 2)); // the date and the activation
    }

    @Test
    public void firmwareBuildsAreListedWithTheCoreVersion() throws Exception {
        SystemBean flat = LinkedHome.logIn("test", "ZV20120101");
        UpdateListActivity update = Robolectric.buildActivity(UpdateListActivity.class, new Intent().putExtra("systemBean", flat)).setup().get();
        // Tapping the first controller loads its builds and its core version.
        JobsDaliToolsTest.row(update.findViewById(R.id.rv_sn), 0).performClick();
        RecyclerView builds = update.findViewById(R.id.rv_update);
        TextView core = update.findViewById(R.id.tv_core_ver);
        // Waits until three builds are listed and the core version reads "2", and fails if that
        // never happens.
        assertNotNull(LinkedHome.await(() -> builds.getAdapter().getItemCount() == 3 && "2".contentEquals(core.getText())));
    }
}

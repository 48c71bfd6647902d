/*
 * Walks the settings screens with the demo account under Robolectric and checks the stored result
 * of each choice. The results are preferences read back through MySPUtils, rows in the system
 * database, data the cloud host keeps, the launcher's component and the pinned widget. Each test
 * starts from LinkedHome.freshProcess, and half of them log in through LinkedHome.logIn. Each test
 * then builds one screen with the extras its caller would pass, taps its views through
 * LinkedHome.tap and, where a reply comes from a host, polls with LinkedHome.await.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static com.zenvotor.smartphone.activity.LinkedHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.widget.DiyWidgetProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** SE-1, SE-4, SE-5, SE-6, SE-9, SE-10, SE-12, SE-13, SE-17, SE-18, SE-19: the settings screens after a login. */
@RunWith(RobolectricTestRunner.class)
public class JobsSettingsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @org.junit.Before
    public void freshProcess() throws Exception {
        LinkedHome.freshProcess();
    }

    /**
     * Reads a preference from the application context with def as the fallback, so an assertion
     * against a value other than def shows that the screen stored it.
     */
    private static Object pref(String key, Object def) {
        return MySPUtils.getParam(ApplicationProvider.getApplicationContext(), key, def);
    }

    @Test
    public void settingsHubShowsTheAccountAndOpensItsRows() throws Exception {
        LinkedHome.logIn();
        SystemSetActivity hub = Robolectric.buildActivity(SystemSetActivity.class,
                new Intent().putExtra("back", "")).setup().get();
        // The check only needs the text to end with the account name demo.
        assertTrue(((TextView) hub.findViewById(R.id.tv_name)).getText().toString().endsWith("demo"));
        tap(R.id.rl_system_set);
        Intent like = LinkedHome.started(hub, LikeSetActivity.class);
        assertEquals("system", like.getStringExtra("setting"));
    }

    @Test
    public void preferenceSwitchesAndDisplayModesAreStored() throws Exception {
        SystemBean bean = LinkedHome.logIn();
        Robolectric.buildActivity(LikeSetActivity.class,
                new Intent().putExtra("bean", bean).putExtra("setting", "system")).setup();
        tap(R.id.sb_hide_device);
        tap(R.id.btn_close);
        assertEquals(true, pref("sb_hide_device", false));
        Robolectric.buildActivity(LikeSetActivity.class, new Intent().putExtra("bean", bean).putExtra("setting", "person")).setup();
        tap(R.id.rl_home);
        tap(R.id.rl_weather);
        tap(R.id.btn_close);
        // Two mode rows are tapped before closing, and home_mode must then be 2; the fallback 0
        // makes a missing key fail the check.
        assertEquals(2, pref("home_mode", 0));
    }

    @Test
    public void pushSwitchIsStoredWhenTheCloudPasses() throws Exception {
        SystemBean bean = LinkedHome.logIn();
        Robolectric.buildActivity(LikeSetActivity.class,
                new Intent().putExtra("bean", bean).putExtra("setting", "person")).setup();
        await(() -> true);
        // The current value is read first, with true as fallback, so the check holds whichever way
        // the switch started. The await then waits for the stored value to flip once the cloud
        // host has answered.
        boolean before = (Boolean) pref("allow_push", true);
        tap(R.id.sb_push);
        tap(R.id.btn_close);
        assertNotNull(await(() -> pref("allow_push", before).equals(!before)));
    }

    @Test
    public void englishIsChosen() {
        Robolectric.buildActivity(LanguageSetActivity.class, new Intent().putExtra("Language", "SystemSet")).setup();
        tap(R.id.rl_english);
        // The fallback cn makes the check fail if nothing was stored.
        assertEquals("en", pref("home_language_mode", "cn"));
    }

    /** SE-10: Chinese chosen on the other language screen after English on this one stays on the next screen. */
    @Test
    public void latestLanguageChoiceStays() {
        Robolectric.buildActivity(LanguageSetActivity.class, new Intent().putExtra("Language", "SystemSet")).setup();
        tap(R.id.rl_english);
        Robolectric.buildActivity(LanguageInfoActivity.class).setup();
        tap(R.id.ll_cn);
        // The locale is read from a new LanguageSetActivity, so the check sees what a screen built
        // after both choices applies, not the state of the screens that were tapped.
        LanguageSetActivity next = Robolectric.buildActivity(LanguageSetActivity.class, new Intent().putExtra("Language", "SystemSet")).setup().get();
        assertEquals("zh", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aboutListsTheVersionHistory() throws Exception {
        LinkedHome.versionName();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView log = about.findViewById(R.id.tv_version_item);
        // The history fills after setup, so the adapter is polled until it holds at least one row.
        assertNotNull(await(() -> log.getAdapter().getItemCount() > 0));
    }

    @Test
    public void weatherCityIsFoundAndSet() throws Exception {
        SystemBean bean = LinkedHome.logIn();
        HostManageActivity manage = Robolectric.buildActivity(HostManageActivity.class,
                new Intent().putExtra("systemBean", bean).putExtra("isWeather", 1)).setup().get();
        ((EditText) LinkedHome.view(R.id.ed_locate)).setText("Shanghai");
        tap(R.id.tv_query);
        RecyclerView cities = (RecyclerView) LinkedHome.view(R.id.rv_linkage_data);
        assertNotNull(await(() -> cities.getAdapter().getItemCount() > 0));
        // Measuring and laying out creates the list's child views; without this, getChildAt(0)
        // returns null.
        cities.measure(0, 0);
        cities.layout(0, 0, 1000, 1000);
        cities.getChildAt(0).findViewById(R.id.rl_next).performClick();
        tap(R.id.btn_close);
        // The city id is checked in the local database first, right after the page closes, and in
        // the cloud host's data below.
        assertEquals("101020100", new SystemBeanDao(manage).queryForsn("ZV10001").getCityid());
        // the cloud keeps it as the system's city, and the weather then asked for is that city's, in the app's language (Chinese)
        assertNotNull(await(() -> "101020100".equals(hosts.HostData.systems.get("ZV10001").cityid)));
        assertNotNull(await(() -> String.valueOf(com.zenvotor.smartphone.application.App.getInstance().iswFresData).contains("上海")));
    }

    @Test
    public void speakerInviteCodeIsIssued() throws Exception {
        SystemBean bean = LinkedHome.logIn();
        IntegrationActivity integration = Robolectric.buildActivity(IntegrationActivity.class,
                new Intent().putExtra("systemBean", bean)).setup().get();
        LinkedHome.laidOut(integration.findViewById(R.id.rv_speakers)).getChildAt(0).performClick();
        android.widget.CompoundButton access = integration.findViewById(R.id.sw_access);
        TextView code = integration.findViewById(R.id.tv_invite_code);
        // A real-time wait of 300 ms, so work started by the row click can finish before the
        // access switch is tapped.
        Thread.sleep(300);
        await(() -> true);
        access.performClick();
        // An issued invite code has six characters.
        assertNotNull(await(() -> code.getText().length() == 6));
        // a speaker takes the code: the page, opened again, shows it bound
        assertTrue(hosts.CloudHost.speakerBinds(code.getText().toString()));
        IntegrationActivity again = Robolectric.buildActivity(IntegrationActivity.class,
                new Intent().putExtra("systemBean", bean)).setup().get();
        LinkedHome.laidOut(again.findViewById(R.id.rv_speakers)).getChildAt(0).performClick();
        assertNotNull(await(() -> again.findViewById(R.id.ll_bind_finish).getVisibility() == android.view.View.VISIBLE));
    }

    @Test
    public void chosenIconIsTheLaunchersAfterFiveSeconds() {
        AppIconChangeActivity icons = Robolectric.buildActivity(AppIconChangeActivity.class).setup().get();
        LinkedHome.laidOut(icons.findViewById(R.id.rv_icon)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Advances looper time by five seconds, the delay after which the icon chosen at adapter
        // position 1 must be the launch component named with icon2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(new ComponentName(icons, "com.zenvotor.smartphone.icon2"),
                icons.getPackageManager().getLaunchIntentForPackage(icons.getPackageName()).getComponent());
    }

    @Test
    public void addWidgetAsksTheLauncherToPinTheScenesWidget() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(ApplicationProvider.getApplicationContext());
        // Without this, the shadow AppWidgetManager reports pinning as unsupported.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        Robolectric.buildActivity(MoreSetActivity.class).setup();
        tap(R.id.rl_add_widget);
        // Exactly one widget of the provider must exist after the tap.
        assertEquals(1, widgets.getAppWidgetIds(new ComponentName(ApplicationProvider.getApplicationContext(), DiyWidgetProvider.class)).length);
    }
}

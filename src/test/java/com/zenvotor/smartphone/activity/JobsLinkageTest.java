package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.fragment.LinkageRealTimeFragment;
import com.zenvotor.smartphone.fragment.LinkageTimerFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * ED-13, ED-14, ED-15: the home's linkage page lists the timer and real-time rules, switches one off and deletes one;
 * ED-16, ED-17, ED-19, ED-20: a long press opens a rule filled from the cloud, its week days change, the room's lights
 * join its actions and it is saved;
 * ED-18: a real-time rule's trigger is picked from the room's lights, also through the interval picker.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsLinkageTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /** The home's function bar, last cell: the linkage page. */
    static MainActivity openLinkagePage() throws Exception {
        MainActivity home = LinkedHome.openHome();
        RecyclerView functions = home.findViewById(R.id.rv_sub);
        assertNotNull(await(() -> functions.getAdapter() != null && functions.getAdapter().getItemCount() > 0));
        int last = functions.getAdapter().getItemCount() - 1;
        LinkedHome.laidOut(functions).findViewHolderForAdapterPosition(last).itemView.performClick();
        return home;
    }

    static <T extends Fragment> RecyclerView rules(MainActivity home, Class<T> tab) throws InterruptedException {
        Fragment f = await(() -> {
            for (Fragment x : home.getSupportFragmentManager().getFragments()) if (tab.isInstance(x) && x.getView() != null) return x;
            return null;
        });
        assertNotNull(f);
        return LinkedHome.laidOut(f.getView().findViewById(R.id.rv_custom));
    }

    /** The tab's first rule, long pressed: its editor, filled from the cloud. */
    private static <T extends Fragment> LinkageRealActivity openRule(Class<T> tab) throws Exception {
        MainActivity home = openLinkagePage();
        rules(home, tab).getChildAt(0).performLongClick();
        android.content.Intent open = LinkedHome.started(home, LinkageRealActivity.class);
        assertNotNull(open);
        return org.robolectric.Robolectric.buildActivity(LinkageRealActivity.class, open).setup().get();
    }

    @Test
    public void rulesAreListedSwitchedOffAndDeleted() throws Exception {
        MainActivity home = openLinkagePage();
        java.util.Map<String, com.google.gson.JsonObject> rules = hosts.HostData.systems.get("ZV10001").scenes;
        RecyclerView timers = rules(home, LinkageTimerFragment.class);
        assertEquals(1, timers.getAdapter().getItemCount());
        timers.getChildAt(0).findViewById(R.id.sw_action_btn).performClick();
        assertNotNull(await(() -> rules.get("66090").get("working").getAsInt() == 0));
        SystemModelDao models = new SystemModelDao(home);
        assertNotNull(await(() -> models.queryForcat("ZV10001", "Linkage", "75", "timer").get(0).getJsonString().contains("\"working\":0")));

        RecyclerView links = rules(home, LinkageRealTimeFragment.class);
        assertEquals(1, links.getAdapter().getItemCount());
        links.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertNotNull(await(() -> !rules.containsKey("66091")));
        assertNotNull(await(() -> models.queryForcat("ZV10001", "Linkage", "75", "link") == null));
    }

    /** ED-14: a switch the cloud refuses (the system's idcode changed there) shows the refusal once, it is not sent again and again. */
    @Test
    public void refusedSwitchShowsTheRefusal() throws Exception {
        MainActivity home = openLinkagePage();
        hosts.HostData.systems.get("ZV10001").idcode = "00000000";
        rules(home, LinkageTimerFragment.class).getChildAt(0).findViewById(R.id.sw_action_btn).performClick();
        assertNotNull(await(() -> "fail".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(!com.zenvotor.smartphone.utils.DialogUtils.isDialogShow());
    }

    /** ED-16: the phone turned while long-pressed rules are still fetched: the replies find their tabs gone and are dropped, the app goes on. */
    @Test
    public void rulesFetchedWhileThePhoneTurnsAreDropped() throws Exception {
        MainActivity home = openLinkagePage();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        synchronized (com.zenvotor.smartphone.http.SceneData.class) { // the replies wait until the screen is made again
            rules(home, LinkageTimerFragment.class).getChildAt(0).performLongClick();
            rules(home, LinkageRealTimeFragment.class).getChildAt(0).performLongClick();
            home.recreate();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        await(() -> crash[0]);
        Thread.setDefaultUncaughtExceptionHandler(was);
        assertEquals(null, crash[0]);
    }

    /** ED-14, ED-15: the phone turned while a switch or a delete waits for the cloud: the stored rule still follows the cloud. */
    @Test
    public void switchAndDeleteAnsweredAfterThePhoneTurned() throws Exception {
        SystemModelDao models = new SystemModelDao(turnedWhileWaiting(LinkageTimerFragment.class, R.id.sw_action_btn));
        assertNotNull(await(() -> models.queryForcat("ZV10001", "Linkage", "75", "timer").get(0).getJsonString().contains("\"working\":0")));
        SystemModelDao again = new SystemModelDao(turnedWhileWaiting(LinkageRealTimeFragment.class, R.id.tv_delete));
        assertNotNull(await(() -> again.queryForcat("ZV10001", "Linkage", "75", "link") == null));
    }

    /** The tab's first rule's button tapped (and confirmed) while the cloud is busy; the phone turns before it answers. */
    private static <T extends Fragment> MainActivity turnedWhileWaiting(Class<T> tab, int button) throws Exception {
        MainActivity home = openLinkagePage();
        synchronized (hosts.CloudHost.class) {
            rules(home, tab).getChildAt(0).findViewById(button).performClick();
            if (button == R.id.tv_delete) ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
            home.recreate();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return home;
    }

    @Test
    public void timerRuleOpensFilledAndIsSavedWithANewDay() throws Exception {
        LinkageRealActivity rule = openRule(LinkageTimerFragment.class);
        assertEquals("起床", ((android.widget.EditText) rule.findViewById(R.id.timerInputName)).getText().toString());
        assertEquals("07:00", ((android.widget.TextView) rule.findViewById(R.id.tv_currenttime)).getText().toString());
        rule.findViewById(R.id.tv_six).performClick();
        // ED-19: the rule's action list, the action tree, the room's lights
        rule.findViewById(R.id.rv_action).performClick();
        LinkedHome.roomLightsFromTree();
        LinkedHome.tap(R.id.tv_device_save);
        rule.setImgDone();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertNotNull(await(() -> rule.isFinishing()));
        assertEquals(55, org.robolectric.Shadows.shadowOf(rule).getResultCode());
        assertEquals("1,2,3,4,5,6", hosts.HostData.systems.get("ZV10001").scenes.get("66090").get("repeat").getAsString());
        assertTrue(hosts.HostData.systems.get("ZV10001").scenes.get("66090").get("logics").toString().contains("客厅.灯光.壁灯"));
    }

    /** ED-16, ED-20 in English: a timer whose target has no English name keeps its target name when saved. */
    @Test
    public void englishTimerRuleWithoutEnglishTargetNameKeepsItsTargetName() throws Exception {
        com.zenvotor.smartphone.application.App.getInstance().isLang = true;
        MainActivity home = openLinkagePage();
        hosts.HostData.systems.get("ZV10001").scenes.get("66090").remove("go_nameen");
        rules(home, LinkageTimerFragment.class).getChildAt(0).performLongClick();
        android.content.Intent open = LinkedHome.started(home, LinkageRealActivity.class);
        LinkageRealActivity rule = org.robolectric.Robolectric.buildActivity(LinkageRealActivity.class, open).setup().get();
        rule.setImgDone();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertNotNull(await(() -> rule.isFinishing()));
        assertEquals("吊灯", hosts.HostData.systems.get("ZV10001").scenes.get("66090").get("go_name").getAsString());
    }

    @Test
    public void realTimeRuleTakesARoomLightAsItsTrigger() throws Exception {
        LinkageRealActivity rule = openRule(LinkageRealTimeFragment.class);
        // ED-18: the trigger drill-down, room -> class -> the room's lights
        rule.findViewById(R.id.rv_down).performClick();
        RecyclerView tree = LinkedHome.laidOut(LinkedHome.tree());
        tree.getChildAt(0).performClick();
        // the room's first class (its scenes) is left out: the lights class heads the list
        android.widget.TextView first = LinkedHome.laidOut(tree).getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("灯光", first.getText().toString());
        tree.getChildAt(0).performClick();
        LinkedHome.laidOut(tree).getChildAt(0).findViewById(R.id.iv_add).performClick();
        assertEquals("客厅.灯光.吊灯", ((android.widget.TextView) rule.findViewById(R.id.tv_anxia_name)).getText().toString());
    }

    /** ED-18: a long press on a dimmer's Add opens the interval picker; its OK makes that dimmer the trigger. */
    @Test
    public void longPressOnADimmersAddMakesItTheTrigger() throws Exception {
        LinkageRealActivity rule = openRule(LinkageRealTimeFragment.class);
        rule.findViewById(R.id.rv_down).performClick();
        RecyclerView tree = LinkedHome.laidOut(LinkedHome.tree());
        tree.getChildAt(0).performClick();
        LinkedHome.laidOut(tree).getChildAt(0).performClick();
        LinkedHome.laidOut(tree).getChildAt(2).findViewById(R.id.iv_add).performLongClick(); // 调光灯, a dimmer
        LinkedHome.tap(R.id.tv_sure);
        assertEquals("客厅.灯光.调光灯", ((android.widget.TextView) rule.findViewById(R.id.tv_anxia_name)).getText().toString());
    }
}

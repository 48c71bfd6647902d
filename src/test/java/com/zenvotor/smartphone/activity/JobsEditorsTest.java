package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static com.zenvotor.smartphone.activity.LinkedHome.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.http.SceneData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * ED-1, ED-6, ED-8, ED-9, ED-10: a new home scene is opened, given actions from the tree, saved, copied and deleted;
 * ED-3: a room automation gets a sunrise trigger on a week day and is saved with it;
 * ED-12: leaving it steps back from the action panel, then asks before dropping the change;
 * ED-7: a scene's action list is tuned (a delay picked on the picker's wheels) and pruned (a left swipe, delete) before it is saved;
 * ED-5: a push message becomes one of the scene's actions, carrying the phone's push registration id;
 * ED-2: the scene's picture is chosen from the cloud's picture library (Q listphoto).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsEditorsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void newSceneIsFilledFromTheTreeAndSaved() throws Exception {
        MainActivity home = LinkedHome.openHome();
        EditActivity edit = newScene(home, "Evening");
        RecyclerView actions = edit.findViewById(R.id.rv_else);
        assertTrue(actions.getAdapter().getItemCount() >= 3); // the room's lights (and the colour light's channels)
        String id = saved(edit);
        assertEquals(2, shadowOf(edit).getResultCode());
        java.util.Map<String, com.google.gson.JsonObject> scenes = hosts.HostData.systems.get("ZV10001").scenes;
        assertNotNull(scenes.get(id));

        int count = scenes.size();
        EditActivity copy = Robolectric.buildActivity(EditActivity.class, editIntent(home, id)).setup().get();
        tap(R.id.iv_copy);
        tap(R.id.btn_close);
        assertNotNull(await(() -> copy.isFinishing()));
        assertEquals(count + 1, scenes.size());

        EditActivity delete = Robolectric.buildActivity(EditActivity.class, editIntent(home, id)).setup().get();
        tap(R.id.iv_delete);
        tap(R.id.btn_close);
        assertNotNull(await(() -> delete.isFinishing()));
        assertEquals(1, shadowOf(delete).getResultCode());
        assertNull(scenes.get(id));
    }

    /** What MainActivity.toEditView hands EditActivity for an existing home scene (saveOrNew 2). */
    private static Intent editIntent(MainActivity home, String id) throws Exception {
        SystemBean bean = new SystemBeanDao(home).queryForsn("ZV10001");
        String[] json = new String[1];
        SceneData.getData(java.util.Arrays.asList("2", id, "0", "globals", "Evening"), bean, new SceneData.OnCallBack() {
            @Override
            public void soundData(String result, String sceneId) {
                json[0] = result;
            }

            @Override
            public void errorData(String error) {
            }
        });
        assertNotNull(await(() -> json[0]));
        SystemModel model = new SystemModel();
        model.setId(id);
        model.setName("Evening");
        return new Intent(home, EditActivity.class).putExtra("sn", bean.getSn()).putExtra("clientsid", bean.getClientsid())
                .putExtra("idcode", bean.getIdcode()).putExtra("scenePage", 1).putExtra("isZonePage", false)
                .putExtra("name", "Evening").putExtra("id", id).putExtra("zoneid", "0").putExtra("saveOrNew", "2")
                .putExtra("jsonString", json[0]).putExtra("sceneType", "globals").putExtra("sceneModel", model);
    }

    /** The home's room 1, its automations tab, the create button: the editor for a new automation. */
    static EditActivity newAutomation() throws Exception {
        MainActivity home = LinkedHome.openHome();
        LinkedHome.openRoom(home);
        home.setTvAuto();
        home.setIvCreateHome();
        return editor(home);
    }

    /** The home's create button: a new scene with the name and the room's lights from the action tree (ED-1). */
    private static EditActivity newScene(MainActivity home, String name) throws Exception {
        home.findViewById(R.id.iv_create_home).performClick();
        EditActivity edit = editor(home);
        ((EditText) edit.findViewById(R.id.et_edit)).setText(name);
        tap(R.id.rl_add_action);
        LinkedHome.roomLightsFromTree();
        return edit;
    }

    /** The editor the home started. */
    private static EditActivity editor(MainActivity home) throws InterruptedException {
        Intent open = LinkedHome.started(home, EditActivity.class);
        assertNotNull(open);
        return Robolectric.buildActivity(EditActivity.class, open).setup().get();
    }

    /** Saved and confirmed: the id of the saved scene. */
    static String saved(EditActivity edit) throws InterruptedException {
        tap(R.id.img_done);
        tap(R.id.btn_close);
        assertNotNull(await(() -> edit.isFinishing()));
        return shadowOf(edit).getResultIntent().getStringExtra("id");
    }

    @Test
    public void automationIsSavedWithItsTimeTrigger() throws Exception {
        EditActivity edit = newAutomation();
        edit.findViewById(R.id.sb_timer).performClick();
        edit.findViewById(R.id.tv_sunrise).performClick();
        edit.findViewById(R.id.tv_six).performClick();
        tap(R.id.rl_add_action);
        tap(R.id.tv_action);
        RecyclerView tree = LinkedHome.laidOut(LinkedHome.tree());
        // the room's own tree: the room open, its lights class next
        tree.getChildAt(1).findViewById(R.id.rl_open).performClick();
        tap(R.id.tv_sure);
        String id = saved(edit);
        com.google.gson.JsonObject when = hosts.HostData.systems.get("ZV10001").scenes.get(id).getAsJsonObject("if").getAsJsonObject("when");
        assertEquals("sunrise", when.get("time").getAsString());
        assertEquals("timer", when.get("timetype").getAsString());
        assertEquals("week", when.get("repeattype").getAsString());
        assertEquals("6", when.get("repeat").getAsString());
    }

    @Test
    public void leavingAChangedAutomationAsksFirst() throws Exception {
        EditActivity edit = newAutomation();
        assertFalse(edit.findViewById(R.id.iv_delete).isShown() || edit.findViewById(R.id.iv_copy).isShown()); // nothing saved to delete or copy
        edit.findViewById(R.id.sb_timer).performClick();
        edit.setAddAction();
        edit.setImgBack();
        assertEquals(android.view.View.VISIBLE, edit.findViewById(R.id.ll_edit_control).getVisibility());
        edit.setImgBack();
        assertEquals(false, edit.isFinishing());
        tap(R.id.btn_close);
        assertNotNull(await(() -> edit.isFinishing()));
    }

    @Test
    public void actionListIsTunedAndPrunedBeforeSaving() throws Exception {
        MainActivity home = LinkedHome.openHome();
        EditActivity edit = newScene(home, "Night");
        RecyclerView actions = LinkedHome.laidOut((RecyclerView) edit.findViewById(R.id.rv_else));
        int added = actions.getAdapter().getItemCount();
        // the first row's delay: its picker, the wheels turned to 001.5 s and OK, each by a finger where it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // past the app's click guard (ClickUtil)
        actions.getChildAt(0).findViewById(R.id.tv_delay).performClick();
        finger(LinkedHome.view(R.id.picker_4), 0.85f);
        for (int i = 0; i < 3; i++) finger(LinkedHome.view(R.id.picker_6), 0.85f);
        finger(LinkedHome.view(R.id.tv_sure), 0.5f);
        actions.scrollToPosition(2);
        android.view.View row = LinkedHome.laidOut(actions).findViewHolderForAdapterPosition(2).itemView;
        // a left swipe on the row uncovers Replace and Delete
        int y = row.getTop() + row.getHeight() / 2;
        actions.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, y, 0));
        actions.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 800, y, 0));
        actions.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 300, y, 0));
        actions.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 300, y, 0));
        assertEquals(row.findViewById(R.id.edit_item).getWidth(), row.getScrollX());
        row.findViewById(R.id.tv_delete).performClick();
        assertEquals(added - 1, actions.getAdapter().getItemCount());
        String id = saved(edit);
        com.google.gson.JsonArray logics = hosts.HostData.systems.get("ZV10001").scenes.get(id).getAsJsonArray("logics");
        assertEquals(added - 1, logics.size());
        assertEquals(1500, logics.get(0).getAsJsonObject().get("sleep").getAsInt());
    }

    /** A finger's tap at the middle of the view, fy down it, through its window; then frames drawn while the wheels turn. */
    private static void finger(android.view.View v, float fy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // its window laid out
        android.graphics.Rect r = new android.graphics.Rect();
        assertTrue("no place on the screen", v.getGlobalVisibleRect(r) && !r.isEmpty());
        android.view.View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.top + fy * r.height(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, r.exactCenterX(), r.top + fy * r.height(), 0));
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10 && window.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(frame); // the wheel's scroller moves as it draws
        }
    }

    @Test
    public void pushMessageIsSavedAsAnAction() throws Exception {
        MainActivity home = LinkedHome.openHome();
        // as App.onCreate on a start after the consent: the phone is registered for push
        cn.jpush.android.api.JPushInterface.init(home.getApplicationContext());
        home.findViewById(R.id.iv_create_home).performClick();
        EditActivity edit = editor(home);
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Leaving");
        // ED-2: the picture row, the cloud's library, its first picture
        edit.findViewById(R.id.iv_edit_pic).performClick();
        edit.setInLib();
        RecyclerView pictures = edit.findViewById(R.id.ph_net);
        assertNotNull(await(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 2));
        LinkedHome.laidOut(pictures).getChildAt(0).performClick();
        edit.setImgBack();
        tap(R.id.rl_add_action);
        tap(R.id.img_elseadd);
        tap(R.id.rl_push);
        ((EditText) LinkedHome.view(R.id.et_content)).setText("Door locked");
        tap(R.id.yes);
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.rv_else)).getAdapter().getItemCount());
        edit.setImgDone();
        tap(R.id.btn_close);
        assertNotNull(await(() -> edit.isFinishing()));
        String id = shadowOf(edit).getResultIntent().getStringExtra("id");
        String scene = hosts.HostData.systems.get("ZV10001").scenes.get(id).toString();
        assertTrue(scene, scene.contains("Door locked"));
        assertEquals("phone/101.png", hosts.HostData.systems.get("ZV10001").scenes.get(id).get("pic").getAsString());
        String registration = cn.jpush.android.api.JPushInterface.getRegistrationID(edit);
        assertTrue(scene, !registration.isEmpty() && scene.contains(registration));
    }

    /** ED-5: a long press on an analog row's Add opens the interval picker; its OK adds that one action, no plain one besides. */
    @Test
    public void longPressOnAddGivesOneIntervalAction() throws Exception {
        MainActivity home = LinkedHome.openHome("test", "ZV20120101");
        home.findViewById(R.id.iv_create_home).performClick();
        EditActivity edit = editor(home);
        tap(R.id.rl_add_action);
        tap(R.id.img_elseadd);
        RecyclerView list = LinkedHome.laidOut(LinkedHome.tree());
        list.getChildAt(1).performClick(); // the study
        LinkedHome.laidOut(list).getChildAt(2).performClick(); // its blinds
        LinkedHome.laidOut(list).getChildAt(0).performClick(); // the blind
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // its window laid out
        android.view.View add = LinkedHome.view(R.id.iv_add); // the position row's, the first one
        android.graphics.Rect r = new android.graphics.Rect();
        assertTrue(add.getGlobalVisibleRect(r) && !r.isEmpty());
        long down = SystemClock.uptimeMillis();
        add.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        add.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.tv_sure);
        RecyclerView actions = LinkedHome.laidOut((RecyclerView) edit.findViewById(R.id.rv_else));
        assertEquals(1, actions.getAdapter().getItemCount());
        assertEquals("1 : 0 - 100 ± 1", ((android.widget.TextView) actions.getChildAt(0).findViewById(R.id.tv_deal)).getText().toString());
    }

    /** ED-5: two push messages in one scene are each saved with their own text. */
    @Test
    public void twoPushMessagesKeepTheirOwnTexts() throws Exception {
        MainActivity home = LinkedHome.openHome();
        home.findViewById(R.id.iv_create_home).performClick();
        EditActivity edit = editor(home);
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Leaving");
        tap(R.id.rl_add_action);
        for (String text : new String[]{"Door locked", "Lights off"}) {
            tap(R.id.img_elseadd);
            tap(R.id.rl_push);
            ((EditText) LinkedHome.view(R.id.et_content)).setText(text);
            tap(R.id.yes);
        }
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.rv_else)).getAdapter().getItemCount());
        edit.setImgDone();
        tap(R.id.btn_close);
        assertNotNull(await(() -> edit.isFinishing()));
        String id = shadowOf(edit).getResultIntent().getStringExtra("id");
        com.google.gson.JsonArray logics = hosts.HostData.systems.get("ZV10001").scenes.get(id).getAsJsonArray("logics");
        assertEquals("Door locked", logics.get(0).getAsJsonObject().getAsJsonObject("push").get("contents").getAsString());
        assertEquals("Lights off", logics.get(1).getAsJsonObject().getAsJsonObject("push").get("contents").getAsString());
    }

    /** ED-11: the action list's page switch reaches the cloud camera's channels (Q getdata); its Monitor row becomes an action. */
    @Test
    public void cloudCameraMonitorBecomesAnAction() throws Exception {
        MainActivity home = LinkedHome.openHome();
        home.findViewById(R.id.iv_create_home).performClick();
        EditActivity edit = editor(home);
        tap(R.id.rl_add_action);
        tap(R.id.img_elseadd);
        tap(R.id.rl_page);
        RecyclerView list = LinkedHome.laidOut(LinkedHome.tree());
        list.getChildAt(0).performClick();
        LinkedHome.laidOut(list).getChildAt(3).performClick(); // the room's cameras class
        LinkedHome.laidOut(list).getChildAt(0).performClick(); // the cloud camera item
        assertNotNull(await(() -> "Camera 1".contentEquals(((android.widget.TextView) LinkedHome.laidOut(list).getChildAt(0).findViewById(R.id.tv_title)).getText())));
        list.getChildAt(0).performClick();
        LinkedHome.laidOut(list).getChildAt(0).findViewById(R.id.rl_add).performClick();
        tap(R.id.tv_cancel);
        RecyclerView actions = LinkedHome.laidOut((RecyclerView) edit.findViewById(R.id.rv_else));
        assertEquals(1, actions.getAdapter().getItemCount());
        assertTrue(((android.widget.TextView) actions.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().endsWith("Camera 1.Monitor"));
    }

    /** ED-1: On of a room's class in the action tree takes its devices to full, also on a row that another room's class used before. */
    @Test
    public void onInTheActionTreeSetsTheDevicesToFull() throws Exception {
        MainActivity home = LinkedHome.openHome("test", "ZV20120101");
        home.findViewById(R.id.iv_create_home).performClick();
        editor(home);
        tap(R.id.rl_add_action);
        tap(R.id.tv_action);
        RecyclerView tree = LinkedHome.laidOut(LinkedHome.tree());
        tree.getChildAt(0).performClick(); // the living room open: its lights
        LinkedHome.laidOut(tree).getChildAt(1).findViewById(R.id.rl_open).performClick();
        LinkedHome.laidOut(tree).getChildAt(0).performClick(); // closed again
        LinkedHome.laidOut(tree).getChildAt(1).performClick(); // the study open: its blinds, its comfort
        LinkedHome.laidOut(tree).getChildAt(2).findViewById(R.id.rl_open).performClick();
        LinkedHome.laidOut(tree).getChildAt(2).performClick(); // the blinds' devices shown
        android.view.View position = LinkedHome.laidOut(tree).getChildAt(3);
        assertEquals("100", ((android.widget.TextView) position.findViewById(R.id.tv_max)).getText().toString());
    }

    /** ED-7: a stored scene's two all-of rows named as their lights, both chosen and held, are dragged as one group. */
    @Test
    public void twoChosenRowsAreHeldAsOneGroup() throws Exception {
        MainActivity home = LinkedHome.openHome();
        // a scene in the cloud whose all-of rows (action 5) carry the lights' own names
        hosts.HostData.systems.get("ZV10001").scenes.put("66060", com.google.gson.JsonParser.parseString("{\"id\":\"66060\",\"name\":\"Evening\",\"zoneid\":\"0\",\"working\":\"1\",\"logics\":["
                + "{\"object\":\"010001010000000100000001\",\"value\":\"31\",\"command\":\"01\",\"name\":\"吊灯\",\"action\":5},"
                + "{\"object\":\"010002010000000100000001\",\"value\":\"31\",\"command\":\"01\",\"name\":\"壁灯\",\"action\":5}]}").getAsJsonObject());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editIntent(home, "66060")).setup().get();
        RecyclerView actions = LinkedHome.laidOut((RecyclerView) edit.findViewById(R.id.rv_else));
        actions.getChildAt(0).performClick();
        actions.getChildAt(1).performClick();
        actions.getChildAt(0).performLongClick();
        RecyclerView group = LinkedHome.laidOut(actions).getChildAt(0).findViewById(R.id.rv_else_item);
        assertEquals(2, LinkedHome.laidOut(group).getChildCount());
    }

    /** ED-1: a colour light's mode list, cancelled, then confirmed without a tap: the mode it marks is added. */
    @Test
    public void modeListConfirmedWithoutATapAddsTheMarkedMode() throws Exception {
        MainActivity home = LinkedHome.openHome();
        com.zenvotor.smartphone.database.SystemModelDao models = new com.zenvotor.smartphone.database.SystemModelDao(home);
        SystemModel red = models.queryForid("ZV10001", "65801", "analogs-65800");
        red.setDid("4"); // the colour light's first channel runs modes: 01 (mode 1, listed first) and 00 (stop)
        models.update(red);
        home.findViewById(R.id.iv_create_home).performClick();
        EditActivity edit = editor(home);
        tap(R.id.rl_add_action);
        tap(R.id.img_elseadd);
        RecyclerView list = LinkedHome.laidOut(LinkedHome.tree());
        list.getChildAt(0).performClick(); // the living room
        LinkedHome.laidOut(list).getChildAt(1).performClick(); // its lights
        LinkedHome.laidOut(list).getChildAt(4).performClick(); // the colour light: R, G, B, its mode
        android.view.View add = LinkedHome.laidOut(list).getChildAt(3).findViewById(R.id.rl_add);
        for (int id : new int[]{R.id.seek_no, R.id.seek_yes}) {
            Thread.sleep(500); // past the app's click guard (ClickUtil, on the wall clock)
            add.performClick();
            tap(id);
        }
        RecyclerView actions = LinkedHome.laidOut((RecyclerView) edit.findViewById(R.id.rv_else));
        assertEquals(1, actions.getAdapter().getItemCount());
        assertEquals("01", ((android.widget.TextView) actions.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
    }
}

/*
 * Robolectric tests for edits made on the home screen, run against hosts that stand in for the
 * cloud and are started once for the class. Each test opens MainActivity through the LinkedHome
 * helpers, usually on the living room's page, and taps a switch or an editor. Where the action
 * asks first, it taps through the dialog with confirm. It then checks the result in two places:
 * the host's record in hosts.HostData, and the local DAO tables or the editor's result. Those
 * writes land after the click, so every check goes through await, and its result must be non-null.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.database.ZonesBeanDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MA-6, MA-8, MA-11, MA-12, MA-25: edits made on the control screen reach the cloud and the stored UI. */
@RunWith(RobolectricTestRunner.class)
public class JobsHomeEditTest {

    /**
     * Runs once before any test, because every test reads hosts.HostData and talks to these hosts.
     */
    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /** The control screen with the living room's page open (zone list, first room). */
    private static MainActivity livingRoom() throws Exception {
        MainActivity home = LinkedHome.openHome();
        LinkedHome.openRoom(home);
        return home;
    }

    /**
     * Taps the close button of the newest dialog, then drains the main looper so the work the
     * click posts runs before the test starts waiting.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void automationSwitchSavesItOffInTheCloudAndTheDb() throws Exception {
        MainActivity home = livingRoom();
        home.setTvAuto();
        RecyclerView autos = LinkedHome.laidOut((RecyclerView) home.findViewById(R.id.rv_current));
        // The living room has exactly one automation, so position 0 is the switch being tested.
        assertEquals(1, autos.getAdapter().getItemCount());
        autos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_action_btn).performClick();
        // In the cloud data, scene 66052 of system ZV10001 must drop its "working" flag to 0.
        assertNotNull(await(() -> hosts.HostData.systems.get("ZV10001").scenes.get("66052").get("working").getAsInt() == 0));
        SystemModelDao models = new SystemModelDao(home);
        // The same scene's digitals row in the local database must carry "working":0 in its JSON.
        assertNotNull(await(() -> models.queryForid("ZV10001", "66052", "digitals").getJsonString().contains("\"working\":0")));
    }

    @Test
    public void longPressOnCreatePushesTheLogic() throws Exception {
        MainActivity home = LinkedHome.openHome();
        // Calls the long-press handler directly, confirms its dialog and waits for the
        // push_success toast.
        home.setIvCreateHomePush();
        confirm();
        assertNotNull(await(() -> home.getString(R.string.push_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void roomRenamedInItsEditorIsSavedAndReloaded() throws Exception {
        MainActivity home = LinkedHome.openHome();
        // Opens the zone list and idles so it fills; setIvSetzone then switches to editor mode, so
        // tapping the first room starts EditZoneActivity instead of opening the room.
        home.setIvZone();
        shadowOf(Looper.getMainLooper()).idle();
        home.setIvSetzone();
        LinkedHome.laidOut((RecyclerView) home.findViewById(R.id.rv_zone)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A null intent here means the tap launched no editor.
        Intent open = LinkedHome.started(home, EditZoneActivity.class);
        assertNotNull(open);
        // The editor is built from the captured intent, so it gets the same extras as the real
        // launch.
        EditZoneActivity edit = Robolectric.buildActivity(EditZoneActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Lounge");
        edit.setImgDone();
        confirm();
        assertNotNull(await(() -> edit.isFinishing()));
        // Result code 3 is what both editors return after saving; the function editor's test
        // checks the same code.
        assertEquals(3, shadowOf(edit).getResultCode());
        assertEquals("Lounge", new ZonesBeanDao(edit).queryForAll().get(0).getName());
    }

    @Test
    public void roomFunctionRenamedInItsEditorIsSaved() throws Exception {
        MainActivity home = livingRoom();
        home.setIcoChange();
        LinkedHome.laidOut((RecyclerView) home.findViewById(R.id.rv_class)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = LinkedHome.started(home, EditFeatureActivity.class);
        assertNotNull(open);
        EditFeatureActivity edit = Robolectric.buildActivity(EditFeatureActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.et_edit)).setText("Lamps");
        edit.setImgDone();
        confirm();
        assertNotNull(await(() -> edit.isFinishing()));
        assertEquals(3, shadowOf(edit).getResultCode());
        // Class "11" of ZV10001 is the function that was renamed.
        assertEquals("Lamps", new ClassesBeanDao(edit).queryForsub("ZV10001", "11").getName());
    }

    @Test
    public void deviceRenamedInEditModeIsSavedInTheCloudAndTheDb() throws Exception {
        MainActivity home = livingRoom();
        // Opens the first class (the lights), idles, and then turns on edit mode, so a tap on a
        // row opens the rename form.
        LinkedHome.laidOut((RecyclerView) home.findViewById(R.id.rv_class)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.setIvSetzone();
        RecyclerView lights = home.findViewById(R.id.rv_view);
        // The device rows load asynchronously, so the test waits until the adapter has at least
        // one row.
        assertNotNull(await(() -> lights.getAdapter() != null && lights.getAdapter().getItemCount() > 0));
        LinkedHome.laidOut(lights);
        java.util.List<com.zenvotor.smartphone.bean.SystemModel> rows = ((com.zenvotor.smartphone.adapter.ModelAdapter) lights.getAdapter()).getData();
        int row = 0;
        while (!"digitals".equals(rows.get(row).getCategory())) row++;
        String id = rows.get(row).getId();
        // Scrolling and laying out again makes sure a view holder exists for a row that may be off
        // screen.
        lights.scrollToPosition(row);
        LinkedHome.laidOut(lights).findViewHolderForAdapterPosition(row).itemView.performClick();
        EditText name = (EditText) await(() -> {
            try {
                return LinkedHome.view(R.id.et_nameset);
            } catch (AssertionError e) {
                return null;
            }
        });
        assertNotNull(name);
        name.setText("Reading lamp");
        LinkedHome.tap(R.id.tv_save);
        SystemModelDao models = new SystemModelDao(home);
        // The rename is checked in the local database first and then in the cloud host's copy of
        // the same point.
        assertNotNull(await(() -> "Reading lamp".equals(models.queryFormodelid("ZV10001", id).getName())));
        assertEquals("Reading lamp", hosts.HostData.systems.get("ZV10001").points.get(id).name);
    }
}

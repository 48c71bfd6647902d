/*
 * Builds a new automation in the editor, adds one condition from the picker and one action, then
 * saves it. The saved scene is read back from the host's stored data rather than from the app, and
 * its condition and logic are checked. Starting the automation and saving it both go through
 * JobsEditorsTest helpers.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.tap;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ED-4: a room automation gets a temperature condition from the condition picker, any of them is enough, and it is saved so. */
@RunWith(RobolectricTestRunner.class)
public class JobsConditionsTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void automationIsSavedWithATemperatureCondition() throws Exception {
        EditActivity edit = JobsEditorsTest.newAutomation();
        edit.setImgAdd();
        RecyclerView list = LinkedHome.laidOut(LinkedHome.tree());
        // Scrolling first lets row 11 get a view holder; without it
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(11); // the condition kinds: device (trigger .. not equal), preset, location, weather, temperature ...
        LinkedHome.laidOut(list).findViewHolderForAdapterPosition(11).itemView.performClick();
        LinkedHome.laidOut(list).getChildAt(0).findViewById(R.id.iv_add).performClick();
        edit.findViewById(R.id.tv_any).performClick();
        tap(R.id.rl_add_action);
        tap(R.id.tv_action);
        LinkedHome.laidOut(LinkedHome.tree()).getChildAt(1).findViewById(R.id.rl_open).performClick();
        tap(R.id.tv_sure);
        // The id returned by the save is the key of the scene among system ZV10001's scenes on the
        // host.
        String id = JobsEditorsTest.saved(edit);
        com.google.gson.JsonObject scene = hosts.HostData.systems.get("ZV10001").scenes.get(id);
        // The temperature condition is expected as the first entry of the "if" object's
        // "cloudservice" array.
        com.google.gson.JsonObject condition = scene.getAsJsonObject("if").getAsJsonArray("cloudservice").get(0).getAsJsonObject();
        assertEquals("temp", condition.get("classType").getAsString()); // current temperature above
        assertEquals(">", condition.get("compare").getAsString());
        assertEquals("or", scene.get("logical").getAsString());
    }
}

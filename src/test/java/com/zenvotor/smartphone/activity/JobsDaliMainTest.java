package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.ModelAdapter;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.SystemModelDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** DA-25: a DALI light set from the control screen's edit mode (name, fade and groups). */
@RunWith(RobolectricTestRunner.class)
public class JobsDaliMainTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void daliLightInEditModeGetsItsNameFadeAndGroupsSet() throws Exception {
        MainActivity home = LinkedHome.openHome();
        LinkedHome.openRoomClass(home, 0);
        home.setIvSetzone();
        RecyclerView lights = home.findViewById(R.id.rv_view);
        assertNotNull(await(() -> lights.getAdapter() != null && lights.getAdapter().getItemCount() > 0));
        List<SystemModel> rows = ((ModelAdapter) LinkedHome.laidOut(lights).getAdapter()).getData();
        int row = 0;
        while (!"62".equals(rows.get(row).getDid())) row++;
        lights.scrollToPosition(row);
        LinkedHome.laidOut(lights).findViewHolderForAdapterPosition(row).itemView.performClick();
        // the bus's group reply (light 01 is in group 0) fills the popup
        TextView groups = await(() -> {
            try {
                TextView t = (TextView) LinkedHome.view(R.id.tv_group);
                return "00".equals(t.getText().toString()) ? t : null;
            } catch (AssertionError e) {
                return null;
            }
        });
        assertNotNull(groups);
        ((EditText) LinkedHome.view(R.id.et_nameset)).setText("Hall DALI");
        LinkedHome.tap(R.id.rl_group);
        RecyclerView list = (RecyclerView) LinkedHome.view(R.id.rv_group_info);
        LinkedHome.laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_chose_view).performClick();
        LinkedHome.tap(R.id.tv_save);
        assertEquals("00,01", groups.getText().toString());
        LinkedHome.tap(R.id.rl_gradient_time);
        ((NumberPicker) LinkedHome.view(R.id.picker_1)).setValue(10); // 16 s
        LinkedHome.tap(R.id.tv_sure);
        LinkedHome.tap(R.id.tv_save);
        hosts.HostData.Sys sys = hosts.HostData.systems.get("ZV10001");
        assertNotNull(await(() -> Integer.valueOf(3).equals(sys.daliGroups.get("01"))));
        SystemModelDao models = new SystemModelDao(home);
        assertNotNull(await(() -> "Hall DALI".equals(models.queryFormodelid("ZV10001", "65794").getName())));
        assertEquals("Hall DALI", sys.points.get("65794").name);
        reopen(lights, row); // read again from the bus
        assertNotNull(await(() -> shows(R.id.tv_gradient_time, "16s")));
        // 2 s picked but not saved; then only a group changed: Save keeps the fade read (16 s)
        LinkedHome.tap(R.id.rl_gradient_time);
        ((NumberPicker) LinkedHome.view(R.id.picker_1)).setValue(4);
        LinkedHome.tap(R.id.tv_sure);
        LinkedHome.tap(R.id.iv_back);
        reopen(lights, row);
        assertNotNull(await(() -> shows(R.id.tv_group, "00,01")));
        LinkedHome.tap(R.id.rl_group);
        LinkedHome.laidOut((RecyclerView) LinkedHome.view(R.id.rv_group_info)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_chose_view).performClick();
        LinkedHome.tap(R.id.tv_save);
        LinkedHome.tap(R.id.tv_save);
        assertNotNull(await(() -> Integer.valueOf(1).equals(sys.daliGroups.get("01")))); // written after the fade
        reopen(lights, row);
        assertNotNull(await(() -> shows(R.id.tv_gradient_time, "16s")));
        // the fade picker opened and cancelled, then a group changed: Save keeps the fade read (16 s)
        assertNotNull(await(() -> shows(R.id.tv_group, "00")));
        LinkedHome.tap(R.id.rl_gradient_time);
        LinkedHome.tap(R.id.tv_cancel);
        LinkedHome.tap(R.id.rl_group);
        LinkedHome.laidOut((RecyclerView) LinkedHome.view(R.id.rv_group_info)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_chose_view).performClick();
        LinkedHome.tap(R.id.tv_save);
        LinkedHome.tap(R.id.tv_save);
        assertNotNull(await(() -> Integer.valueOf(3).equals(sys.daliGroups.get("01"))));
        reopen(lights, row);
        assertNotNull(await(() -> shows(R.id.tv_gradient_time, "16s")));
    }

    /** The light's row tapped again, as a user does after the app's 500 ms click guard (ClickUtil): a tap within it opens no popup. */
    private static void reopen(RecyclerView lights, int row) throws InterruptedException {
        Thread.sleep(500);
        LinkedHome.laidOut(lights).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Whether a shown view with this id has this text (null while none is shown). */
    private static Boolean shows(int id, String text) {
        try {
            return text.equals(((TextView) LinkedHome.view(id)).getText().toString());
        } catch (AssertionError e) {
            return null;
        }
    }
}

/*
 * Checks that debug cell 3 opens the mesh tool, without a linked home. It shows the levitated grid
 * on a bare AppCompatActivity, with empty lists, a system whose sn is sn1 and a callback that does
 * nothing. It then clicks category 6 and item 3, and checks that the next started activity is the
 * mesh tool's MainActivity.
 */
package com.zenvotor.smartphone.speech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** MT-1 from the main app: the float ball's tools menu, debug cell 3, opens the mesh tool. */
@RunWith(RobolectricTestRunner.class)
public class JobsMeshToolMenuTest {

    private static View cell(RecyclerView list, int position) {
        // A fixed 1000 by 2000 layout creates the rows' view holders; without it the lookup
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void debugCellThreeOpensTheMeshTool() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SystemBean system = new SystemBean();
        system.setSn("sn1");
        // The ball singleton is passed as the anchor, and the popup's content is read right after
        // this call.
        SpeechPopup.showLevitated(activity, 100, 500, 0, Floatballview.getInstance(activity),
                new ArrayList<>(), null, system, new ArrayList<>(), new ArrayList<>(), "",
                (cid, sid, value, model, val) -> { });
        View popup = SpeechPopup.popupWindow.getContentView();
        // The category must be opened first, so that rv_actions holds the debug items.
        cell(popup.findViewById(R.id.rv_funs), 6).performClick();
        cell(popup.findViewById(R.id.rv_actions), 3).performClick();
        // Runs the work the click posted, so the start intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.lorralix.hcz.citrontool.MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

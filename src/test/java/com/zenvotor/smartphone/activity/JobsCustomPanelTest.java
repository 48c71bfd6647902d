package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ClassesBean;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MA-18: the room's DIY panel opens in its tabs and a button sends "31" for its join number. */
@RunWith(RobolectricTestRunner.class)
public class JobsCustomPanelTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void panelButtonSendsItsJoinNumber() throws Exception {
        MainActivity home = LinkedHome.openHome();
        RecyclerView functions = LinkedHome.openRoom(home);
        List<?> classes = ((BaseQuickAdapter<?, ?>) functions.getAdapter()).getData();
        int panel = 0;
        while (!"DIY".equals(((ClassesBean) classes.get(panel)).getModels())) panel++;
        LinkedHome.laidOut(functions).findViewHolderForAdapterPosition(panel).itemView.performClick();
        RecyclerView buttons = (RecyclerView) await(() -> {
            View v = home.customOneFragment.getView();
            RecyclerView rv = v == null ? null : v.findViewById(R.id.rv_custom);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        });
        assertNotNull(buttons);
        LinkedHome.clearSent();
        LinkedHome.laidOut(buttons).findViewHolderForAdapterPosition(0).itemView.performClick();
        // a digitals order (01) for join number 65545 (0x010009) reaches the controller
        assertTrue(LinkedHome.sent(f -> f.startsWith("ed") && f.substring(4, 6).equals("01") && f.substring(24, 30).equals("010009")));
    }
}

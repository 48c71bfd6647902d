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

/** MA-18: the room's DIY panel, and the dynamic light panel of the installer's study, open in their tabs and a button sends "31" for its join number; MA-9: the study's infrared player syncs its codes. */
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
        // a digitals order (01) for join number 65545 (0x010009) reaches the controller
        assertTrue(firstButtonSends(home, "010009"));
    }

    /** Whether the panel's first button sends a digitals order (01) for the join number. */
    private static boolean firstButtonSends(MainActivity home, String join) throws InterruptedException {
        RecyclerView buttons = await(() -> {
            View v = home.customOneFragment.getView();
            RecyclerView rv = v == null ? null : v.findViewById(R.id.rv_custom);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 ? rv : null;
        });
        assertNotNull(buttons);
        LinkedHome.clearSent();
        LinkedHome.laidOut(buttons).findViewHolderForAdapterPosition(0).itemView.performClick();
        return LinkedHome.sent(f -> f.startsWith("ed") && f.substring(4, 6).equals("01") && f.substring(24, 30).equals(join));
    }

    /** The installer's flat linked, the study's remotes (class 5) listed and the one of the given model opened. */
    private static MainActivity studyRemote(String models) throws Exception {
        MainActivity home = LinkedHome.openHome("test", "ZV20120101");
        RecyclerView functions = LinkedHome.openRoom(home, 1);
        List<?> classes = ((BaseQuickAdapter<?, ?>) functions.getAdapter()).getData();
        int custom = 0;
        while (!"Custom".equals(((ClassesBean) classes.get(custom)).getModels())) custom++;
        functions.scrollToPosition(custom);
        LinkedHome.laidOut(functions).findViewHolderForAdapterPosition(custom).itemView.performClick();
        RecyclerView items = home.rvCustom; // the remotes of the room (class 5)
        assertNotNull(await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0));
        List<?> rows = ((BaseQuickAdapter<?, ?>) items.getAdapter()).getData();
        int remote = 0;
        while (!models.equals(((com.zenvotor.smartphone.bean.ItemsBean) rows.get(remote)).getModels())) remote++;
        items.scrollToPosition(remote);
        LinkedHome.laidOut(items).findViewHolderForAdapterPosition(remote).itemView.performClick();
        return home;
    }

    @Test
    public void dynamicLightPanelButtonSendsItsJoinNumber() throws Exception {
        MainActivity home = studyRemote("Dyanmic");
        // the panel's first scene button, join number 0x010d01
        assertTrue(firstButtonSends(home, "010d01"));
    }

    /** MA-9: the player on an infrared interface offers its infrared control, whose long press syncs the codes to the panel. */
    @Test
    public void infraredPlayerSyncsItsCodesToThePanel() throws Exception {
        MainActivity home = studyRemote("Player");
        assertNotNull(await(() -> home.findViewById(R.id.tv_player).isShown()));
        home.findViewById(R.id.tv_player).performLongClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertNotNull(await(() -> home.getString(R.string.push_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }
}

/*
 * Opens the converter tool from SystemDetailsActivity and follows it against the running hosts.
 * The search list must show one converter, and its edit popup must fill in the port, data rate,
 * subnet mask and gateway. Then the parity and IP pickers are used, the settings are saved, and
 * the converter is found again with them. Network replies arrive on other threads, so every check
 * polls with short sleeps and main-looper idling, or uses LinkedHome.await. The last fragment
 * found of type NetToSerialFragment supplies the list, the dialog and the root view.
 */
package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.SystemDetailsActivity;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.custom.TipsDialog;
import com.zenvotor.smartphone.database.SystemBeanDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** DB-24: the system page opens the converter tool, which finds the converter, reads its settings and writes them (the next search finds them; a list picked in its dialog lies over it; its one Back closes it). */
@RunWith(RobolectricTestRunner.class)
public class FragmentsNetToSerialTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void searchListsConverterAndEditReadsItsSettings() throws Exception {
        SystemBean bean = new SystemBean();
        bean.setSn("A1");
        bean.setName("home");
        bean.setClientsid("c1");
        // The system is stored before the activity opens, and the same bean is passed in the
        // intent's "bean" extra.
        new SystemBeanDao(ApplicationProvider.getApplicationContext()).add(bean);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SystemDetailsActivity.class);
        intent.putExtra("bean", bean);
        SystemDetailsActivity activity = Robolectric.buildActivity(SystemDetailsActivity.class, intent).setup().get();

        activity.setNet_Serial(); // the ll_net_serial handler (ButterKnife debounces clicks across tests)
        ShadowLooper.idleMainLooper();
        NetToSerialFragment fragment = null;
        // If more than one NetToSerialFragment is present, the last one in the list is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NetToSerialFragment) fragment = (NetToSerialFragment) f;
        }
        assertNotNull(fragment);
        RecyclerView list = fragment.rootView.findViewById(R.id.rl_serial_list);
        // Waits up to about 5 seconds for the search reply to fill the list, then requires exactly
        // one converter.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // The RecyclerView must be laid out before a view holder exists for position 0.
        View row = LinkedHome.laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("zenvotor.ip2serial.2", ((TextView) row.findViewById(R.id.tv_serial_name)).getText().toString().trim());
        assertEquals("127.0.0.2(02:00:00:00:0A:01)", ((TextView) row.findViewById(R.id.tv_serial_adr)).getText().toString());

        row.findViewById(R.id.img_edit).performClick();
        PopupWindow popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        TextView port = popup.getContentView().findViewById(R.id.tv_port);
        // The settings are read back asynchronously; an empty port field means the reply has not
        // been shown yet.
        for (int i = 0; i < 50 && port.getText().length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("8899", port.getText().toString());
        assertEquals("115200", ((TextView) popup.getContentView().findViewById(R.id.et_data1)).getText().toString());
        assertEquals("255.255.255.0", ((TextView) popup.getContentView().findViewById(R.id.tv_subnet_mask)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) popup.getContentView().findViewById(R.id.tv_gateway)).getText().toString());

        // the parity list lies over the converter's dialog (so it takes the taps); Odd is picked
        popup.getContentView().findViewById(R.id.rl_data4).performClick();
        View parities = TipsDialog.popupWindow.getContentView().getRootView();
        // The list's window token must equal the dialog's decor view token, so the list is
        // attached to the dialog's window.
        assertEquals(fragment.getDialog().getWindow().getDecorView().getWindowToken(), ((WindowManager.LayoutParams) parities.getLayoutParams()).token);
        // Position 1 in the parity list is Odd, and seek_yes confirms the choice.
        LinkedHome.laidOut(parities.findViewById(R.id.rv_else)).findViewHolderForAdapterPosition(1).itemView.performClick();
        parities.findViewById(R.id.seek_yes).performClick();

        // an address picker moved and left with Back leaves no octets for the gateway's picker
        popup.getContentView().findViewById(R.id.tv_address).performClick();
        PopupWindow picker = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        // NumberPicker.setValueInternal is called with notify set to true so the change listener
        // fires as it would when the wheel is turned by hand.
        java.lang.reflect.Method turn = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        turn.invoke(picker.getContentView().findViewById(R.id.picker_1), 10, true); // its first wheel turned by hand
        // The picker is dismissed without confirming, so nothing it showed may carry over to the
        // gateway's picker.
        picker.dismiss();
        popup.getContentView().findViewById(R.id.tv_gateway).performClick();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        // Confirming the gateway picker unchanged must keep the gateway at 127.0.0.1.
        assertEquals("127.0.0.1", ((TextView) popup.getContentView().findViewById(R.id.tv_gateway)).getText().toString());

        // written, the converter is found again under its new name and IP, with odd parity
        ((TextView) popup.getContentView().findViewById(R.id.et_name)).setText("Hall");
        ((TextView) popup.getContentView().findViewById(R.id.tv_address)).setText("127.0.0.3");
        popup.getContentView().findViewById(R.id.tv_saver).performClick();
        // Saving succeeds when the set_ok toast is shown.
        assertNotNull(LinkedHome.await(() -> activity.getString(R.string.set_ok).equals(ShadowToast.getTextOfLatestToast())));
        // setImgRefresh starts a new search, which must find the converter under its written name
        // and IP.
        fragment.setImgRefresh();
        assertNotNull(LinkedHome.await(() -> list.getAdapter().getItemCount() == 1));
        View found = LinkedHome.laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hall", ((TextView) found.findViewById(R.id.tv_serial_name)).getText().toString().trim());
        assertEquals("127.0.0.3(02:00:00:00:0A:01)", ((TextView) found.findViewById(R.id.tv_serial_adr)).getText().toString());
        found.findViewById(R.id.img_edit).performClick();
        TextView parity = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_data4);
        // Reopening the edit popup must read the parity back as odd.
        assertNotNull(LinkedHome.await(() -> parity.getText().toString().equals(activity.getString(R.string.odd_s))));

        // the dialog's one Back closes it
        android.app.Dialog dialog = fragment.getDialog();
        // oneBack finds the dialog's single Back control, and the test waits until the dialog is
        // no longer showing.
        LinkedHome.oneBack(fragment.rootView).performClick();
        assertNotNull(LinkedHome.await(() -> !dialog.isShowing()));
    }
}

/*
 * Long-presses a player colour key on the control screen, enters a new name in the dialog that
 * opens and confirms it. The test then polls the local point table until the new name appears,
 * since the rename goes through the cloud host first.
 */
package com.zenvotor.smartphone.fragment;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.activity.MainActivity;
import com.zenvotor.smartphone.database.SystemModelDao;

import hosts.HostData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** MA-24: a long press on a player colour key renames it through the cloud and stores the new name. */
@RunWith(RobolectricTestRunner.class)
public class FragmentsKeyRenameTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        // Starts the host processes that serve the cloud rename request.
        LinkedHome.startHosts();
    }

    @Test
    public void renamedKeyIsStored() throws Exception {
        // the cloud knows the key as a point of the system
        HostData.Point red = new HostData.Point();
        // The point is registered in HostData under the same system sn and id as the local point,
        // so the cloud side has a point to rename.
        red.id = "65590";
        red.category = "digitals";
        red.name = "红";
        red.nameen = "Red";
        HostData.systems.get("ZV10001").points.put(red.id, red);
        MainActivity main = FragmentsMainScreen.showing("player", "Player", "40", "digitals", "65590"); // 0x010036: red key
        main.playerOneFragment.getView().findViewById(R.id.ib_color_1).performLongClick();
        // The dialog opens asynchronously after the long click, so the test polls until one
        // exists.
        assertTrue(FragmentsMainScreen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_nameset)).setText("Netflix");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SystemModelDao dao = new SystemModelDao(main);
        // The name is stored only after the cloud answers, so the DAO is polled rather than read
        // once.
        assertTrue(FragmentsMainScreen.waitFor(() -> "Netflix".equals(dao.queryForid("ZV10001", "65590", "digitals").getName())));
    }
}

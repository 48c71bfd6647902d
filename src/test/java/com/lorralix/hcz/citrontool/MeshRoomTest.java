/*
 * Checks what the Room DAOs and the DALI device store keep, without any screen: a group is
 * inserted, renamed and deleted; a device name update changes nothing until the name is inserted;
 * and two DALI devices added with the same numbers leave one entry, holding the later type.
 */
package com.lorralix.hcz.citrontool;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.lorralix.hcz.citrontool.bean.DeviceNameBean;
import com.lorralix.hcz.citrontool.bean.GroupBean;
import com.lorralix.hcz.citrontool.dao.DataBase;
import com.lorralix.hcz.citrontool.dao.DeviceNameDao;
import com.lorralix.hcz.citrontool.dao.GroupDao;
import com.lorralix.telinkblemeshlib.models.UartDaliDevice;
import com.lorralix.telinkblemeshlib.models.UartDaliManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** MT-10, MT-13, MT-15, MT-27: groups, device names and DALI devices kept in Room. */
@RunWith(RobolectricTestRunner.class)
public class MeshRoomTest {

    @Test
    public void groupsAndNamesRoundTrip() throws Exception {
        // Clears DataBase's static instance field so init builds the database again for this test.
        Field instance = DataBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = ApplicationProvider.getApplicationContext();
        DataBase.Companion.init(app);

        GroupDao groups = DataBase.Companion.getAppDatabase().groupDao();
        groups.insertGroup(new GroupBean(0, "home", "Hall", 0x8001, 0));
        // The rename returns the number of rows changed: one group matches network "home" and id
        // 0x8001.
        assertEquals(1, groups.updateGroupName("Lobby", "home", 0x8001));
        List<GroupBean> all = groups.getAllGroup("home");
        assertEquals("Lobby", all.get(0).getName());
        groups.deleteGroup(all.get(0));
        assertEquals(0, groups.getAllGroup("home").size());

        DeviceNameDao names = DataBase.Companion.getAppDatabase().deviceNameDao();
        // Before any insert no row matches, so the update changes 0 rows and adds nothing.
        assertEquals(0, names.updateDeviceName("Desk", "home", "A4:C1:38:00:00:01"));
        names.insertDevice(new DeviceNameBean(0, "home", "Desk", "A4:C1:38:00:00:01"));
        assertEquals(1, names.updateDeviceName("Desk lamp", "home", "A4:C1:38:00:00:01"));
    }

    @Test
    public void daliDevicesAreKeptPerGateway() {
        Application app = ApplicationProvider.getApplicationContext();
        // Both devices are added with the same numbers, 3 and 7; reading gateway 7 afterwards
        // finds one entry whose type is the later one, DT8_CCT.
        UartDaliManager.getInstance().addNewDeviceManually(new UartDaliDevice(3, 7, UartDaliDevice.DEVICE_TYPE_DT6), app);
        UartDaliManager.getInstance().addNewDeviceManually(new UartDaliDevice(3, 7, UartDaliDevice.DEVICE_TYPE_DT8_CCT), app);
        List<UartDaliDevice> devices = UartDaliManager.getInstance().getExistDevices(7, app);
        assertEquals(1, devices.size());
        assertEquals(UartDaliDevice.DEVICE_TYPE_DT8_CCT, devices.get(0).getDeviceType());
    }
}

/*
 * Sends real UDP frames through ControlWithUdp.sendUdpBag and SignWithUdp.signUdpBag to the
 * controller started by LinkedHome.startHosts. Every reply arrives through the replies::add
 * callback into one queue, and each test waits for a lower-cased reply containing an expected hex
 * fragment. The helpers build the inputs. controllers() also stores the controller row through
 * ControllersBeanDao, and system() fills in the sn, group, client id, controller id, idcode and
 * mode that a frame carries.
 */
package com.zenvotor.smartphone.control;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.zenvotor.smartphone.activity.LinkedHome;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.ControllersBeanDao;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** MA-13 / DA: the app's UDP frames, cipher and reply parsing against the stand-in LAN controller. */
@RunWith(RobolectricTestRunner.class)
public class HostsControllerTest {
    /**
     * JUnit builds a new instance for every test, so each test starts with its own empty reply
     * queue.
     */
    private final BlockingQueue<String> replies = new LinkedBlockingQueue<>();

    /**
     * The controller is started once for the whole class, before any frame is sent.
     */
    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    /**
     * The controller row is saved through the DAO as well as returned in the list, and its IP is
     * read from the "hosts.broadcast" system property.
     */
    private List<ControllersBean> controllers(Context context) {
        ControllersBean c = new ControllersBean();
        c.setSid("1");
        c.setControllersid("1001");
        c.setSn("ZV10001");
        c.setIdcode("1a2b3c4d");
        c.setIp(System.getProperty("hosts.broadcast"));
        new ControllersBeanDao(context).add(c);
        List<ControllersBean> list = new ArrayList<>();
        list.add(c);
        return list;
    }

    private SystemBean system() {
        SystemBean s = new SystemBean();
        s.setSn("ZV10001");
        s.setGroupid("1");
        s.setClientsid("300");
        s.setControllersid("1001");
        s.setIdcode("1a2b3c4d");
        s.setMode(1);
        return s;
    }

    private static SystemModel point(String id, String category, String model, String type) {
        SystemModel point = new SystemModel();
        point.setId(id);
        point.setCategory(category);
        point.setModel(model);
        point.setType(type);
        return point;
    }

    /**
     * Waits at most 5 seconds in total, not 5 seconds per reply. Replies that do not match are
     * taken off the queue and dropped, so a later await will not see them. Once the deadline has
     * passed, poll gets a non-positive timeout and only drains replies already queued. Returns
     * null when nothing matches.
     */
    private String await(String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (String r; (r = replies.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (r.toLowerCase().contains(part)) return r.toLowerCase();
        }
        return null;
    }

    @Test
    public void lightSwitchedOnReadsBackOn() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        List<ControllersBean> controllers = controllers(context);
        SystemModel light = point("65537", "digitals", "Light", "01");
        ControlWithUdp.sendUdpBag(context, system(), controllers, 0, light, "", "31", false, replies::add);
        // The state report must carry the light's fragment, and the assertion below checks that it
        // ends with the value "31" that was sent.
        String state = await("01000181");
        assertNotNull(state);
        assertTrue(state.endsWith("31"));

        // A "7b" sign frame is answered by a reply containing "fb". That dump must list the light
        // with the value it was just given.
        SignWithUdp.signUdpBag(context, system(), controllers, "7b", "", 0, System.getProperty("hosts.broadcast"), "", replies::add);
        String dump = await("fb");
        assertNotNull(dump);
        assertTrue(dump.contains("810100010031"));
    }

    /** SY-3: a system whose version strings have five characters is linked: its sign frame (7c) goes out and is answered. */
    @Test
    public void signOfASystemWithFiveCharacterVersionsIsAnswered() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SystemBean system = system();
        system.setGuid("guid-demo");
        system.setVision("10203");
        system.setLogicvision("10001");
        // A sign frame of type "7c" for a system whose vision and logicvision are five characters
        // long is answered with a reply containing "fc01".
        SignWithUdp.signUdpBag(context, system, controllers(context), "7c", "", 0, System.getProperty("hosts.broadcast"), "", replies::add);
        assertNotNull(await("fc01"));
    }

    @Test
    public void daliLightSwitchedOnReportsItsLevel() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        List<ControllersBean> controllers = controllers(context);
        SystemModel dali = point("65536", "dali", "Dali", "00");
        // Each DALI command string is checked by its own reply fragment. The first command's reply
        // contains "0101c00207", the second's "0101e002a0fe".
        ControlWithUdp.sendUdpBag(context, system(), controllers, 0, dali, "", "0101C00700", false, replies::add);
        assertNotNull(await("0101c00207"));
        ControlWithUdp.sendUdpBag(context, system(), controllers, 0, dali, "", "0101E0A000", false, replies::add);
        assertNotNull(await("0101e002a0fe"));
    }

    @Test
    public void musicMenuComesBackAsJsonOfThePoint() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SystemModel player = point("65800", "serials", "Music", "03");
        ControlWithUdp.sendUdpBag(context, system(), controllers(context), 0, player, "", "{\"cmd\":\"Z1getTopMenu\",\"arg\":{}}", false, replies::add);
        String reply = await("{");
        assertNotNull(reply);
        assertTrue(reply.startsWith("010108"));
        JSONObject menu = new JSONObject(reply.substring(8));
        assertTrue(menu.getString("cmd").equals("gettopmenu") && menu.getJSONArray("list").length() > 0);
    }

    @Test
    public void bleBridgeSearchReportsAFoundLight() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SystemModel bridge = point("00", "bluetooth", "Scene", "0");
        // The last argument is true for this bluetooth bridge point. The search must first be
        // acknowledged and then report a found device.
        ControlWithUdp.sendUdpBag(context, system(), controllers(context), 0, bridge, "", "010101030300" + "01003c", true, replies::add);
        assertNotNull(await("010101030300010000"));
        assertNotNull(await("0101011009000001a1b2c3d4e5f6"));
    }

    /** MA-5: a command to every controller (id 0) with a controller index past the list goes out, keyed and addressed as the first controller's, and is answered. */
    @Test
    public void commandToAllControllersWithAnIndexPastTheListIsSent() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SystemModel all = point("0", "digitals", "Scene", "01");
        // The controller index is 1 while the list holds one controller, and the point id is "0".
        ControlWithUdp.sendUdpBag(context, system(), controllers(context), 1, all, "", "31", false, replies::add);
        assertNotNull(await("00000081"));
    }
}

/*
 * Plays the controller's side of a page request. It reads the UDP client's session key, seals a
 * payload with it, wraps the payload in a frame and pushes it from the fake controller. It then
 * waits for the home's title to switch to the music item.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.LinkedHome.await;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.udp.UdpClient;

import hosts.ControllerHost;

import java.net.InetSocketAddress;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MA-35: the controller asks the control screen to show a page (frame 86, F8): the item's page opens. */
@RunWith(RobolectricTestRunner.class)
public class JobsPageJumpTest {

    @BeforeClass
    public static void startHosts() throws Exception {
        LinkedHome.startHosts();
    }

    @Test
    public void pageRequestFromTheControllerOpensTheMusicItem() throws Exception {
        MainActivity home = LinkedHome.openHome();
        // secKey is private, so reflection reads it. await retries until the singleton holds a
        // key, and the checked IllegalAccessException is rethrown as an AssertionError because the
        // lambda cannot throw it.
        java.lang.reflect.Field secKey = UdpClient.class.getDeclaredField("secKey");
        secKey.setAccessible(true);
        String key = (String) await(() -> {
            try {
                return secKey.get(UdpClient.getInstance());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // controller 1001 (0x3e9), join = subpage 41 (the room's music item), type f8, value 31: show it
        String sealed = ControllerHost.encrypt(key, "00000001" + "31");
        // The length field is the sealed payload's byte count (half its hex length), written as
        // eight hex digits; a 32-character payload gives 00000010.
        String frame = "ed" + "01" + "86" + "000000012c" + "000003e9" + "000029" + "f8" + "000000" + "00"
                + String.format("%08x", sealed.length() / 2) + sealed;
        ControllerHost.push(new InetSocketAddress("127.0.0.1", 7695), frame);
        TextView title = home.findViewById(R.id.tv_system_name);
        // Either title passes, so the check holds whichever language the app runs in.
        assertNotNull(await(() -> "背景音乐".contentEquals(title.getText()) || "Background music".contentEquals(title.getText())));
    }
}

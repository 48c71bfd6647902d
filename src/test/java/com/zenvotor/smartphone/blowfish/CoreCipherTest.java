/*
 * Ties the key derivation in ControlWithUdp.getCode to the BlowfishECB cipher. The same derived
 * key must encrypt and decrypt a frame payload, and a different key must give a different cipher
 * text.
 */
package com.zenvotor.smartphone.blowfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The LAN payload cipher with the keys ControlWithUdp derives. */
@RunWith(RobolectricTestRunner.class)
public class CoreCipherTest {
    private static ControllersBean controller(String idcode) {
        ControllersBean c = new ControllersBean();
        c.setIdcode(idcode);
        return c;
    }

    @Test
    public void payloadRoundTripsUnderTheDerivedKeys() {
        List<ControllersBean> controllers = Arrays.asList(controller("1a2b3c4d"), controller("000000ff"));
        SystemModel point = new SystemModel();
        point.setId("65537");
        // Point id 65537 with controller index 1 gives the first expected key. With point id "0"
        // the key ends in the second controller's idcode, as the next assertion shows.
        String xorKey = ControlWithUdp.getCode(controllers, point, 1);
        assertEquals("SmartINZenvoTor1a2b3cb2", xorKey);
        point.setId("0");
        assertEquals("SmartINZenvoTor000000ff", ControlWithUdp.getCode(controllers, point, 1));

        // 4-byte content length + content, as sendWay builds it; zero-padded to a whole block.
        String payload = "00000001" + "30";
        String cipher = new BlowfishECB(xorKey.getBytes()).encrypt(payload);
        // The 10 payload characters round up to two 8-byte Blowfish blocks, so the cipher text is
        // 16 characters long.
        assertEquals(16, cipher.length());
        assertEquals(payload + "000000", BlowfishECB.Asc2BDHex(new BlowfishECB(xorKey.getBytes()).decrypt(cipher)));
        // Encrypting the same payload under the other controller's key must not give the same
        // cipher text.
        assertNotEquals(cipher, new BlowfishECB("SmartINZenvoTor000000ff".getBytes()).encrypt(payload));
    }
}

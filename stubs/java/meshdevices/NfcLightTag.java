// Stand-in for the NFC tag inside a mesh light (MT-30): an NFC-A tag of 4-byte pages, as the
// platform's android.nfc.tech.NfcA reaches it through the tag service (INfcTag). It answers
// PWD_AUTH (1B + password: PACK), READ (30 page: 16 bytes from that page) and WRITE (A2 page + 4
// bytes: ACK; pages from AUTH0 on only after PWD_AUTH). Page 7 holds the light's product id; the
// light reads a write of 55 01 01 01 to page 0x45 as "reset" and goes back to the factory network.
package meshdevices;

import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public class NfcLightTag extends INfcTag.Default {

    static final int PAGES = 0xE7;
    static final int AUTH0 = 0x10;
    static final int RESET_PAGE = 0x45;

    public final byte[] memory = new byte[PAGES * 4];
    private final byte[] password = new byte[4];
    private final MeshLights lights;
    private final MeshLights.Node node;
    private boolean authenticated;

    private NfcLightTag(MeshLights lights, MeshLights.Node node) {
        this.lights = lights;
        this.node = node;
        byte[] mac = node.macBytes();
        System.arraycopy(mac, 0, memory, 0, 6);
        // product id, big-endian: 0x03 for a light, then its sub type (01 dimmer, 02 CCT)
        memory[28] = (byte) (node.type1 == 0x01 ? 0x03 : node.type1);
        memory[31] = (byte) node.type2;
    }

    /** The tag of the node's light, as the platform hands it to an app that found it. */
    public static Tag tag(MeshLights lights, MeshLights.Node node) {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0);
        nfcA.putByteArray("atqa", new byte[]{0x44, 0x00});
        Tag tag = new Tag(node.macBytes(), new int[]{1}, new Bundle[]{nfcA}, 1, 0L, new NfcLightTag(lights, node));
        // Robolectric's NfcA.connect() only sets a flag and never reaches the tag service, so the
        // tag is marked connected to NFC-A here, as the service's connect would
        tag.setConnectedTechnology(1);
        return tag;
    }

    @Override
    public int connect(int handle, int technology) {
        authenticated = false;
        return 0;
    }

    @Override
    public int reconnect(int handle) {
        authenticated = false;
        return 0;
    }

    @Override
    public boolean isPresent(int handle) {
        return true;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 253;
    }

    @Override
    public synchronized TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        int op = data.length > 0 ? data[0] & 0xFF : -1;
        int page = data.length > 1 ? data[1] & 0xFF : PAGES;
        if (op == 0x1B && data.length == 5) {
            authenticated = Arrays.equals(password, Arrays.copyOfRange(data, 1, 5));
            return authenticated ? new TransceiveResult(TransceiveResult.RESULT_SUCCESS, new byte[]{0, 0})
                    : new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
        }
        if (op == 0x30 && page < PAGES) {
            byte[] out = new byte[16];
            for (int i = 0; i < 16; i++) {
                out[i] = memory[(page * 4 + i) % memory.length];
            }
            return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, out);
        }
        if (op == 0xA2 && data.length == 6 && page < PAGES && (page < AUTH0 || authenticated)) {
            System.arraycopy(data, 2, memory, page * 4, 4);
            if (page == RESET_PAGE && Arrays.equals(Arrays.copyOfRange(data, 2, 6), new byte[]{0x55, 0x01, 0x01, 0x01})) {
                new Handler(Looper.getMainLooper()).post(() -> lights.reset(node));
            }
            return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, new byte[]{0x0A});
        }
        return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
    }
}

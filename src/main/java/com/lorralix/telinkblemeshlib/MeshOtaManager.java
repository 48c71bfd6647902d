/*
 * Sends a firmware image from the app assets to the logged-in node through
 * MeshManager.writeOtaData. getLatestOtaFile picks the highest-version asset for a device type.
 * startOta loads that asset, checks the login, installs a disconnect watcher and starts the
 * sendPacket loop on a main-thread handler. The loop writes one packet every 20 ms until it sends
 * the end packet. The flags isRunning, index and firmware are shared by startOta, stopOta,
 * sendPacket and failed on one process-wide singleton.
 */
package com.lorralix.telinkblemeshlib;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorralix.telinkblemeshlib.callback.NodeCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Updates the firmware of the logged-in node with a file bundled in the assets folder "ota",
 * named "&lt;rawValue1&gt;&lt;rawValue2&gt;_&lt;version&gt;.bin" in hex, e.g. "0101_V1.3.bin". The file goes to
 * the OTA characteristic in packets of a 2-byte index (LE) and 16 bytes; a last packet with index
 * 0xFFFF ends it.
 */
public class MeshOtaManager {

    public enum FailedReason {
        disconnected, invalidOtaFile, connectOvertime
    }

    /**
     * The handlers default to no-ops, so callers override only the ones they need.
     */
    public abstract static class Callback {

        public void didUpdateFailed(MeshOtaManager manager, FailedReason reason) {
        }

        public void didUpdateProgress(MeshOtaManager manager, int progress) {
        }

        public void didUpdateComplete() {
        }
    }

    public static class OtaFile {
        private final String path;
        private final String version;

        OtaFile(String path, String version) {
            this.path = path;
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }

    private static final String OTA_FOLDER = "ota";
    private static final long PACKET_INTERVAL = 20;

    /**
     * Holder idiom: the instance is created on the first getInstance call, under the JVM's
     * thread-safe class initialisation.
     */
    private static final class Singleton {
        private static final MeshOtaManager instance = new MeshOtaManager();
    }

    public static MeshOtaManager getInstance() {
        return Singleton.instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private byte[] firmware;
    private int index;
    private boolean isRunning = false;

    private MeshOtaManager() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** The newest bundled file for the type, or null. */
    public OtaFile getLatestOtaFile(MeshDeviceType deviceType, String vendor) {
        // Without an application context from MeshManager, no assets can be listed, so null is
        // returned.
        Context context = MeshManager.getInstance().getApplication();
        if (context == null) {
            return null;
        }
        // The prefix comes from the type bytes, e.g. (0x01, 0x01) gives "0101_". File names are
        // upper-cased before matching, so lowercase hex names also match, but the ".bin" suffix
        // must be lowercase.
        String prefix = String.format("%02X%02X_", deviceType.getRawValue1(), deviceType.getRawValue2());
        OtaFile latest = null;
        try {
            String[] files = context.getAssets().list(OTA_FOLDER);
            if (files == null) {
                return null;
            }
            for (String file : files) {
                if (!file.toUpperCase().startsWith(prefix) || !file.endsWith(".bin")) {
                    continue;
                }
                // The version is the text between the prefix and ".bin", e.g. "0101_V1.3.bin"
                // gives "V1.3".
                String version = file.substring(prefix.length(), file.length() - 4);
                if (latest == null || compareVersions(version, latest.version) > 0) {
                    latest = new OtaFile(OTA_FOLDER + "/" + file, version);
                }
            }
        } catch (IOException e) {
            // A listing failure is only logged, and null is returned because latest is still
            // unset.
            e.printStackTrace();
        }
        return latest;
    }

    /**
     * Compares runs of digits numerically, then falls back to plain string order as a tie-break.
     * Example: "V1.3" and "V1.10" split into ["","1","3"] and ["","1","10"]. The third run "3" is
     * shorter than "10", so the result is negative and V1.10 counts as newer.
     */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Leading zeros are stripped, so "01" and "1" compare equal. A run missing on one side
            // counts as an empty string.
            String p = i < x.length ? x[i].replaceFirst("^0+", "") : "";
            String q = i < y.length ? y[i].replaceFirst("^0+", "") : "";
            // Once zeros are stripped, a longer digit run is the larger number. Comparing lengths
            // before lexical order also avoids integer parsing and overflow on long runs.
            if (p.length() != q.length()) {
                return p.length() - q.length();
            }
            int c = p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return a.compareTo(b);
    }

    /**
     * Reads the whole asset into memory. A read error or an empty file reports invalidOtaFile, and
     * a missing login reports connectOvertime; both happen before any packet is sent.
     */
    public void startOta(int address, MeshNetwork network, OtaFile otaFile, Context context) {
        try (InputStream input = context.getAssets().open(otaFile.path)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            firmware = output.toByteArray();
        } catch (IOException e) {
            firmware = null;
        }
        if (firmware == null || firmware.length == 0) {
            failed(FailedReason.invalidOtaFile);
            return;
        }
        if (!MeshManager.getInstance().isLogin()) {
            failed(FailedReason.connectOvertime);
            return;
        }
        // A disconnect during the transfer fails the update. After completion or stopOta,
        // isRunning is false, so later disconnects are ignored.
        MeshManager.getInstance().setNodeCallback(new NodeCallback() {
            @Override
            public void didDisconnectNode(MeshManager manager, Boolean isActiveDisConnected, MeshNode node, BluetoothGatt gatt) {
                if (isRunning) {
                    failed(FailedReason.disconnected);
                }
            }
        });
        // Resetting index makes each run start from the first packet.
        index = 0;
        isRunning = true;
        handler.post(sendPacket);
    }

    /**
     * Ends the transfer without calling any callback.
     */
    public void stopOta() {
        isRunning = false;
        handler.removeCallbacks(sendPacket);
    }

    private final Runnable sendPacket = new Runnable() {
        @Override
        public void run() {
            if (!isRunning) {
                return;
            }
            // count is the length divided by 16, rounded up. For example, 40 bytes give 3 data
            // packets (indices 0, 1, 2) plus the 0xFFFF end packet.
            int count = (firmware.length + 15) / 16;
            byte[] packet = new byte[18];
            if (index < count) {
                packet[0] = (byte) index;
                packet[1] = (byte) (index >> 8);
                // The last data packet copies only the remaining bytes, e.g. 8 of 40, and the rest
                // of the packet stays zero.
                System.arraycopy(firmware, index * 16, packet, 2, Math.min(16, firmware.length - index * 16));
            } else {
                packet[0] = (byte) 0xFF;
                packet[1] = (byte) 0xFF;
            }
            MeshManager.getInstance().writeOtaData(packet);
            index++;
            if (callback != null) {
                // Progress counts count+1 packets, including the end packet. With count 3 it
                // reports 25, 50, 75 and 100.
                callback.didUpdateProgress(MeshOtaManager.this, Math.min(100, index * 100 / (count + 1)));
            }
            // After the end packet, index equals count+1, so the loop completes and posts nothing
            // more.
            if (index > count) {
                isRunning = false;
                if (callback != null) {
                    callback.didUpdateComplete();
                }
                return;
            }
            handler.postDelayed(this, PACKET_INTERVAL);
        }
    };

    /**
     * The running flag is cleared and any pending packet removed before notifying, so no packet
     * goes out after the failure is reported.
     */
    private void failed(FailedReason reason) {
        isRunning = false;
        handler.removeCallbacks(sendPacket);
        if (callback != null) {
            callback.didUpdateFailed(this, reason);
        }
    }
}

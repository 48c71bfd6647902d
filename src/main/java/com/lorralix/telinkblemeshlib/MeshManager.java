/*
 * Keeps one GATT connection and a small state machine on the main-looper handler. connect opens
 * the link, onServicesDiscovered starts the login, and didReadPair turns on notifications and
 * reports success. From then on, send queues 20-byte command frames for the command
 * characteristic. GATT callbacks are ignored unless they belong to the current gatt, so a closed
 * link cannot change state. Reads and writes share one queue, which starts the next operation only
 * after the previous one completes. Incoming frames are parsed by handleNotify and routed by tag
 * to the callbacks, MeshDeviceStatusNotifier, UartDaliManager or NaturalLightManager. init
 * supplies the Application that connect passes to connectGatt and that status handling uses to
 * record addresses.
 */
package com.lorralix.telinkblemeshlib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorralix.telinkblemeshlib.callback.DeviceCallback;
import com.lorralix.telinkblemeshlib.callback.NodeCallback;
import com.lorralix.telinkblemeshlib.db.MeshAddressManager;
import com.lorralix.telinkblemeshlib.models.UartDaliManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Scans for mesh nodes, connects to one, logs in to its network by name and password and then
 * sends mesh commands through it and reads the replies of every node back. All callbacks run on
 * the main thread.
 * <p>
 * Login: the pair characteristic is written with 0x0C, the name and the password (16 bytes each,
 * zero padded) and read back: 0x0D means logged in, anything else failed. A new network is set the
 * same way with 0x04 and confirmed with 0x07.
 * <p>
 * The addresses that report their state are kept as used in MeshAddressManager.
 */
@SuppressLint("MissingPermission")
public class MeshManager {

    private static final String LOG_TAG = "MeshManager";

    /**
     * The mesh service and its notify, command, OTA and pair characteristics; every queued write
     * goes to a characteristic of SERVICE_UUID.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1910");
    public static final UUID NOTIFY_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1911");
    public static final UUID COMMAND_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    public static final UUID OTA_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1913");
    public static final UUID PAIR_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1914");
    /**
     * The standard Device Information service and its firmware revision characteristic, read by
     * readFirmwareWithConnectNode.
     */
    public static final UUID DEVICE_INFO_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    /**
     * The client characteristic configuration descriptor, written with ENABLE_NOTIFICATION_VALUE
     * after login.
     */
    private static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int PAIR_LOGIN = 0x0C;
    public static final int PAIR_LOGIN_OK = 0x0D;
    public static final int PAIR_SET_NETWORK = 0x04;
    public static final int PAIR_SET_NETWORK_OK = 0x07;

    /**
     * One timer covers both connecting and logging; didReadPair cancels it once the pair reply
     * arrives.
     */
    private static final long CONNECT_TIMEOUT = 10 * 1000;

    /**
     * idle means there is no gatt. connecting lasts from connect until the login starts, logging
     * until the pair reply, and settingNetwork from setNewNetwork until its reply. Only login lets
     * commands, OTA data and firmware reads through.
     */
    private enum State {
        idle, connecting, logging, login, settingNetwork
    }

    private static final class Singleton {
        private static final MeshManager instance = new MeshManager();
    }

    public static MeshManager getInstance() {
        return Singleton.instance;
    }

    /**
     * GATT and scan callbacks, send and the connect timer run their work on this main-looper
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Application application;
    private NodeCallback nodeCallback;
    private DeviceCallback deviceCallback;

    /**
     * Starts as MeshNetwork.factory and is replaced by scanNode. It supplies the name used to
     * filter scan results, the login data, and the network under which reported addresses are
     * recorded.
     */
    private MeshNetwork network = MeshNetwork.factory;
    /**
     * Set for each scan; when true, the first matching node seen while idle is connected.
     */
    private boolean isAutoLogin = false;
    private BluetoothLeScanner scanner;
    private boolean isScanning = false;

    private BluetoothGatt gatt;
    private MeshNode connectNode;
    private State state = State.idle;

    /**
     * Each entry is a pair. {characteristic UUID, byte[] data} is a write to SERVICE_UUID, and
     * {service UUID, characteristic UUID} is a read; nextWrite tells them apart by the type of the
     * second element.
     */
    private final LinkedList<Object[]> writeQueue = new LinkedList<>();
    /**
     * True while one GATT read, write or descriptor write is outstanding; the matching callback
     * clears it and starts the next queued entry.
     */
    private boolean isWriting = false;

    private MeshManager() {
        // The listener reads deviceCallback at each update, so a callback set later still receives
        // status lists.
        MeshDeviceStatusNotifier.getInstance().setCallback(new MeshDeviceStatusNotifier.NotifierCallback() {
            @Override
            public void didUpdateMeshDevices(ArrayList<MeshDevice> meshDevices) {
                if (deviceCallback != null) {
                    deviceCallback.didUpdateMeshDevices(MeshManager.this, meshDevices);
                }
            }
        });
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void setNodeCallback(NodeCallback nodeCallback) {
        this.nodeCallback = nodeCallback;
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    MeshNetwork getNetwork() {
        return network;
    }

    MeshNode getConnectNode() {
        return connectNode;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // False when the device has no Bluetooth adapter.
        return adapter != null && adapter.isEnabled();
    }

    public boolean isLogin() {
        // Also false during settingNetwork, even though that state is only reached from login.
        return state == State.login;
    }

    // ----------------------------------------------------------------------------------------
    // Scan
    // ----------------------------------------------------------------------------------------

    public void scanNode(MeshNetwork network) {
        scanNode(network, false);
    }

    /**
     * Scans for the nodes of the network. With autoLogin the first node found is connected and
     * logged in.
     */
    public void scanNode(MeshNetwork network, boolean autoLogin) {
        // Stopping any scan and dropping any connection first keeps at most one scan and one link.
        // The network and auto-login flag are stored even if Bluetooth is off; in that case no
        // scan starts and isScanning stays false.
        stopScanNode();
        disconnect();
        this.network = network;
        this.isAutoLogin = autoLogin;
        MeshDeviceStatusNotifier.getInstance().clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        isScanning = true;
        scanner.startScan(scanCallback);
    }

    public void stopScanNode() {
        // Only stops a scan this object started; isScanning is cleared in every case.
        if (isScanning && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        isScanning = false;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Filtering happens before posting: MeshNode.make may give null, and nodes whose name
            // differs from the current network's name are dropped.
            final MeshNode node = MeshNode.make(result);
            if (node == null || !node.getName().equals(network.getName())) {
                return;
            }
            handler.post(() -> {
                // A result posted before stopScanNode runs after it and is ignored.
                if (!isScanning) {
                    return;
                }
                if (nodeCallback != null) {
                    nodeCallback.didDiscoverNode(MeshManager.this, node);
                }
                // Because the scan stops before connect, only the first matching node seen while
                // idle is joined; later results find isScanning false.
                if (isAutoLogin && state == State.idle) {
                    stopScanNode();
                    connect(node);
                }
            });
        }
    };

    // ----------------------------------------------------------------------------------------
    // Connection and login
    // ----------------------------------------------------------------------------------------

    public void connect(MeshNode node) {
        if (node == null) {
            return;
        }
        // An existing link is closed without a didDisconnectNode callback, unlike disconnect().
        if (gatt != null) {
            closeGatt();
        }
        connectNode = node;
        state = State.connecting;
        handler.removeCallbacks(connectTimeout);
        // The timer is reset, so each connect gets the full ten seconds.
        handler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        // autoConnect is false, so the connection is attempted directly rather than in the
        // background.
        gatt = node.getDevice().connectGatt(application, false, gattCallback);
    }

    public void disconnect() {
        handler.removeCallbacks(connectTimeout);
        // With no gatt there is nothing to report; only the state is reset.
        if (gatt == null) {
            state = State.idle;
            return;
        }
        BluetoothGatt oldGatt = gatt;
        MeshNode oldNode = connectNode;
        // Read before closeGatt, which resets the state to idle.
        boolean wasConnected = state != State.idle;
        closeGatt();
        if (wasConnected && nodeCallback != null) {
            // Reports true here; a link dropped from the node's side is reported with false from
            // onConnectionStateChange.
            nodeCallback.didDisconnectNode(this, true, oldNode, oldGatt);
        }
    }

    private void closeGatt() {
        // gatt is set to null first, so late callbacks of the old connection fail their gatt
        // check. Clearing the queue keeps pending frames from reaching the next connection.
        // Callers must make sure gatt is not null.
        BluetoothGatt oldGatt = gatt;
        gatt = null;
        state = State.idle;
        writeQueue.clear();
        isWriting = false;
        oldGatt.disconnect();
        oldGatt.close();
    }

    /**
     * Once login or settingNetwork is reached the timeout does nothing, so a leftover timer cannot
     * drop a working link.
     */
    private final Runnable connectTimeout = () -> {
        if (state == State.connecting || state == State.logging) {
            failToConnect();
        }
    };

    private void failToConnect() {
        MeshNode node = connectNode;
        // Captured before closeGatt resets the state, to choose between the login and the connect
        // failure callbacks.
        boolean logging = state == State.logging;
        handler.removeCallbacks(connectTimeout);
        if (gatt != null) {
            closeGatt();
        }
        if (nodeCallback == null) {
            return;
        }
        if (logging) {
            nodeCallback.didFailToLoginNode(this);
        } else {
            nodeCallback.didFailToConnectNode(this, node);
        }
    }

    private static byte[] makePairData(int opcode, MeshNetwork network) {
        // The frame is 33 bytes: the opcode, then the name in bytes 1-16 and the password in bytes
        // 17-32. Both are UTF-8, cut at 16 bytes and zero padded; e.g. a 5-byte name fills bytes
        // 1-5 and leaves 6-16 zero.
        byte[] data = new byte[33];
        data[0] = (byte) opcode;
        byte[] name = network.getName().getBytes(StandardCharsets.UTF_8);
        byte[] password = network.getPassword().getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, data, 1, Math.min(16, name.length));
        System.arraycopy(password, 0, data, 17, Math.min(16, password.length));
        return data;
    }

    private BluetoothGattCharacteristic getCharacteristic(UUID serviceUuid, UUID uuid) {
        // Null when there is no link, no such service or no such characteristic.
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    private void login() {
        // The read is queued behind the write, so the node's answer is read only after the login
        // data has been written; didReadPair handles it.
        state = State.logging;
        write(PAIR_UUID, makePairData(PAIR_LOGIN, network));
        read(SERVICE_UUID, PAIR_UUID);
    }

    /** Moves the logged-in node to another network; the answer is didConfirmNewNetwork. */
    void setNewNetwork(MeshNetwork newNetwork) {
        // Without a login the answer is an immediate false, and the state is unchanged.
        if (state != State.login) {
            if (nodeCallback != null) {
                nodeCallback.didConfirmNewNetwork(this, false);
            }
            return;
        }
        // Until the pair reply arrives, send drops commands because the state is no longer login.
        state = State.settingNetwork;
        write(PAIR_UUID, makePairData(PAIR_SET_NETWORK, newNetwork));
        read(SERVICE_UUID, PAIR_UUID);
    }

    private void didReadPair(byte[] value) {
        // A null or empty reply counts as opcode 0, which fails both the login and the network
        // check.
        int opcode = value == null || value.length == 0 ? 0 : value[0] & 0xFF;
        if (state == State.logging) {
            handler.removeCallbacks(connectTimeout);
            if (opcode != PAIR_LOGIN_OK) {
                Log.i(LOG_TAG, "login failed " + opcode);
                failToConnect();
                return;
            }
            state = State.login;
            BluetoothGattCharacteristic notify = getCharacteristic(SERVICE_UUID, NOTIFY_UUID);
            if (notify != null) {
                // Notifications need both the local flag and the descriptor write to the node;
                // isWriting blocks the queue until onDescriptorWrite.
                gatt.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor descriptor = notify.getDescriptor(CCC_UUID);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    if (gatt.writeDescriptor(descriptor)) {
                        isWriting = true;
                    }
                }
            }
            // didLoginNode is sent even when the notify characteristic or its descriptor is
            // missing.
            if (nodeCallback != null) {
                nodeCallback.didLoginNode(this, connectNode);
            }
        } else if (state == State.settingNetwork) {
            // The state returns to login whatever the answer, so commands flow again after a
            // refused network change.
            state = State.login;
            boolean isSuccess = opcode == PAIR_SET_NETWORK_OK;
            if (nodeCallback != null) {
                nodeCallback.didConfirmNewNetwork(this, isSuccess);
            }
        }
    }

    /**
     * Each method posts its work to the handler and drops the event unless bluetoothGatt is the
     * current gatt, so callbacks from a closed link are ignored.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            handler.post(() -> {
                if (bluetoothGatt != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (nodeCallback != null) {
                        nodeCallback.didConnectNode(MeshManager.this, connectNode);
                    }
                    // The login waits for service discovery, which continues in
                    // onServicesDiscovered.
                    bluetoothGatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop before login counts as a connect or login failure. After login, the
                    // link is closed and reported as a disconnect with false.
                    if (state == State.connecting || state == State.logging) {
                        failToConnect();
                        return;
                    }
                    MeshNode node = connectNode;
                    closeGatt();
                    if (nodeCallback != null) {
                        nodeCallback.didDisconnectNode(MeshManager.this, false, node, bluetoothGatt);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            handler.post(() -> {
                // Acts only while connecting. The status code is not checked, and a missing pair
                // characteristic fails the connect.
                if (bluetoothGatt != gatt || state != State.connecting) {
                    return;
                }
                if (getCharacteristic(SERVICE_UUID, PAIR_UUID) == null) {
                    failToConnect();
                    return;
                }
                login();
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (bluetoothGatt != gatt) {
                    return;
                }
                // Each completed operation clears isWriting and starts the next queued read or
                // write.
                isWriting = false;
                nextWrite();
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                if (bluetoothGatt != gatt) {
                    return;
                }
                isWriting = false;
                nextWrite();
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            // The UUID and value are taken here, and the value is cloned before posting, so the
            // task uses the bytes from this callback.
            final UUID uuid = characteristic.getUuid();
            final byte[] data = value == null ? null : value.clone();
            handler.post(() -> {
                if (bluetoothGatt != gatt) {
                    return;
                }
                // nextWrite runs after the reply is handled, so a descriptor write started by
                // didReadPair claims the queue first.
                isWriting = false;
                if (PAIR_UUID.equals(uuid)) {
                    didReadPair(data);
                } else if (FIRMWARE_UUID.equals(uuid) && nodeCallback != null) {
                    // The firmware is decoded as UTF-8 and trimmed; a null value reports an empty
                    // string.
                    String firmware = data == null ? "" : new String(data, StandardCharsets.UTF_8).trim();
                    nodeCallback.didGetFirmware(MeshManager.this, firmware);
                }
                nextWrite();
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            // Older Android versions call this overload; it forwards the characteristic's current
            // value to the overload above.
            onCharacteristicRead(bluetoothGatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Only frames from the notify characteristic are handled; others and null values are
            // dropped before posting.
            if (!NOTIFY_UUID.equals(characteristic.getUuid()) || value == null) {
                return;
            }
            final byte[] data = value.clone();
            handler.post(() -> {
                // Frames that arrive after close, or for an old gatt, are dropped.
                if (bluetoothGatt == gatt && state != State.idle) {
                    handleNotify(data);
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(bluetoothGatt, characteristic, characteristic.getValue());
        }
    };

    // ----------------------------------------------------------------------------------------
    // Writes: one GATT operation at a time
    // ----------------------------------------------------------------------------------------

    private void write(UUID uuid, byte[] data) {
        writeQueue.add(new Object[]{uuid, data});
        nextWrite();
    }

    private void read(UUID serviceUuid, UUID uuid) {
        writeQueue.add(new Object[]{serviceUuid, uuid});
        nextWrite();
    }

    @SuppressWarnings("deprecation")
    private void nextWrite() {
        // Loops until one operation has started, the queue is empty or the link is gone. An entry
        // whose characteristic is missing, or whose GATT call returns false, is dropped and the
        // loop moves on.
        while (!isWriting && !writeQueue.isEmpty() && gatt != null) {
            Object[] item = writeQueue.removeFirst();
            if (item[1] instanceof UUID) {
                BluetoothGattCharacteristic characteristic = getCharacteristic((UUID) item[0], (UUID) item[1]);
                if (characteristic != null && gatt.readCharacteristic(characteristic)) {
                    isWriting = true;
                }
            } else {
                BluetoothGattCharacteristic characteristic = getCharacteristic(SERVICE_UUID, (UUID) item[0]);
                if (characteristic == null) {
                    continue;
                }
                characteristic.setValue((byte[]) item[1]);
                if (gatt.writeCharacteristic(characteristic)) {
                    isWriting = true;
                }
            }
        }
    }

    /** Sends a command through the logged-in node; nothing is sent without a login. */
    public void send(MeshCommand command) {
        if (command == null) {
            return;
        }
        // Posted, so send can be called from any thread. The login state is checked when the task
        // runs, and the sequence number is taken then, in call order.
        handler.post(() -> {
            if (state != State.login) {
                Log.i(LOG_TAG, "not logged in, command dropped");
                return;
            }
            write(COMMAND_UUID, command.getCommandData());
        });
    }

    /** Sends the commands one after another, interval milliseconds apart. */
    public void sendCommands(ArrayList<MeshCommand> commands, long interval) {
        for (int i = 0; i < commands.size(); i++) {
            final MeshCommand command = commands.get(i);
            // Command i is posted i times interval ms from now; e.g. three commands with a 200 ms
            // interval go at 0, 200 and 400 ms. Each one still passes send's login check at its
            // own time.
            handler.postDelayed(() -> send(command), i * interval);
        }
    }

    void writeOtaData(byte[] data) {
        // Not posted, unlike send: the state is checked at the moment of the call, and the data is
        // dropped without a login.
        if (state == State.login) {
            write(OTA_UUID, data);
        }
    }

    /** Asks every node for its state; the answers arrive through DeviceCallback. */
    public void scanMeshDevices() {
        send(MeshCommand.requestMeshDevices());
    }

    public void readFirmwareWithConnectNode() {
        handler.post(() -> {
            // The result arrives as didGetFirmware from onCharacteristicRead.
            if (state == State.login) {
                read(DEVICE_INFO_UUID, FIRMWARE_UUID);
            }
        });
    }

    // ----------------------------------------------------------------------------------------
    // Notifications
    // ----------------------------------------------------------------------------------------

    private void handleNotify(byte[] data) {
        // makeWithNotifyData rejects frames under 20 bytes; the payload is param plus user data,
        // at indexes 0-9.
        MeshCommand command = MeshCommand.makeWithNotifyData(data);
        if (command == null) {
            return;
        }
        byte[] payload = command.getPayload();
        switch (command.getTag()) {
            case MeshCommand.TAG_LIGHT_STATUS: {
                ArrayList<MeshDevice> devices = new ArrayList<>();
                // Each node takes four bytes: address, online flag, brightness, and one byte that
                // is not read. With ten payload bytes the loop reads only i = 0 and 4, so a frame
                // holds at most two nodes. E.g. 05 01 32 gives node 5 on at 50, 05 01 00 gives
                // node 5 off, and 05 00 with any brightness gives node 5 offline.
                for (int i = 0; i + 3 < payload.length; i += 4) {
                    int address = payload[i] & 0xFF;
                    // Only 8-bit addresses fit here; entries with address 0 are skipped.
                    if (address == 0) {
                        continue;
                    }
                    int brightness = payload[i + 2] & 0xFF;
                    MeshDevice.State deviceState;
                    if ((payload[i + 1] & 0xFF) == 0) {
                        deviceState = MeshDevice.State.offline;
                    } else {
                        deviceState = brightness == 0 ? MeshDevice.State.off : MeshDevice.State.on;
                    }
                    devices.add(new MeshDevice(address, deviceState, brightness));
                }
                if (!devices.isEmpty()) {
                    // Each reported address is recorded as used for the current network. Without
                    // init nothing is recorded, but the notifier still gets the list.
                    if (application != null) {
                        for (MeshDevice device : devices) {
                            MeshAddressManager.getInstance(application).append(device.getAddress(), network);
                        }
                    }
                    MeshDeviceStatusNotifier.getInstance().addMeshDevices(devices);
                }
                break;
            }
            case MeshCommand.TAG_RESPONSE_ADDRESS: {
                // The address comes from payload bytes 0-1, low byte first, the MAC from bytes 2-7
                // and the type bytes from 8-9. The connected node learns its short address when
                // its MAC text matches, ignoring case.
                int address = (payload[0] & 0xFF) | ((payload[1] & 0xFF) << 8);
                byte[] macData = new byte[6];
                System.arraycopy(payload, 2, macData, 0, 6);
                MeshDeviceType type = new MeshDeviceType(payload[8], payload[9]);
                if (connectNode != null && connectNode.getMacAddress().equalsIgnoreCase(PairingRun.macText(macData))) {
                    connectNode.setShortAddress(address);
                }
                if (nodeCallback != null) {
                    nodeCallback.didGetDeviceAddress(this, address);
                }
                if (deviceCallback != null) {
                    deviceCallback.didUpdateDeviceType(this, address, type, macData);
                }
                break;
            }
            case MeshCommand.TAG_RESPONSE_GROUPS: {
                ArrayList<Integer> groups = new ArrayList<>();
                // Each of the ten payload bytes is checked. 0xFF bytes are skipped, and the others
                // become group ids with bit 0x8000 set; e.g. 0x01 gives 0x8001.
                for (byte b : payload) {
                    if ((b & 0xFF) != 0xFF) {
                        groups.add(0x8000 | (b & 0xFF));
                    }
                }
                if (deviceCallback != null) {
                    deviceCallback.didGetGroups(this, command.getSrc(), groups);
                }
                break;
            }
            case MeshCommand.TAG_RESPONSE_ON_OFF_DURATION: {
                byte[] userData = command.getUserData();
                // Uses the same three-byte, low-byte-first layout that setLightOnOffDuration
                // writes; src is the answering node.
                int duration = (userData[0] & 0xFF) | ((userData[1] & 0xFF) << 8) | ((userData[2] & 0xFF) << 16);
                if (deviceCallback != null) {
                    deviceCallback.didGetLightOnOffDuration(this, command.getSrc(), duration);
                }
                break;
            }
            case MeshCommand.TAG_RESPONSE_UART_DALI:
                UartDaliManager.getInstance().receive(command);
                break;
            case MeshCommand.TAG_RESPONSE_NATURAL_LIGHT:
                NaturalLightManager.getInstance().handleCommand(command);
                break;
            // Other tags, including the request tags, are ignored.
            default:
                break;
        }
    }
}

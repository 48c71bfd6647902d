/*
 * Builds mesh command frames and parses received ones. The static factories set the tag,
 * destination, param and user data, and getCommandData packs them with the next sequence number
 * into the 20-byte frame that MeshManager writes. makeWithNotifyData reverses that layout for the
 * frames MeshManager receives. Multi-byte numbers are stored low byte first throughout. The nested
 * UartDali factories share one layout for gateway commands, and the natural light commands share
 * another.
 */
package com.lorralix.telinkblemeshlib;

import com.lorralix.telinkblemeshlib.models.NaturalLight;

import java.util.ArrayList;

/**
 * One mesh frame of 20 bytes, as written to the command characteristic and as read from the
 * notify characteristic: sequence number (3), src (2 LE), dst (2 LE), tag (1), vendor id 0x0211
 * (2), param (1), user data (9).
 */
public class MeshCommand {

    /**
     * Tags go into frame byte 7; MeshManager.handleNotify switches on the response tags to route
     * replies.
     */
    static final int TAG_LIGHT_ON_OFF = 0xD0;
    static final int TAG_BRIGHTNESS = 0xD2;
    static final int TAG_REPLACE_ADDRESS = 0xE0;
    static final int TAG_RESPONSE_ADDRESS = 0xE1;
    static final int TAG_RESET_NETWORK = 0xE3;
    static final int TAG_GROUP_ACTION = 0xD7;
    static final int TAG_GET_GROUPS = 0xDD;
    static final int TAG_RESPONSE_GROUPS = 0xD4;
    static final int TAG_GET_STATUS = 0xDA;
    static final int TAG_LIGHT_STATUS = 0xDC;
    static final int TAG_ON_OFF_DURATION = 0xF8;
    static final int TAG_RESPONSE_ON_OFF_DURATION = 0xF9;
    static final int TAG_UART_DALI = 0xE8;
    static final int TAG_RESPONSE_UART_DALI = 0xE9;
    static final int TAG_NATURAL_LIGHT = 0xEA;
    static final int TAG_RESPONSE_NATURAL_LIGHT = 0xEB;

    /**
     * ADDRESS_CONNECT_NODE (0) is the destination used by changeConnectNodeAddress; ADDRESS_ALL is
     * the destination of requestMeshDevices.
     */
    static final int ADDRESS_CONNECT_NODE = 0x0000;
    static final int ADDRESS_ALL = 0xFFFF;

    /**
     * Shared by all commands in the process and advanced on each getCommandData call, so building
     * the same command twice uses two sequence numbers.
     */
    private static int seqNo = 1;

    /**
     * Stays 0 for built commands; only makeWithNotifyData fills it from a received frame.
     */
    private int src = 0;
    private int dst;
    private int tag;
    private int param;
    /**
     * Always nine bytes; the factories fill it by index and leave unset bytes zero.
     */
    private byte[] userData = new byte[9];

    MeshCommand(int tag, int dst) {
        this.tag = tag;
        this.dst = dst;
    }

    /**
     * Returns the live array, not a copy, so changes made by the caller alter this command.
     */
    public byte[] getUserData() {
        return userData;
    }

    public int getSrc() {
        return src;
    }

    public int getDst() {
        return dst;
    }

    public int getTag() {
        return tag;
    }

    public int getParam() {
        return param;
    }

    /** Param and user data as one 10-byte payload. */
    byte[] getPayload() {
        // Payload index 0 is param and indexes 1-9 are user data, matching the indexes setPayload
        // takes; MeshManager reads replies from this array.
        byte[] payload = new byte[10];
        payload[0] = (byte) param;
        System.arraycopy(userData, 0, payload, 1, 9);
        return payload;
    }

    /**
     * Index 0 sets param and indexes 1-9 set user data byte index-1; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    void setPayload(int index, int value) {
        if (index == 0) {
            param = value & 0xFF;
        } else {
            userData[index - 1] = (byte) value;
        }
    }

    byte[] getCommandData() {
        // Masked to 24 bits because three bytes carry it; e.g. seqNo 0x123456 gives bytes 56 34
        // 12.
        int sno = seqNo++ & 0xFFFFFF;
        byte[] data = new byte[20];
        data[0] = (byte) sno;
        data[1] = (byte) (sno >> 8);
        data[2] = (byte) (sno >> 16);
        data[3] = (byte) src;
        data[4] = (byte) (src >> 8);
        data[5] = (byte) dst;
        data[6] = (byte) (dst >> 8);
        data[7] = (byte) tag;
        // The vendor id is written low byte first.
        data[8] = 0x11;
        data[9] = 0x02;
        data[10] = (byte) param;
        System.arraycopy(userData, 0, data, 11, 9);
        return data;
    }

    static MeshCommand makeWithNotifyData(byte[] data) {
        // A null frame or one shorter than 20 bytes gives null. Bytes past 20 are ignored, and the
        // sequence number and vendor bytes are not kept.
        if (data == null || data.length < 20) {
            return null;
        }
        // Tag and destination go through the constructor; src, param and user data are set
        // directly, with each byte masked to 0-255.
        MeshCommand command = new MeshCommand(data[7] & 0xFF, (data[5] & 0xFF) | ((data[6] & 0xFF) << 8));
        command.src = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
        command.param = data[10] & 0xFF;
        System.arraycopy(data, 11, command.userData, 0, 9);
        return command;
    }

    // ----------------------------------------------------------------------------------------
    // Lights and groups
    // ----------------------------------------------------------------------------------------

    /** Delay in milliseconds before the node switches. */
    public static MeshCommand turnOnOff(int address, boolean isOn, int delay) {
        // delay goes into user data bytes 0-1, low byte first; e.g. 1000 ms gives E8 03. Bits
        // above 16 are dropped.
        MeshCommand cmd = new MeshCommand(TAG_LIGHT_ON_OFF, address);
        cmd.param = isOn ? 0x01 : 0x00;
        cmd.userData[0] = (byte) delay;
        cmd.userData[1] = (byte) (delay >> 8);
        return cmd;
    }

    /** Brightness 0-100. */
    public static MeshCommand setBrightness(int address, int brightness) {
        MeshCommand cmd = new MeshCommand(TAG_BRIGHTNESS, address);
        // Clamped, e.g. 150 sends 100 and -5 sends 0.
        cmd.param = Math.max(0, Math.min(100, brightness));
        return cmd;
    }

    public static MeshCommand requestMeshDevices() {
        // Sent to every address with param 0x10; MeshManager turns frames tagged TAG_LIGHT_STATUS
        // into MeshDevice lists.
        MeshCommand cmd = new MeshCommand(TAG_GET_STATUS, ADDRESS_ALL);
        cmd.param = 0x10;
        return cmd;
    }

    public static MeshCommand getLightOnOffDuration(int address) {
        // Same tag as setLightOnOffDuration; the two are told apart by param 0x00 here and 0x01
        // there.
        MeshCommand cmd = new MeshCommand(TAG_ON_OFF_DURATION, address);
        cmd.param = 0x00;
        return cmd;
    }

    /** Duration in seconds. */
    public static MeshCommand setLightOnOffDuration(int address, int duration) {
        // Duration goes into user data bytes 0-2, low byte first; e.g. 3600 s gives 10 0E 00.
        // MeshManager decodes TAG_RESPONSE_ON_OFF_DURATION from the same three bytes.
        MeshCommand cmd = new MeshCommand(TAG_ON_OFF_DURATION, address);
        cmd.param = 0x01;
        cmd.userData[0] = (byte) duration;
        cmd.userData[1] = (byte) (duration >> 8);
        cmd.userData[2] = (byte) (duration >> 16);
        return cmd;
    }

    public static MeshCommand resetNetwork(int address) {
        // Only param 0x01 is set; user data stays zero.
        MeshCommand cmd = new MeshCommand(TAG_RESET_NETWORK, address);
        cmd.param = 0x01;
        return cmd;
    }

    /** Asks every node at the address (a light or a group) for its address, MAC and type. */
    public static MeshCommand requestAddressMac(int address) {
        // Uses the address-change tag with 0xFF in param and in user data byte 0, the two bytes
        // that changeAddress fills with the new address.
        MeshCommand cmd = new MeshCommand(TAG_REPLACE_ADDRESS, address);
        cmd.param = 0xFF;
        cmd.userData[0] = (byte) 0xFF;
        return cmd;
    }

    public static MeshCommand requestMacDeviceType(int address) {
        // Builds the same frame as requestAddressMac; both names produce identical bytes.
        return requestAddressMac(address);
    }

    /** The node at address moves to newAddress only if its MAC is macData. */
    public static MeshCommand changeAddress(int address, int newAddress, byte[] macData) {
        // The new address is split: low byte in param, high byte in user data byte 0, and the MAC
        // goes into bytes 1-6. E.g. 0x0105 gives param 05 and byte 0 01.
        MeshCommand cmd = new MeshCommand(TAG_REPLACE_ADDRESS, address);
        cmd.param = newAddress & 0xFF;
        cmd.userData[0] = (byte) (newAddress >> 8);
        // A null MAC leaves bytes 1-6 zero. A shorter MAC fills only its own length, and a longer
        // one is cut to six bytes.
        if (macData != null) {
            System.arraycopy(macData, 0, cmd.userData, 1, Math.min(6, macData.length));
        }
        return cmd;
    }

    public static MeshCommand changeConnectNodeAddress(int newAddress) {
        // Same address layout as changeAddress, but sent to address 0 with no MAC bytes.
        MeshCommand cmd = new MeshCommand(TAG_REPLACE_ADDRESS, ADDRESS_CONNECT_NODE);
        cmd.param = newAddress & 0xFF;
        cmd.userData[0] = (byte) (newAddress >> 8);
        return cmd;
    }

    public static MeshCommand getGroups(int address) {
        MeshCommand cmd = new MeshCommand(TAG_GET_GROUPS, address);
        // Param 0x08 and user data byte 0 0x01. MeshManager decodes frames tagged
        // TAG_RESPONSE_GROUPS into group ids with bit 0x8000 set.
        cmd.param = 0x08;
        cmd.userData[0] = 0x01;
        return cmd;
    }

    public static MeshCommand addGroup(int groupId, int address) {
        // Param 0x01 here and 0x00 in deleteGroup choose the action. The group id goes into user
        // data bytes 0-1, low byte first; e.g. 0x8001 gives 01 80.
        MeshCommand cmd = new MeshCommand(TAG_GROUP_ACTION, address);
        cmd.param = 0x01;
        cmd.userData[0] = (byte) groupId;
        cmd.userData[1] = (byte) (groupId >> 8);
        return cmd;
    }

    public static MeshCommand deleteGroup(int groupId, int address) {
        MeshCommand cmd = new MeshCommand(TAG_GROUP_ACTION, address);
        cmd.param = 0x00;
        cmd.userData[0] = (byte) groupId;
        cmd.userData[1] = (byte) (groupId >> 8);
        return cmd;
    }

    /** Every light in the group answers with its address. */
    public static MeshCommand getGroupDevices(int groupId) {
        // Builds the same frame as requestAddressMac, with the group id as the destination.
        return requestAddressMac(groupId);
    }

    // ----------------------------------------------------------------------------------------
    // Natural light: user data byte 0 is 0x60 + mode - 1; replies come back in the same form
    // ----------------------------------------------------------------------------------------

    private static MeshCommand makeNaturalLight(int address, int action, int code) {
        // Param is the action code: 0x00 in getNaturalLight, 0x01 in setNaturalLight, 0x02 in
        // enableNaturalLight, 0x03 in disableNaturalLight and 0x04 in getNaturalLightCurrentState.
        MeshCommand cmd = new MeshCommand(TAG_NATURAL_LIGHT, address);
        cmd.param = action;
        cmd.userData[0] = (byte) code;
        return cmd;
    }

    private static int naturalLightCode(NaturalLight.Mode mode) {
        // E.g. a mode whose value is 1 gives 0x60, and value 3 gives 0x62. The fixed 0x60 used by
        // the current-state and disable commands equals mode value 1.
        return 0x60 + NaturalLight.getModeValue(mode) - 1;
    }

    public static MeshCommand getNaturalLightCurrentState(int address) {
        return makeNaturalLight(address, 0x04, 0x60);
    }

    public static MeshCommand getNaturalLight(int address, NaturalLight.Mode mode, int hour) {
        MeshCommand cmd = makeNaturalLight(address, 0x00, naturalLightCode(mode));
        // hour goes into user data byte 1 and is cut to 8 bits.
        cmd.userData[1] = (byte) hour;
        return cmd;
    }

    public static ArrayList<MeshCommand> setNaturalLight(int address, NaturalLight naturalLight, NaturalLight.Mode mode) {
        // Builds one command per item, in item order; an empty item list gives an empty list.
        // MeshManager.sendCommands can send them with a gap between each.
        ArrayList<MeshCommand> commands = new ArrayList<>();
        for (NaturalLight.Item item : naturalLight.getItems()) {
            MeshCommand cmd = makeNaturalLight(address, 0x01, naturalLightCode(mode));
            // Hour, minute and brightness fill user data bytes 1-3, and cct fills byte 7; bytes
            // 4-6 and 8 stay zero.
            cmd.userData[1] = (byte) item.getHour();
            cmd.userData[2] = (byte) item.getMinute();
            cmd.userData[3] = (byte) item.getBrightness();
            cmd.userData[7] = (byte) item.getCct();
            commands.add(cmd);
        }
        return commands;
    }

    public static MeshCommand enableNaturalLight(int address, NaturalLight.Mode mode) {
        return makeNaturalLight(address, 0x02, naturalLightCode(mode));
    }

    public static MeshCommand disableNaturalLight(int address) {
        return makeNaturalLight(address, 0x03, 0x60);
    }

    /**
     * Commands for DALI gear behind a UART-DALI gateway. Param is the command type; user data is
     * the DALI address, the code and up to seven values. Replies come back with param 0x5A.
     */
    public static class UartDali {

        public static final int TYPE_CONFIG = 0x01;
        public static final int TYPE_CONTROL = 0x02;
        public static final int TYPE_QUERY = 0x03;
        public static final int TYPE_SCENE_DT8_RGB = 0x04;
        public static final int TYPE_SYSTEM_FAIL_DT8_RGB = 0x05;
        public static final int TYPE_POWER_ON_DT8_RGB = 0x06;
        public static final int TYPE_DISCOVER = 0x07;
        public static final int TYPE_TERMINATE_DISCOVERING = 0x08;

        public static final int DISCOVER_ALL = 0x00;
        public static final int DISCOVER_WITHOUT_SHORT_ADDRESS_SHALL_REACT = 0xFF;

        public static final int CONTROL_OFF = 0x00;
        public static final int CONTROL_GO_TO_LAST_LEVEL = 0x0A;
        public static final int CONTROL_DIRECT_ARC_POWER_CONTROL = 0xFE;
        public static final int CONTROL_GO_TO_SCENE = 0x10;
        public static final int CONTROL_ACTIVATE_CCT = 0xE7;
        public static final int CONTROL_ACTIVATE_XY = 0xE0;
        public static final int CONTROL_ACTIVATE_RGBWAF = 0xEB;

        public static final int QUERY_ACTUAL_LEVEL = 0x30;
        public static final int QUERY_MAX_LEVEL = 0x0E;
        public static final int QUERY_MIN_LEVEL = 0x0F;
        public static final int QUERY_FADE_TIME_OR_FADE_RATE = 0x10;
        public static final int QUERY_GROUPS0_7 = 0x11;
        public static final int QUERY_GROUPS8_15 = 0x12;
        public static final int QUERY_CCT_COOLEST = 0x16;
        public static final int QUERY_PHYSICAL_COOLEST = 0x17;
        public static final int QUERY_CCT_WARMEST = 0x18;
        public static final int QUERY_PHYSICAL_WARMEST = 0x19;
        public static final int QUERY_POWER_ON_LEVEL = 0x34;
        public static final int QUERY_SYSTEM_FAILURE_LEVEL = 0x38;
        public static final int QUERY_SCENE_VALUE = 0x3C;

        /**
         * User data byte 0 is the DALI address, byte 1 the code and bytes 2-8 up to seven values.
         * Null values leave bytes 2-8 zero, and any extra values are dropped.
         */
        private static MeshCommand make(int gatewayAddress, int type, int daliAddress, int code, byte[] values) {
            MeshCommand cmd = new MeshCommand(TAG_UART_DALI, gatewayAddress);
            cmd.param = type;
            cmd.userData[0] = (byte) daliAddress;
            cmd.userData[1] = (byte) code;
            if (values != null) {
                System.arraycopy(values, 0, cmd.userData, 2, Math.min(7, values.length));
            }
            return cmd;
        }

        public static MeshCommand discoverDevice(int gatewayAddress, int mode) {
            // Discovery and its termination both use DALI address 0xFF; the discover mode travels
            // as the code.
            return make(gatewayAddress, TYPE_DISCOVER, 0xFF, mode, null);
        }

        public static MeshCommand terminateDiscovering(int gatewayAddress) {
            return make(gatewayAddress, TYPE_TERMINATE_DISCOVERING, 0xFF, 0, null);
        }

        public static MeshCommand controlDevice(int gatewayAddress, int daliAddress, int control) {
            return make(gatewayAddress, TYPE_CONTROL, daliAddress, control, null);
        }

        public static MeshCommand controlDevice(int gatewayAddress, int daliAddress, int control, byte[] values) {
            return make(gatewayAddress, TYPE_CONTROL, daliAddress, control, values);
        }

        public static MeshCommand queryDevice(int gatewayAddress, int daliAddress, int query) {
            return make(gatewayAddress, TYPE_QUERY, daliAddress, query, null);
        }

        public static MeshCommand queryDevice(int gatewayAddress, int daliAddress, int query, byte[] values) {
            return make(gatewayAddress, TYPE_QUERY, daliAddress, query, values);
        }

        public static MeshCommand configDevice(int gatewayAddress, int daliAddress, int code, byte[] values) {
            return make(gatewayAddress, TYPE_CONFIG, daliAddress, code, values);
        }

        public static MeshCommand setSceneDt8Rgb(int gatewayAddress, int daliAddress, int scene, byte[] values) {
            return make(gatewayAddress, TYPE_SCENE_DT8_RGB, daliAddress, scene, values);
        }

        public static MeshCommand setSystemFailDt8Rgb(int gatewayAddress, int daliAddress, byte[] values) {
            // The system-fail and power-on setters both send code 0; only the command type tells
            // them apart.
            return make(gatewayAddress, TYPE_SYSTEM_FAIL_DT8_RGB, daliAddress, 0, values);
        }

        public static MeshCommand setPowerOnDt8Rgb(int gatewayAddress, int daliAddress, byte[] values) {
            return make(gatewayAddress, TYPE_POWER_ON_DT8_RGB, daliAddress, 0, values);
        }
    }
}

/*
 * Connects an app to DALI lighting devices that sit behind UART gateways on the mesh. Public
 * methods encode requests as MeshCommand.UartDali commands and hand them to the MeshManager
 * singleton. receive decodes gateway replies: it rebuilds each frame from the command param and
 * user data, reads a two-byte response tag, checks the length, and routes the frame to a handler.
 * Handlers unpack the bytes into ints or string-keyed data point maps and post them to the main
 * thread through one shared Callback, while DataCallback sees every raw frame. Discovered devices
 * are stored per gateway through UartDaliDeviceManager, which discoverDevices clears first.
 */
package com.lorralix.telinkblemeshlib.models;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorralix.telinkblemeshlib.MeshCommand;
import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager;
import com.lorralix.telinkblemeshlib.util.HexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide singleton holding the two listener references and a main-thread Handler. No
 * per-device state is kept here; device lists live in UartDaliDeviceManager.
 */
public class UartDaliManager {


    /**
     * Command-type value that handleCommandOK checks to recognise configuration acknowledgements.
     * The CONTROL and QUERY values are declared beside it but are not compared anywhere in this
     * class.
     */
    public static final int RESPONSE_COMMAND_TYPE_CONFIG = 1;
    public static final int RESPONSE_COMMAND_TYPE_CONTROL = 2;
    public static final int RESPONSE_COMMAND_TYPE_QUERY = 3;

    private HashMap<Integer, GatewayData> uartGatewayDatas = new HashMap<>();

    private Callback callback;
    private DataCallback dataCallback;

    /**
     * Bound to the main Looper, so every Callback and DataCallback method runs on the UI thread,
     * whatever thread calls receive.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the instance is built when getInstance first touches SingleHolder. JVM class
     * initialisation makes that creation happen once, even under concurrent first calls.
     */
    private static class SingleHolder {
        private static UartDaliManager instance = new UartDaliManager();
    }

    private UartDaliManager() {
    }

    public static UartDaliManager getInstance() {
        return SingleHolder.instance;
    }

    /**
     * Replaces any earlier listener; passing null silences the typed events. Handlers read the
     * field when the posted runnable runs, not when it is posted, so a listener swapped in between
     * still receives the pending event.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives every frame in receive, including ones too short to carry a tag. Like callback, it
     * is read at delivery time on the main thread.
     */
    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Reads only the locally stored list for this gateway; no mesh traffic is sent, so the result
     * reflects the last discovery or the last manual edit.
     */
    public List<UartDaliDevice> getExistDevices(int gatewayAddress, Context context) {
        return UartDaliDeviceManager.getInstance(context).getDevices(gatewayAddress);
    }

    /**
     * Clearing the gateway's stored devices before sending the discover command means the list is
     * rebuilt only from the discovery replies that reach didFoundDevice.
     */
    public void discoverDevices(int gatewayAddress, Context context) {
        UartDaliDeviceManager.getInstance(context).deleteAll(gatewayAddress);
        // The discover mode constant is passed through unchanged; its meaning belongs to
        // MeshCommand.UartDali.
        MeshCommand discover = MeshCommand.UartDali.discoverDevice(gatewayAddress, MeshCommand.UartDali.DISCOVER_WITHOUT_SHORT_ADDRESS_SHALL_REACT);
        MeshManager.getInstance().send(discover);
    }

    /**
     * Ends a discovery in progress on this gateway. Any discover-end reply is handled by
     * handleDiscoverEnd like any other.
     */
    public void stopDiscoverDevices(int gatewayAddress) {
        MeshCommand cmd = MeshCommand.UartDali.terminateDiscovering(gatewayAddress);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Mutates the caller's device object: the type changes and its data points are reset to the
     * defaults for the new type before it is saved. Values set for the old type are therefore
     * lost. Nothing is sent over the mesh.
     */
    public void changeDeviceTypeManually(UartDaliDevice device, String newDeviceType, Context context) {
        device.setDeviceType(newDeviceType);
        device.setDataPoints(UartDaliDevice.getDefaultDataPoints(newDeviceType));
        UartDaliDeviceManager.getInstance(context).insertOrUpdate(device);
    }

    /**
     * Local-only insert or overwrite. Whether an existing row is matched depends on
     * UartDaliDeviceManager's key, which deleteDeviceManually passes as DALI address plus gateway
     * address.
     */
    public void addNewDeviceManually(UartDaliDevice device, Context context) {
        UartDaliDeviceManager.getInstance(context).insertOrUpdate(device);
    }

    /**
     * Deletes by the pair (DALI address, gateway address), so the same DALI address on another
     * gateway is untouched.
     */
    public void deleteDeviceManually(UartDaliDevice device, Context context) {
        UartDaliDeviceManager.getInstance(context).delete(device.getDaliAddress(), device.getGatewayAddress());
    }

    public void deleteAllDeviceManually(int gatewayAddress, Context context) {
        UartDaliDeviceManager.getInstance(context).deleteAll(gatewayAddress);
    }

    /**
     * Turns a data point map into zero or more control commands, one per recognised group of keys.
     * Each group is sent independently, in this order: ON_OFF, BRIGHTNESS, COLOR_TEMPERATURE, X/Y,
     * RGB. A map holding both BRIGHTNESS and COLOR_TEMPERATURE therefore sends two commands.
     */
    public void updateDataPoints(int gatewayAddress, int daliAddress, HashMap<String, Object> dataPoints) {
        // A null or empty map sends nothing and returns quietly.
        if (dataPoints == null || dataPoints.isEmpty()) {
            return;
        }

        try {
            if (dataPoints.containsKey("ON_OFF")) {
                // The value must be a Boolean; casting Object to boolean unboxes it. A wrong type
                // throws ClassCastException and is caught below, while commands already sent stay
                // sent.
                boolean isOn = (boolean) dataPoints.get("ON_OFF");

                MeshCommand cmd;
                // On restores the last level rather than sending a specific one; a brightness in
                // the same map is sent separately afterwards.
                if (isOn) {
                    cmd = MeshCommand.UartDali.controlDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.CONTROL_GO_TO_LAST_LEVEL);
                } else {
                    cmd = MeshCommand.UartDali.controlDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.CONTROL_OFF);
                }
                MeshManager.getInstance().send(cmd);
            }

            if (dataPoints.containsKey("BRIGHTNESS")) {
                int brightness = (int) dataPoints.get("BRIGHTNESS");

                // Only the low 8 bits survive the cast, so 300 becomes 44 (300 − 256).
                byte[] values = new byte[]{(byte) brightness};
                MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.CONTROL_DIRECT_ARC_POWER_CONTROL, values);
                MeshManager.getInstance().send(cmd);
            }

            if (dataPoints.containsKey("COLOR_TEMPERATURE")) {
                int cct = (int) dataPoints.get("COLOR_TEMPERATURE");

                // Big-endian split into two bytes: 4000 (0x0FA0) is sent as 0x0F, 0xA0.
                byte[] values = new byte[]{(byte) ((cct >> 8) & 0xFF), (byte) (cct & 0xFF)};
                MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.CONTROL_ACTIVATE_CCT, values);
                MeshManager.getInstance().send(cmd);
            }

            // Both X and Y must be present; a map with only one of them sends no colour command.
            if (dataPoints.containsKey("X") && dataPoints.containsKey("Y")) {
                int x = (int) dataPoints.get("X");
                int y = (int) dataPoints.get("Y");

                // Four bytes, X then Y, each high byte first. For example, x = 0x5555 and y =
                // 0x5A3C give 0x55, 0x55, 0x5A, 0x3C.
                byte values[] = new byte[]{(byte) ((x >> 8) & 0xFF), (byte) (x & 0xFF), (byte) ((y >> 8) & 0xFF), (byte) (y & 0xFF)};
                MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.CONTROL_ACTIVATE_XY, values);
                MeshManager.getInstance().send(cmd);
            }

            // RED, GREEN and BLUE are all required; WHITE and AMBER are optional.
            if (dataPoints.containsKey("RED") && dataPoints.containsKey("GREEN")
                    && dataPoints.containsKey("BLUE")) {
                int r = (int) dataPoints.get("RED");
                int g = (int) dataPoints.get("GREEN");
                int b = (int) dataPoints.get("BLUE");

                // A missing WHITE or AMBER channel is sent as 255.
                int w = 255;
                if (dataPoints.containsKey("WHITE")) {
                    w = (int) dataPoints.get("WHITE");
                }
                int a = 255;
                if (dataPoints.containsKey("AMBER")) {
                    a = (int) dataPoints.get("AMBER");
                }

                // Six-byte payload R, G, B, W, A, then a fixed trailing 0xFF. Each channel keeps
                // only its low byte.
                byte[] values = new byte[]{(byte) r, (byte) g, (byte) b, (byte) w, (byte) a, (byte) 0xFF};
                MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.CONTROL_ACTIVATE_RGBWAF, values);
                MeshManager.getInstance().send(cmd);
            }


        } catch (Exception e) {
            // The exception only reaches the stack trace and the caller gets no signal. Any
            // commands sent before the failing cast have already gone out.
            e.printStackTrace();
        }

    }

    /**
     * Chooses between two queries by group number: 0..7 (and any value at or below 7, including
     * negatives) uses the 0–7 query, and anything higher uses the 8–15 query. The reply comes back
     * as a bitmask through handleGroupsResponse0_7 or handleGroupsResponse8_15.
     */
    public void getDeviceGroups(int gatewayAddress, int daliAddress, int group) {
        int query;
        if (group <= 7) {
            query = MeshCommand.UartDali.QUERY_GROUPS0_7;
        } else {
            query = MeshCommand.UartDali.QUERY_GROUPS8_15;
        }

        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, query);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Sends config code 0x8 with the group as one byte. handleCommandOK maps an OK reply carrying
     * the same code to didAddDeviceToGroup.
     */
    public void addDeviceToGroup(int gatewayAddress, int daliAddress, int group) {
        byte[] values = new byte[]{(byte) group};
        MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x8, values);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Config code 0x9, matched in handleCommandOK to didRemoveDeviceFromGroup.
     */
    public void removeDeviceFromGroup(int gatewayAddress, int daliAddress, int group) {
        byte[] values = new byte[]{(byte) group};
        MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x9, values);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Fixes the DALI address at 0xFF and delegates to the three-argument form.
     */
    public void executeScene(int gatewayAddress, int scene) {
        executeScene(gatewayAddress, 0xFF, scene);
    }

    /**
     * The scene number is truncated to one byte and sent as the go-to-scene control payload.
     */
    public void executeScene(int gatewayAddress, int daliAddress, int scene) {
        byte[] values = new byte[]{(byte) scene};
        MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.CONTROL_GO_TO_SCENE, values);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * The reply arrives as one of the four scene-value tags, chosen by device type, and is decoded
     * by the matching handleSceneValue method.
     */
    public void getDeviceSceneValue(int gatewayAddress, int daliAddress, int scene) {
        byte[] values = new byte[]{(byte) scene};
        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_SCENE_VALUE, values);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Stores a scene on the device using the encoding for deviceType. dataPoints must not be null,
     * and deviceType must not be null, since switching on a null String throws
     * NullPointerException. A type other than the five listed cases sends nothing. Missing keys
     * fall back to 255 for level and channels, or 0xFFFF for colour words.
     */
    public void setDeviceSceneValue(int gatewayAddress, int daliAddress, int scene, HashMap<String, Object> dataPoints, String deviceType) {
        int brightness = 255;
        if (dataPoints.containsKey("BRIGHTNESS")) {
            brightness = (int) dataPoints.get("BRIGHTNESS");
        }

        // DT6, CCT and XY use configDevice with codes 0xE, 0x35 and 0x34 (the same codes
        // handleCommandOK reports as scene updates). RGBW and RGBWA use the dedicated
        // setSceneDt8Rgb builder instead.
        switch (deviceType) {
            case "DT6":
                byte[] values = new byte[]{(byte) scene, (byte) brightness};
                MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0xE, values);
                MeshManager.getInstance().send(cmd);
                break;
            case "DT8 CCT":
                int cct = 0xFFFF;
                if (dataPoints.containsKey("COLOR_TEMPERATURE")) {
                    cct = (int) dataPoints.get("COLOR_TEMPERATURE");
                }
                // Casting to byte and storing the result in an int sign-extends it, so 0xFF
                // becomes −1. The (byte) cast in the array below restores the same 0xFF bit
                // pattern, so the bytes sent are unchanged.
                int c0 = (byte) ((cct >> 8) & 0xFF);
                int c1 = (byte) (cct & 0xFF);

                // Payload: scene, level, CCT high byte, CCT low byte. With no COLOR_TEMPERATURE
                // key, the last two bytes are 0xFF, 0xFF.
                byte[] cctValues = new byte[]{(byte) scene, (byte) brightness, (byte) c0, (byte) c1};
                MeshCommand cctCmd = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x35, cctValues);
                MeshManager.getInstance().send(cctCmd);
                break;
            case "DT8 XY":
                int x = 0xFFFF;
                int y = 0xFFFF;
                if (dataPoints.containsKey("X")) {
                    x = (int) dataPoints.get("X");
                }
                if (dataPoints.containsKey("Y")) {
                    y = (int) dataPoints.get("Y");
                }
                int x0 = (byte) ((x >> 8) & 0xFF);
                int x1 = (byte) (x & 0xFF);
                int y0 = (byte) ((y >> 8) & 0xFF);
                int y1 = (byte) (y & 0xFF);

                // Payload: scene, level, then X and Y, each high byte first.
                byte[] xyValues = new byte[]{(byte) scene, (byte) brightness, (byte) x0, (byte) x1, (byte) y0, (byte) y1};
                MeshCommand xyCmd = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x34, xyValues);
                MeshManager.getInstance().send(xyCmd);
                break;
            // Both RGB types share one encoding. Unlike the other cases, the scene goes as its own
            // builder argument rather than as the first payload byte.
            case "DT8 RGBW":
            case "DT8 RGBWA":

                int red = 255;
                int green = 255;
                int blue = 255;
                int white = 255;
                int amber = 255;

                if (dataPoints.containsKey("RED")) {
                    red = (int) dataPoints.get("RED");
                }
                if (dataPoints.containsKey("GREEN")) {
                    green = (int) dataPoints.get("GREEN");
                }
                if (dataPoints.containsKey("BLUE")) {
                    blue = (int) dataPoints.get("BLUE");
                }
                if (dataPoints.containsKey("WHITE")) {
                    white = (int) dataPoints.get("WHITE");
                }
                if (dataPoints.containsKey("AMBER")) {
                    amber = (int) dataPoints.get("AMBER");
                }

                // Seven bytes: level, R, G, B, W, A, and a fixed trailing 0xFF.
                byte[] rgbValues = new byte[]{(byte) brightness, (byte) red, (byte) green, (byte) blue, (byte) white, (byte) amber, (byte) 0xFF};
                MeshCommand rgbCmd = MeshCommand.UartDali.setSceneDt8Rgb(gatewayAddress, daliAddress, scene, rgbValues);
                MeshManager.getInstance().send(rgbCmd);
                break;
        }

    }

    /**
     * Only the level query is sent. Which actual-level tag comes back (DT6 or a DT8 variant)
     * decides how many colour bytes handleQueryActualLevel reads.
     */
    public void getDeviceActualDataPoints(int gatewayAddress, int daliAddress) {
        MeshCommand command = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_ACTUAL_LEVEL);
        MeshManager.getInstance().send(command);
    }

    /**
     * Minimum then maximum are sent as one two-item list through sendCommands with an argument of
     * 500. Each reply is delivered separately by handleQueryMinLevel and handleQueryMaxLevel.
     */
    public void getLevelRange(int gatewayAddress, int daliAddress) {
        MeshCommand minCommand = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_MIN_LEVEL);
        MeshCommand maxCommand = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_MAX_LEVEL);
        ArrayList<MeshCommand> commands = new ArrayList<>();
        commands.add(minCommand);
        commands.add(maxCommand);

        MeshManager.getInstance().sendCommands(commands, 500);
    }

    /**
     * The warmest query is listed before the coolest. The replies map to handleQueryMinCct and
     * handleQueryMaxCct by tag, not by the order in which they arrive.
     */
    public void getCctRange(int gatewayAddress, int daliAddress) {
        MeshCommand cctWarmest = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_CCT_WARMEST);
        MeshCommand cctCoolest = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_CCT_COOLEST);
        ArrayList<MeshCommand> commands = new ArrayList<>();
        commands.add(cctWarmest);
        commands.add(cctCoolest);
        MeshManager.getInstance().sendCommands(commands, 500);
    }

    /**
     * Same shape as getCctRange, but using the physical-limit queries. The replies arrive as the
     * PHYSICAL_MIN/MAX_CCT tags.
     */
    public void getCctPhysicalRange(int gatewayAddress, int daliAddress) {
        MeshCommand cctWarmest = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_PHYSICAL_WARMEST);
        MeshCommand cctCoolest = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_PHYSICAL_COOLEST);
        ArrayList<MeshCommand> commands = new ArrayList<>();
        commands.add(cctWarmest);
        commands.add(cctCoolest);
        MeshManager.getInstance().sendCommands(commands, 500);
    }

    /**
     * A single query; the reply tag varies by device type and is decoded by
     * handleQuerySystemFailureState.
     */
    public void getSystemFailureState(int gatewayAddress, int daliAddress) {
        MeshCommand command = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_SYSTEM_FAILURE_LEVEL);
        MeshManager.getInstance().send(command);
    }

    public void getPowerOnState(int gatewayAddress, int daliAddress) {
        MeshCommand command = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_POWER_ON_LEVEL);
        MeshManager.getInstance().send(command);
    }

    /**
     * One reply byte carries both settings; handleQueryFadeTimeAndFadeRate splits it into two
     * nibbles.
     */
    public void getFadeTimeAndFadeRate(int gatewayAddress, int daliAddress) {
        MeshCommand command = MeshCommand.UartDali.queryDevice(gatewayAddress, daliAddress, MeshCommand.UartDali.QUERY_FADE_TIME_OR_FADE_RATE);
        MeshManager.getInstance().send(command);
    }

    /**
     * Each limit is truncated to its low byte and sent with its own config code: 0x2 for the
     * minimum and 0x1 for the maximum. The list order puts the minimum first.
     */
    public void setLevelRange(int gatewayAddress, int daliAddress, int minValue, int maxValue) {
        byte[] minValues = new byte[]{(byte) (minValue & 0xFF)};
        byte[] maxValues = new byte[]{(byte) (maxValue & 0xFF)};
        MeshCommand minCommand = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x2, minValues);
        MeshCommand maxCommand = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x1, maxValues);
        ArrayList<MeshCommand> commands = new ArrayList<>();
        commands.add(minCommand);
        commands.add(maxCommand);

        MeshManager.getInstance().sendCommands(commands, 500);
    }

    public void setCctRange(int gatewayAddress, int daliAddress, int minValue, int maxValue) {
        // Two bytes per limit, high byte first: 2700 (0x0A8C) becomes 0x0A, 0x8C. The minimum uses
        // code 0x22 and the maximum 0x21.
        byte[] minValues = new byte[]{(byte) ((minValue >> 8) & 0xFF), (byte) (minValue & 0xFF)};
        byte[] maxValues = new byte[]{(byte) ((maxValue >> 8) & 0xFF), (byte) (maxValue & 0xFF)};
        MeshCommand minCommand = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x22, minValues);
        MeshCommand maxCommand = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x21, maxValues);
        ArrayList<MeshCommand> commands = new ArrayList<>();
        commands.add(minCommand);
        commands.add(maxCommand);

        MeshManager.getInstance().sendCommands(commands, 500);
    }

    /**
     * Same two-byte encoding as setCctRange, with codes 0x24 for the minimum and 0x23 for the
     * maximum.
     */
    public void setCctPhysicalRange(int gatewayAddress, int daliAddress, int minValue, int maxValue) {
        byte[] minValues = new byte[]{(byte) ((minValue >> 8) & 0xFF), (byte) (minValue & 0xFF)};
        byte[] maxValues = new byte[]{(byte) ((maxValue >> 8) & 0xFF), (byte) (maxValue & 0xFF)};
        MeshCommand minCommand = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x24, minValues);
        MeshCommand maxCommand = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x23, maxValues);
        ArrayList<MeshCommand> commands = new ArrayList<>();
        commands.add(minCommand);
        commands.add(maxCommand);

        MeshManager.getInstance().sendCommands(commands, 500);
    }

    /**
     * Stores the system-failure state. The payload layout matches what
     * handleQuerySystemFailureState decodes back: level first, then the colour bytes for the type.
     * dataPoints and deviceType must not be null, and an unlisted type sends nothing.
     */
    public void setSystemFailureState(int gatewayAddress, int daliAddress, HashMap<String, Object> dataPoints, String deviceType) {

        // Each case sits in its own braces so it can declare brightness and values again. The RGB
        // case, which has no braces, can still use those names because the earlier blocks'
        // variables are out of scope by then.
        switch (deviceType) {
            case "DT6": {
                int brightness = 255;
                if (dataPoints.containsKey("BRIGHTNESS")) {
                    brightness = (int) dataPoints.get("BRIGHTNESS");
                }
                byte[] values = new byte[]{(byte) (brightness & 0xFF)};
                MeshCommand command = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x3, values);
                MeshManager.getInstance().send(command);
            }
            break;
            case "DT8 CCT": {
                int brightness = 255;
                if (dataPoints.containsKey("BRIGHTNESS")) {
                    brightness = (int) dataPoints.get("BRIGHTNESS");
                }

                // Without COLOR_TEMPERATURE, both CCT bytes default to 255, giving 0xFFFF on the
                // wire. This is the value the query side compares with
                // UartDaliDevice.stateCctMask.
                int c0 = 255;
                int c1 = 255;

                if (dataPoints.containsKey("COLOR_TEMPERATURE")) {
                    int cct = (int) dataPoints.get("COLOR_TEMPERATURE");
                    c0 = (cct >> 8) & 0xFF;
                    c1 = cct & 0xFF;
                }

                byte[] values = new byte[]{(byte) (brightness & 0xFF), (byte) (c0 & 0xFF), (byte) (c1 & 0xFF)};
                MeshCommand command = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x33, values);
                MeshManager.getInstance().send(command);
            }
            break;
            // Five bytes: level, X high, X low, Y high, Y low. A missing coordinate leaves both of
            // its bytes at 255.
            case "DT8 XY": {
                int brightness = 255;
                if (dataPoints.containsKey("BRIGHTNESS")) {
                    brightness = (int) dataPoints.get("BRIGHTNESS");
                }

                int x0 = 255;
                int x1 = 255;
                int y0 = 255;
                int y1 = 255;

                if (dataPoints.containsKey("X")) {
                    int x = (int) dataPoints.get("X");
                    x0 = (x >> 8) & 0xFF;
                    x1 = x & 0xFF;
                }

                if (dataPoints.containsKey("Y")) {
                    int y = (int) dataPoints.get("Y");
                    y0 = (y >> 8) & 0xFF;
                    y1 = y & 0xFF;
                }

                byte[] values = new byte[]{(byte) (brightness & 0xFF), (byte) (x0 & 0xFF), (byte) (x1 & 0xFF), (byte) (y0 & 0xFF), (byte) (y1 & 0xFF)};
                MeshCommand command = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x32, values);
                MeshManager.getInstance().send(command);
            }
            break;

            // Uses setSystemFailDt8Rgb rather than a numeric config code. The payload has the same
            // seven-byte shape as the scene RGB payload, without a scene byte.
            case "DT8 RGBW":
            case "DT8 RGBWA":
                int brightness = 255;
                if (dataPoints.containsKey("BRIGHTNESS")) {
                    brightness = (int) dataPoints.get("BRIGHTNESS");
                }

                int red = 255;
                int green = 255;
                int blue = 255;
                int white = 255;
                int amber = 255;

                if (dataPoints.containsKey("RED")) {
                    red = (int) dataPoints.get("RED");
                }
                if (dataPoints.containsKey("GREEN")) {
                    green = (int) dataPoints.get("GREEN");
                }
                if (dataPoints.containsKey("BLUE")) {
                    blue = (int) dataPoints.get("BLUE");
                }
                if (dataPoints.containsKey("WHITE")) {
                    white = (int) dataPoints.get("WHITE");
                }
                if (dataPoints.containsKey("AMBER")) {
                    amber = (int) dataPoints.get("AMBER");
                }

                // Masking with 0xFF before the cast changes nothing (the cast already keeps the
                // low 8 bits); a channel value of 256 is sent as 0.
                byte[] values = new byte[]{(byte) (brightness & 0xFF), (byte) (red & 0xFF), (byte) (green & 0xFF), (byte) (blue & 0xFF), (byte) (white & 0xFF), (byte) (amber & 0xFF), (byte) 0xFF};
                MeshCommand command = MeshCommand.UartDali.setSystemFailDt8Rgb(gatewayAddress, daliAddress, values);
                MeshManager.getInstance().send(command);
                break;
        }

    }

    /**
     * Mirrors setSystemFailureState with the power-on codes: 0x4 for DT6, 0x31 for CCT, 0x30 for
     * XY, and setPowerOnDt8Rgb for both RGB types. Defaults are 255 per byte, and unlisted types
     * send nothing.
     */
    public void setPowerOnState(int gatewayAddress, int daliAddress, HashMap<String, Object> dataPoints, String deviceType) {
        switch (deviceType) {
            case "DT6": {
                int brightness = 255;
                if (dataPoints.containsKey("BRIGHTNESS")) {
                    brightness = (int) dataPoints.get("BRIGHTNESS");
                }
                byte[] values = new byte[]{(byte) (brightness & 0xFF)};
                MeshCommand command = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x4, values);
                MeshManager.getInstance().send(command);
            }
            break;
            case "DT8 CCT": {
                int brightness = 255;
                if (dataPoints.containsKey("BRIGHTNESS")) {
                    brightness = (int) dataPoints.get("BRIGHTNESS");
                }

                int c0 = 255;
                int c1 = 255;

                if (dataPoints.containsKey("COLOR_TEMPERATURE")) {
                    int cct = (int) dataPoints.get("COLOR_TEMPERATURE");
                    c0 = (cct >> 8) & 0xFF;
                    c1 = cct & 0xFF;
                }

                byte[] values = new byte[]{(byte) (brightness & 0xFF), (byte) (c0 & 0xFF), (byte) (c1 & 0xFF)};
                MeshCommand command = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x31, values);
                MeshManager.getInstance().send(command);
            }
            break;
            case "DT8 XY": {
                int brightness = 255;
                if (dataPoints.containsKey("BRIGHTNESS")) {
                    brightness = (int) dataPoints.get("BRIGHTNESS");
                }

                int x0 = 255;
                int x1 = 255;
                int y0 = 255;
                int y1 = 255;

                if (dataPoints.containsKey("X")) {
                    int x = (int) dataPoints.get("X");
                    x0 = (x >> 8) & 0xFF;
                    x1 = x & 0xFF;
                }

                if (dataPoints.containsKey("Y")) {
                    int y = (int) dataPoints.get("Y");
                    y0 = (y >> 8) & 0xFF;
                    y1 = y & 0xFF;
                }

                byte[] values = new byte[]{(byte) (brightness & 0xFF), (byte) (x0 & 0xFF), (byte) (x1 & 0xFF), (byte) (y0 & 0xFF), (byte) (y1 & 0xFF)};
                MeshCommand command = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x30, values);
                MeshManager.getInstance().send(command);
            }
            break;

            case "DT8 RGBW":
            case "DT8 RGBWA":
                int brightness = 255;
                if (dataPoints.containsKey("BRIGHTNESS")) {
                    brightness = (int) dataPoints.get("BRIGHTNESS");
                }

                int red = 255;
                int green = 255;
                int blue = 255;
                int white = 255;
                int amber = 255;

                if (dataPoints.containsKey("RED")) {
                    red = (int) dataPoints.get("RED");
                }
                if (dataPoints.containsKey("GREEN")) {
                    green = (int) dataPoints.get("GREEN");
                }
                if (dataPoints.containsKey("BLUE")) {
                    blue = (int) dataPoints.get("BLUE");
                }
                if (dataPoints.containsKey("WHITE")) {
                    white = (int) dataPoints.get("WHITE");
                }
                if (dataPoints.containsKey("AMBER")) {
                    amber = (int) dataPoints.get("AMBER");
                }

                byte[] values = new byte[]{(byte) (brightness & 0xFF), (byte) (red & 0xFF), (byte) (green & 0xFF), (byte) (blue & 0xFF), (byte) (white & 0xFF), (byte) (amber & 0xFF), (byte) 0xFF};
                MeshCommand command = MeshCommand.UartDali.setPowerOnDt8Rgb(gatewayAddress, daliAddress, values);
                MeshManager.getInstance().send(command);

                break;
        }
    }

    /**
     * Sends the raw byte; 0x5 is the fade-time config code, and only the low 8 bits of value are
     * kept.
     */
    public void setFadeTime(int gatewayAddress, int daliAddress, int value) {
        byte[] values = new byte[]{(byte) (value & 0xFF)};
        MeshCommand command = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x5, values);
        MeshManager.getInstance().send(command);
    }

    /**
     * Config code 0x6 with one byte. The query side reads fade rate back as the low nibble of a
     * shared byte.
     */
    public void setFadeRate(int gatewayAddress, int daliAddress, int value) {
        byte[] values = new byte[]{(byte) (value & 0xFF)};
        MeshCommand command = MeshCommand.UartDali.configDevice(gatewayAddress, daliAddress, 0x6, values);
        MeshManager.getInstance().send(command);
    }

    /**
     * Called with each incoming UART-DALI mesh command, on whatever thread delivers it. It logs
     * and forwards the raw frame, decodes the tag, and dispatches to one handler. The only state
     * it changes is what the handlers write through UartDaliDeviceManager and post to the
     * listeners.
     */
    public void receive(MeshCommand cmd) {
        byte[] userData = cmd.getUserData();
        // The frame is one byte longer than the user data, because the command param is placed in
        // front of it.
        byte[] data = new byte[userData.length + 1];

        for(int i = 0; i < userData.length; i ++) {
            data[i + 1] = userData[i];
        }
        // The param becomes the tag's high byte. For example, param 0x5A with userData[0] = 0x80
        // gives tag 0x5A80, which is COMMAND_OK.
        data[0] = (byte) cmd.getParam();

        // The gateway's mesh source address is stored here and reused below as gatewayAddress for
        // every handler.
        GatewayData gatewayData = new GatewayData(cmd.getSrc());
        gatewayData.data = data;

        System.out.println("uart data " + HexUtil.getStringByBytes(data));

        // The raw frame is posted before any length or tag checks, so DataCallback also sees
        // frames that are too short or that carry unknown tags.
        handler.post(() -> {
            if (dataCallback != null) {
                dataCallback.didReceiveData(data);
            }
        });

        // A tag needs two bytes; shorter frames stop here after the raw delivery.
        if (data.length < 2) {
            return;
        }

        // data[1] is the tag's low byte; both bytes are masked to 0..255 first, so the shift
        // cannot produce a negative value.
        int tag = gatewayData.getResponseTagValue(data[0] & 0xFF, data[1] & 0xFF);
        System.out.println("data tag " + tag);
        // Guards every fixed index the chosen handler reads, such as data[5] for COMMAND_FAILED or
        // data[8] for RGBWAF. A new tag case needs a matching entry in getMinimumDataLength, or it
        // would read past the end of the frame.
        if (data.length < getMinimumDataLength(tag)) {
            return;
        }
        // data[2] is passed as the DALI address to every handler below except handleDiscoverEnd,
        // which receives it as the reason value.
        int address = cmd.getSrc();
        switch (tag) {
            case GatewayData.RESPONSE_TAG_COMMAND_OK:
                handleCommandOK(data[2] & 0xFF, address, data[3] & 0xFF, data[4] & 0xFF);
                break;
            case GatewayData.RESPONSE_TAG_COMMAND_FAILED:
                handleCommandFailed(data[2] & 0xFF, address, data[3] & 0xFF, data[4] & 0xFF, data[5] & 0xFF);
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_DT6:
                didFoundDevice(data[2] & 0xFF, address, "DT6");
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_XY:
                didFoundDevice(data[2] & 0xFF, address, "DT8 XY");
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_CCT:
                didFoundDevice(data[2] & 0xFF, address, "DT8 CCT");
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_RGB:
                // RGBW and RGBWA share one discover tag; an RGBWA device is recognised when the
                // frame's last byte equals 0xC0.
                boolean isRGBWA = (data[data.length - 1]) == (byte) 0xC0;
                String deviceType = isRGBWA ? "DT8 RGBWA" : "DT8 RGBW";
                didFoundDevice(data[2] & 0xFF, address, deviceType);
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_END:
                handleDiscoverEnd(address, data[2] & 0xFF);
                break;
            case GatewayData.RESPONSE_TAG_GROUPS0_7:
                handleGroupsResponse0_7(data[2] & 0xFF, address, data[3] & 0xFF);
                break;
            case GatewayData.RESPONSE_TAG_GROUPS8_15:
                handleGroupsResponse8_15(data[2] & 0xFF, address, data[3] & 0xFF);
                break;
            case GatewayData.RESPONSE_TAG_SCEEN_VALUE_DT6:
                handleSceneValueDt6(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_XY:
                handleSceneValueDt8Xy(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_CCT:
                handleSceneValueDt8Cct(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_RGBWAF:
                handleSceneValueDt8Rgbwaf(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT6:
                handleQueryActualLevel(data[2] & 0xFF, address, data, "DT6");
                break;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_XY:
                handleQueryActualLevel(data[2] & 0xFF, address, data, "DT8 XY");
                break;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_CCT:
                handleQueryActualLevel(data[2] & 0xFF, address, data, "DT8 CCT");
                break;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_RGBWAF:
                handleQueryActualLevel(data[2] & 0xFF, address, data, "DT8 RGBWA");
                break;

            // For both level tags, only data[3] is read; values outside UartDaliDevice.levelRange
            // are replaced before delivery.
            case GatewayData.RESPONSE_TAG_QUERY_MIN_LEVEL:
                handleQueryMinLevel(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_MAX_LEVEL:
                handleQueryMaxLevel(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_MIN_CCT:
                handleQueryMinCct(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_MAX_CCT:
                handleQueryMaxCct(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_PHYSICAL_MIN_CCT:
                handleQueryMinPhysicalCct(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_PHYSICAL_MAX_CCT:
                handleQueryMaxPhysicalCct(data[2] & 0xFF, address, data);
                break;
            // The four system-failure tags share one handler, which tells them apart by data[1].
            // The same applies to the power-on group below.
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_RGBWAF:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_XY:
                handleQuerySystemFailureState(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_RGBWAF:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_XY:
                handleQueryPowerOnState(data[2] & 0xFF, address, data);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_FADE_TIME_AND_FADE_RATE:
                handleQueryFadeTimeAndFadeRate(data[2] & 0xFF, address, data);
                break;
            // FULL and ALLOC_WAIT are only logged. The default minimum length of 2 lets them
            // through without reading any payload byte.
            case GatewayData.RESPONSE_TAG_COMMAND_FULL:
                System.out.println("command full");
                break;
            case GatewayData.RESPONSE_TAG_COMMAND_ALLOC_WAIT:
                System.out.println("command alloc wait");
                break;

            // Status is decoded from data[3] and delivered as actual data points, the same
            // callback the level queries use.
            case GatewayData.RESPONSE_TAG_QUERY_STATUS:
                handleQueryStatus(data[2] & 0xFF, address, data);
            default:
                break;
        }

    }

    /**
     * Gives the smallest frame length, counting tag bytes, that each tag's handler indexes safely.
     * Each value is the highest index read plus one: 5 for COMMAND_OK (up to data[4]), 8 for XY
     * (up to data[7]), 9 for RGBWAF (up to data[8]).
     */
    private static int getMinimumDataLength(int tag) {
        switch (tag) {
            case GatewayData.RESPONSE_TAG_COMMAND_OK:
                return 5;
            case GatewayData.RESPONSE_TAG_COMMAND_FAILED:
                return 6;
            case GatewayData.RESPONSE_TAG_DISCOVER_DT6:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_XY:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_CCT:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_RGB:
            case GatewayData.RESPONSE_TAG_DISCOVER_END:
                return 3;
            case GatewayData.RESPONSE_TAG_GROUPS0_7:
            case GatewayData.RESPONSE_TAG_GROUPS8_15:
            case GatewayData.RESPONSE_TAG_SCEEN_VALUE_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_MIN_LEVEL:
            case GatewayData.RESPONSE_TAG_QUERY_MAX_LEVEL:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_FADE_TIME_AND_FADE_RATE:
            case GatewayData.RESPONSE_TAG_QUERY_STATUS:
                return 4;
            case GatewayData.RESPONSE_TAG_QUERY_MIN_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_MAX_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_PHYSICAL_MIN_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_PHYSICAL_MAX_CCT:
                return 5;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_CCT:
                return 6;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_XY:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_XY:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_XY:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_XY:
                return 8;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_RGBWAF:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_RGBWAF:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_RGBWAF:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_RGBWAF:
                return 9;
            // Unknown tags and the two log-only tags need only the two tag bytes.
            default:
                return 2;
        }
    }

    /**
     * Uses the MeshManager application as the Context, so receive-side code needs no
     * caller-supplied Context.
     */
    private UartDaliDeviceManager getDeviceManager() {
        return UartDaliDeviceManager.getInstance(MeshManager.getInstance().getApplication());
    }

    /**
     * Stores the device and posts the gateway's full stored list, not just the new device, so
     * listeners can replace their list wholesale.
     */
    private void didFoundDevice(int daliAddress, int gatewayAddress, String deviceType) {

        UartDaliDevice device = new UartDaliDevice(daliAddress, gatewayAddress, deviceType);
        UartDaliDeviceManager deviceManager = getDeviceManager();
        // The insert happens before getDevices, so the posted list already contains this device.
        // Both calls run on the receive thread, and only the list snapshot crosses to the main
        // thread.
        getDeviceManager().insertOrUpdate(device);
        List<UartDaliDevice> devices = deviceManager.getDevices(gatewayAddress);

        handler.post(() -> {
            if (callback != null) {
                callback.didUpdateDeviceList(devices, gatewayAddress);
            }
        });
    }

    /**
     * The reason byte from data[2] is passed through undecoded.
     */
    private void handleDiscoverEnd(int gatewayAddress, int reasonValue) {
        handler.post(() -> {
            if (callback != null) {
                callback.didDiscoverEnd(gatewayAddress, reasonValue);
            }
        });
    }

    /**
     * Always reports the generic OK first. For config acknowledgements whose command code matches
     * a known setter, a more specific event follows, posted after the generic one.
     */
    private void handleCommandOK(int daliAddress, int gatewayAddress, int typeValue, int cmdValue) {
        handler.post(() -> {
            if (callback != null) {
                callback.didExecuteCommandOK(daliAddress, gatewayAddress, typeValue, cmdValue);
            }
        });

        // Only the config type gets extra events. Other types, and other config codes such as the
        // level or CCT range codes, produce only didExecuteCommandOK.
        switch (typeValue) {
            case RESPONSE_COMMAND_TYPE_CONFIG:
                switch (cmdValue) {
                    case 0x8:
                        handler.post(() -> {
                            if (callback != null) {
                                callback.didAddDeviceToGroup(daliAddress, gatewayAddress);
                            }
                        });
                        break;
                    case 0x9:
                        handler.post(() -> {
                            if (callback != null) {
                                callback.didRemoveDeviceFromGroup(daliAddress, gatewayAddress);
                            }
                        });
                        break;
                    case 0xE:
                    case 0x34:
                    case 0x35:
                        handler.post(() -> {
                            if (callback != null) {
                                callback.didUpdateDeviceSceneValue(daliAddress, gatewayAddress);
                            }
                        });
                        break;
                }
                break;
        }
    }

    /**
     * The callback takes reason before type and command, in a different order from the parameters
     * here; keep that in mind when changing either signature.
     */
    private void handleCommandFailed(int daliAddress, int gatewayAddress, int typeValue, int cmdValue, int reasonValue) {
        handler.post(() -> {
            if (callback != null) {
                callback.didExecuteCommandFailed(daliAddress, gatewayAddress, reasonValue, typeValue, cmdValue);
            }
        });
    }

    /**
     * Turns the 0–7 group bitmask into group numbers. For example, value 0x05 has bits 0 and 2
     * set, giving [0, 2]; 0 gives an empty list.
     */
    private void handleGroupsResponse0_7(int daliAddress, int gatewayAddress, int value) {
        ArrayList<Integer> groups = new ArrayList<>();
        for (int i = 0; i <= 7; i++) {
            if (((1 << i) & value) > 0) {
                groups.add(i);
            }
        }

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceGroups(groups, daliAddress, gatewayAddress);
            }
        });
    }

    /**
     * Same bit scan as the 0–7 handler, with 8 added to each group, so 0x05 gives [8, 10].
     */
    private void handleGroupsResponse8_15(int daliAddress, int gatewayAddress, int value) {
        ArrayList<Integer> groups = new ArrayList<>();
        for (int i = 0; i <= 7; i++) {
            if (((1 << i) & value) > 0) {
                groups.add(i + 8);
            }
        }

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceGroups(groups, daliAddress, gatewayAddress);
            }
        });
    }

    /**
     * A scene level of 0 is reported as off; any other value is on, with BRIGHTNESS equal to the
     * raw byte.
     */
    private void handleSceneValueDt6(int daliAddress, int gatewayAddress, byte[] data) {
        int level = data[3] & 0xFF;
        boolean isOn = level > 0;

        HashMap<String, Object> value = new HashMap<>();
        value.put("ON_OFF", isOn);
        value.put("BRIGHTNESS", level);

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceSceneValue(value, daliAddress, gatewayAddress);
            }
        });
    }

    /**
     * The XY scene frame is level at data[3], X from data[4..5], Y from data[6..7], each
     * big-endian. Bytes 0x55, 0x55 give X = 21845.
     */
    private void handleSceneValueDt8Xy(int daliAddress, int gatewayAddress, byte[] data) {
        int level = data[3] & 0xFF;
        boolean isOn = level > 0;

        int x = (((data[4] & 0xFF) << 8) | (data[5] & 0xFF));
        int y = (((data[6] & 0xFF) << 8) | (data[7] & 0xFF));

        HashMap<String, Object> value = new HashMap<>();
        value.put("ON_OFF", isOn);
        value.put("BRIGHTNESS", level);
        value.put("X", x);
        value.put("Y", y);

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceSceneValue(value, daliAddress, gatewayAddress);
            }
        });
    }

    /**
     * The CCT scene frame is level at data[3] and the colour temperature from data[4..5],
     * big-endian; the minimum length of 6 covers data[5].
     */
    private void handleSceneValueDt8Cct(int daliAddress, int gatewayAddress, byte[] data) {
        int level = data[3] & 0xFF;
        boolean isOn = level > 0;

        int cct = (((data[4] & 0xFF) << 8) | (data[5] & 0xFF));

        HashMap<String, Object> value = new HashMap<>();
        value.put("ON_OFF", isOn);
        value.put("BRIGHTNESS", level);
        value.put("COLOR_TEMPERATURE", cct);

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceSceneValue(value, daliAddress, gatewayAddress);
            }
        });

    }

    /**
     * Five single-byte channels follow the level at data[4..8]; the minimum length of 9 for this
     * tag covers data[8].
     */
    private void handleSceneValueDt8Rgbwaf(int daliAddress, int gatewayAddress, byte[] data) {
        int level = data[3] & 0xFF;
        boolean isOn = level > 0;

        int r = data[4] & 0xFF;
        int g = data[5] & 0xFF;
        int b = data[6] & 0xFF;
        int w = data[7] & 0xFF;
        int a = data[8] & 0xFF;

        HashMap<String, Object> value = new HashMap<>();
        value.put("ON_OFF", isOn);
        value.put("BRIGHTNESS", level);
        value.put("RED", r);
        value.put("GREEN", g);
        value.put("BLUE", b);
        value.put("WHITE", w);
        value.put("AMBER", a);

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceSceneValue(value, daliAddress, gatewayAddress);
            }
        });
    }

    /**
     * Only the low three bits of the status byte are used: bit 0 means control gear failure, bit 1
     * lamp failure, and bit 2 lamp on. For example, 0x05 gives gear failure true, lamp failure
     * false, and ON_OFF true.
     */
    private void handleQueryStatus(int daliAddress, int gatewayAddress, byte[] data) {
        int value = data[3] & 0xFF;

        boolean isControlGearFailure = (value & 0x01) > 0;
        boolean isLampFailure = (value & 0x02) > 0;
        boolean isLampOn = (value & 0x04) > 0;

        HashMap<String, Object> state = new HashMap<>();
        state.put("ON_OFF", isLampOn);
        state.put("LAMP_FAILURE", isLampFailure);
        state.put("CONTROL_GEAR_FAILURE", isControlGearFailure);

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceActualDataPoints(state, daliAddress, gatewayAddress);
            }
        });
    }

    /**
     * deviceType comes from the tag in receive, not from stored data. The RGBWAF tag always
     * arrives here as "DT8 RGBWA", so the "DT8 RGBW" case is never selected from receive.
     */
    private void handleQueryActualLevel(int daliAddress, int gatewayAddress, byte[] data, String deviceType) {
        int level = data[3] & 0xFF;
        // A level of 0xFF sets LAMP_FAILURE and also counts as on, because only 0 is treated as
        // off.
        boolean isOn = level != 0;
        boolean isFailure = level == 0xFF;

        HashMap<String, Object> dataPoints = new HashMap<>();
        dataPoints.put("LAMP_FAILURE", isFailure);
        dataPoints.put("ON_OFF", isOn);
        dataPoints.put("BRIGHTNESS", level);
        dataPoints.put("DEVICE_TYPE", deviceType);

        // Colour bytes follow the level in big-endian pairs for CCT and XY, or one byte per
        // channel for RGB. DT6 adds nothing beyond the level keys.
        switch (deviceType) {
            case "DT6":
                break;
            case "DT8 CCT":
                int c1 = data[4] & 0xFF;
                int c2 = data[5] & 0xFF;
                dataPoints.put("COLOR_TEMPERATURE", (c1 << 8) | c2);
                break;
            case "DT8 RGBW":
            case "DT8 RGBWA":
                dataPoints.put("RED", data[4] & 0xFF);
                dataPoints.put("GREEN", data[5] & 0xFF);
                dataPoints.put("BLUE", data[6] & 0xFF);
                dataPoints.put("WHITE", data[7] & 0xFF);
                dataPoints.put("AMBER", data[8] & 0xFF);
                break;
            case "DT8 XY":
                int x1 = data[4] & 0xFF;
                int x2 = data[5] & 0xFF;
                int y1 = data[6] & 0xFF;
                int y2 = data[7] & 0xFF;
                dataPoints.put("X", (x1 << 8) | x2);
                dataPoints.put("Y", (y1 << 8) | y2);
                break;
        }

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceActualDataPoints(dataPoints, daliAddress, gatewayAddress);
            }
        });
    }

    /**
     * An out-of-range reply is reported as the range minimum instead of being dropped, so the
     * callback always receives a value levelRange accepts.
     */
    private void handleQueryMinLevel(int daliAddress, int gatewayAddress, byte[] data) {
        int level = data[3] & 0xFF;
        if (!UartDaliDevice.levelRange.contains(level)) {
            level = UartDaliDevice.levelRange.getMinValue();
        }
        int finalLevel = level;

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceConfigMinLevel(finalLevel, gatewayAddress, daliAddress);
            }
        });
    }

    /**
     * Out-of-range values are replaced with the range maximum, mirroring the minimum handler.
     */
    private void handleQueryMaxLevel(int daliAddress, int gatewayAddress, byte[] data) {
        int level = data[3] & 0xFF;
        if (!UartDaliDevice.levelRange.contains(level)) {
            level = UartDaliDevice.levelRange.getMaxValue();
        }
        int finalLevel = level;

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceConfigMaxLevel(finalLevel, gatewayAddress, daliAddress);
            }
        });
    }

    /**
     * Big-endian from data[3..4]: 0x0A, 0x8C gives 2700. A value outside UartDaliDevice.cctRange
     * is reported as the range minimum.
     */
    private void handleQueryMinCct(int daliAddress, int gatewayAddress, byte[] data) {
        int c1 = (data[3] & 0xFF) << 8;
        int c2 = data[4] & 0xFF;
        int cct = c1 | c2;
        if (!UartDaliDevice.cctRange.contains(cct)) {
            cct = UartDaliDevice.cctRange.getMinValue();
        }
        int finalCct = cct;

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceConfigMinCct(finalCct, gatewayAddress, daliAddress);
            }
        });
    }

    /**
     * Same decoding as the minimum handler, but an out-of-range value falls back to cctRange's
     * maximum.
     */
    private void handleQueryMaxCct(int daliAddress, int gatewayAddress, byte[] data) {
        int c1 = (data[3] & 0xFF) << 8;
        int c2 = data[4] & 0xFF;
        int cct = c1 | c2;
        if (!UartDaliDevice.cctRange.contains(cct)) {
            cct = UartDaliDevice.cctRange.getMaxValue();
        }
        int finalCct = cct;

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceConfigMaxCct(finalCct, gatewayAddress, daliAddress);
            }
        });
    }

    /**
     * The physical limits are checked against the same cctRange used for the configured limits.
     */
    private void handleQueryMinPhysicalCct(int daliAddress, int gatewayAddress, byte[] data) {
        int c1 = (data[3] & 0xFF) << 8;
        int c2 = data[4] & 0xFF;
        int cct = c1 | c2;
        if (!UartDaliDevice.cctRange.contains(cct)) {
            cct = UartDaliDevice.cctRange.getMinValue();
        }
        int finalCct = cct;

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceConfigMinPhysicalCct(finalCct, gatewayAddress, daliAddress);
            }
        });
    }

    /**
     * Out-of-range physical maximum values fall back to cctRange's maximum.
     */
    private void handleQueryMaxPhysicalCct(int daliAddress, int gatewayAddress, byte[] data) {
        int c1 = (data[3] & 0xFF) << 8;
        int c2 = data[4] & 0xFF;
        int cct = c1 | c2;
        if (!UartDaliDevice.cctRange.contains(cct)) {
            cct = UartDaliDevice.cctRange.getMaxValue();
        }
        int finalCct = cct;

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceConfigMaxPhysicalCct(finalCct, gatewayAddress, daliAddress);
            }
        });
    }

    /**
     * Decodes a system-failure reply for any device type. BRIGHTNESS is always set from data[3];
     * the colour keys depend on the tag. A DT6 tag has no case below, so only BRIGHTNESS is
     * delivered.
     */
    private void handleQuerySystemFailureState(int daliAddress, int gatewayAddress, byte[] data) {
        // Only the low byte of the response tag is compared here.
        int type = data[1] & 0xFF;

        HashMap<String, Object> dataPoints = new HashMap<>();

        dataPoints.put("BRIGHTNESS", data[3] & 0xFF);

        // Each case constant reduces a tag to its low byte, for example 0x5A39 & 0xFF = 0x39,
        // matching the low byte held in type.
        switch (type) {
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_XY & 0xFF: {
                int x1 = (data[4] & 0xFF) << 8;
                int x2 = data[5] & 0xFF;
                int x = x1 | x2;
                // A *_MASK flag is true when the value equals the device's mask constant. The set
                // side sends 0xFFFF for a missing coordinate, so an unset value reads back as
                // masked whenever stateXyMask equals that.
                boolean xMask = x == UartDaliDevice.stateXyMask;

                int y1 = (data[6] & 0xFF) << 8;
                int y2 = data[7] & 0xFF;
                int y = y1 | y2;
                boolean yMask = y == UartDaliDevice.stateXyMask;

                dataPoints.put("X", x);
                dataPoints.put("Y", y);
                dataPoints.put("X_MASK", xMask);
                dataPoints.put("Y_MASK", yMask);
                break;
            }
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_CCT & 0xFF: {
                int c1 = (data[4] & 0xFF) << 8;
                int c2 = data[5] & 0xFF;
                int cct = c1 | c2;
                boolean cctMask = cct == UartDaliDevice.stateCctMask;

                dataPoints.put("COLOR_TEMPERATURE", cct);
                dataPoints.put("COLOR_TEMPERATURE_MASK", cctMask);

                break;
            }
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_RGBWAF & 0xFF: {
                int red = data[4] & 0xFF;
                int green = data[5] & 0xFF;
                int blue = data[6] & 0xFF;
                int white = data[7] & 0xFF;
                int amber = data[8] & 0xFF;

                dataPoints.put("RED", red);
                dataPoints.put("RED_MASK", red == UartDaliDevice.stateRgbwafMask);

                dataPoints.put("GREEN", green);
                dataPoints.put("GREEN_MASK", green == UartDaliDevice.stateRgbwafMask);

                dataPoints.put("BLUE", blue);
                dataPoints.put("BLUE_MASK", blue == UartDaliDevice.stateRgbwafMask);

                dataPoints.put("WHITE", white);
                dataPoints.put("WHITE_MASK", white == UartDaliDevice.stateRgbwafMask);

                dataPoints.put("AMBER", amber);
                dataPoints.put("AMBER_MASK", amber == UartDaliDevice.stateRgbwafMask);
                break;
            }
        }

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceConfigSystemFailureState(dataPoints, gatewayAddress, daliAddress);
            }
        });

    }

    /**
     * Same layout and mask logic as handleQuerySystemFailureState, but selected by the power-on
     * tags and delivered through didGetDeviceConfigPowerOnState.
     */
    private void handleQueryPowerOnState(int daliAddress, int gatewayAddress, byte[] data) {
        // Only the low byte of the response tag is compared here.
        int type = data[1] & 0xFF;

        HashMap<String, Object> dataPoints = new HashMap<>();
        dataPoints.put("BRIGHTNESS", data[3] & 0xFF);

        switch (type) {
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_XY & 0xFF: {
                int x1 = (data[4] & 0xFF) << 8;
                int x2 = data[5] & 0xFF;
                int x = x1 | x2;
                boolean xMask = x == UartDaliDevice.stateXyMask;

                int y1 = (data[6] & 0xFF) << 8;
                int y2 = data[7] & 0xFF;
                int y = y1 | y2;
                boolean yMask = y == UartDaliDevice.stateXyMask;

                dataPoints.put("X", x);
                dataPoints.put("Y", y);
                dataPoints.put("X_MASK", xMask);
                dataPoints.put("Y_MASK", yMask);
                break;
            }
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_CCT & 0xFF: {
                int c1 = (data[4] & 0xFF) << 8;
                int c2 = data[5] & 0xFF;
                int cct = c1 | c2;
                boolean cctMask = cct == UartDaliDevice.stateCctMask;

                dataPoints.put("COLOR_TEMPERATURE", cct);
                dataPoints.put("COLOR_TEMPERATURE_MASK", cctMask);

                break;
            }
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_RGBWAF & 0xFF: {
                int red = data[4] & 0xFF;
                int green = data[5] & 0xFF;
                int blue = data[6] & 0xFF;
                int white = data[7] & 0xFF;
                int amber = data[8] & 0xFF;

                dataPoints.put("RED", red);
                dataPoints.put("RED_MASK", red == UartDaliDevice.stateRgbwafMask);

                dataPoints.put("GREEN", green);
                dataPoints.put("GREEN_MASK", green == UartDaliDevice.stateRgbwafMask);

                dataPoints.put("BLUE", blue);
                dataPoints.put("BLUE_MASK", blue == UartDaliDevice.stateRgbwafMask);

                dataPoints.put("WHITE", white);
                dataPoints.put("WHITE_MASK", white == UartDaliDevice.stateRgbwafMask);

                dataPoints.put("AMBER", amber);
                dataPoints.put("AMBER_MASK", amber == UartDaliDevice.stateRgbwafMask);
                break;
            }
        }

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceConfigPowerOnState(dataPoints, gatewayAddress, daliAddress);
            }
        });

    }

    /**
     * One byte holds two 4-bit values: for example, 0x73 gives fadeTime 7 and fadeRate 3.
     */
    private void handleQueryFadeTimeAndFadeRate(int daliAddress, int gatewayAddress, byte[] data) {
        int value = data[3] & 0xFF;

        int fadeTime = (value >> 4) & 0x0F;
        int fadeRate = value & 0x0F;

        handler.post(() -> {
            if (callback != null) {
                callback.didGetDeviceConfigFadeTime(fadeTime, fadeRate, gatewayAddress, daliAddress);
            }
        });
    }



    /**
     * Declared as an inner class, not static, so a subclass instance must be created through a
     * UartDaliManager instance. didReceiveData gets the full rebuilt frame, tag bytes included.
     */
    public abstract class DataCallback {

        public void didReceiveData(byte[] data) {

        }

    }

    /**
     * Every method is an empty default; subclasses override only the events they need. All of them
     * run on the main thread. Config getters take (value, gatewayAddress, daliAddress), while the
     * others take daliAddress before gatewayAddress.
     */
    public static abstract class Callback {
        /**
         * Posted for every COMMAND_OK frame, before any more specific group or scene event.
         */
        public void didExecuteCommandOK(int daliAddress, int gatewayAddress, int cmdType, int cmd) {
        }

        /**
         * reason is the byte at data[5]; cmdType and cmd come from data[3] and data[4].
         */
        public void didExecuteCommandFailed(int daliAddress, int gatewayAddress, int reason, int cmdType, int cmd) {
        }

        public void didUpdateDeviceList(List<UartDaliDevice> devices, int gatewayAddress) {

        }

        public void didDiscoverEnd(int gatewayAddress, int reason) {

        }

        public void didGetDeviceGroups(List<Integer> groups, int daliAddress, int gatewayAddress) {

        }

        public void didAddDeviceToGroup(int daliAddress, int gatewayAddress) {

        }

        public void didRemoveDeviceFromGroup(int daliAddress, int gatewayAddress) {

        }

        /**
         * The map holds ON_OFF and BRIGHTNESS, plus X/Y, COLOR_TEMPERATURE or the RGBWA channels,
         * depending on the reply tag.
         */
        public void didGetDeviceSceneValue(HashMap<String, Object> sceneValue, int daliAddress, int gatewayAddress) {

        }

        public void didUpdateDeviceSceneValue(int daliAddress, int gatewayAddress) {

        }

        public void didGetDeviceActualDataPoints(HashMap<String, Object> dataPoints, int daliAddress, int gatewayAddress) {

        }

        /**
         * The value has already been replaced by the range bound if the device reported something
         * outside levelRange.
         */
        public void didGetDeviceConfigMinLevel(int minLevel, int gatewayAddress, int daliAddress) {

        }

        public void didGetDeviceConfigMaxLevel(int maxLevel, int gatewayAddress, int daliAddress) {

        }

        public void didGetDeviceConfigMinCct(int minCct, int gatewayAddress, int daliAddress) {

        }

        public void didGetDeviceConfigMaxCct(int maxCct, int gatewayAddress, int daliAddress) {

        }

        public void didGetDeviceConfigMinPhysicalCct(int minCct, int gatewayAddress, int daliAddress) {

        }

        public void didGetDeviceConfigMaxPhysicalCct(int maxCct, int gatewayAddress, int daliAddress) {

        }

        public void didGetDeviceConfigSystemFailureState(HashMap<String, Object> dataPoints, int gatewayAddress, int daliAddress) {

        }

        public void didGetDeviceConfigPowerOnState(HashMap<String, Object> dataPoints, int gatewayAddress, int daliAddress) {

        }

        public void didGetDeviceConfigFadeTime(int fadeTime, int fadeRate, int gatewayAddress, int daliAddress) {

        }
    }


    /**
     * Holds the two-byte response tags that receive switches on, plus small helpers for reading a
     * frame. Every tag shares the high byte 0x5A.
     */
    public static class GatewayData {
        public static final int RESPONSE_TAG_COMMAND_OK = 0x5A80;
        public static final int RESPONSE_TAG_COMMAND_FAILED = 0x5A81;
        public static final int RESPONSE_TAG_COMMAND_FULL = 0x5A8E;
        public static final int RESPONSE_TAG_COMMAND_ALLOC_WAIT = 0x5A8F;

        public static final int RESPONSE_TAG_QUERY_STATUS = 0x5A00;

        public static final int RESPONSE_TAG_SCEEN_VALUE_DT6 = 0x5A3C;
        public static final int RESPONSE_TAG_SCENE_VALUE_DT8_XY = 0x5A3D;
        public static final int RESPONSE_TAG_SCENE_VALUE_DT8_CCT = 0x5A3E;
        public static final int RESPONSE_TAG_SCENE_VALUE_DT8_RGBWAF = 0x5A3F;

        public static final int RESPONSE_TAG_GROUPS0_7 = 0x5A11;
        public static final int RESPONSE_TAG_GROUPS8_15 = 0x5A12;

        public static final int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT6 = 0x5A30;
        public static final int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_XY = 0x5A31;
        public static final int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_CCT = 0x5A32;
        public static final int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_RGBWAF = 0x5A33;

        public static final int RESPONSE_TAG_QUERY_MIN_LEVEL = 0x5A0F;
        public static final int RESPONSE_TAG_QUERY_MAX_LEVEL = 0x5A0E;
        public static final int RESPONSE_TAG_QUERY_MIN_CCT = 0x5A18;
        public static final int RESPONSE_TAG_QUERY_MAX_CCT = 0x5A16;

        public static final int RESPONSE_TAG_QUERY_PHYSICAL_MIN_CCT = 0x5A19;
        public static final int RESPONSE_TAG_QUERY_PHYSICAL_MAX_CCT = 0x5A17;

        public static final int RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT6 = 0x5A38;
        public static final int RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_XY = 0x5A39;
        public static final int RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_CCT = 0x5A3A;
        public static final int RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_RGBWAF = 0x5A3B;

        public static final int RESPONSE_TAG_QUERY_POWER_ON_STATE_DT6 = 0x5A34;
        public static final int RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_XY = 0x5A35;
        public static final int RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_CCT = 0x5A36;
        public static final int RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_RGBWAF = 0x5A37;

        public static final int RESPONSE_TAG_QUERY_FADE_TIME_AND_FADE_RATE = 0x5A10;

        public static final int RESPONSE_TAG_DISCOVER_DT6 = 0x5AA0;
        public static final int RESPONSE_TAG_DISCOVER_DT8_XY = 0x5AA1;
        public static final int RESPONSE_TAG_DISCOVER_DT8_CCT = 0x5AA2;
        public static final int RESPONSE_TAG_DISCOVER_DT8_RGB = 0x5AA3;
        public static final int RESPONSE_TAG_DISCOVER_END = 0x5AAF;

        /**
         * Assigned the rebuilt frame in receive, replacing this initial ten-byte array.
         */
        private byte[] data = new byte[10];
        /**
         * The mesh source address of the gateway that sent the frame.
         */
        private int bleShortAddress;

        public GatewayData(int bleShortAddress) {
            this.bleShortAddress = bleShortAddress;
        }

        public String getDataString(byte[] data) {
            return HexUtil.getStringByBytes(data);
        }

        /**
         * Combines two bytes, each expected to be in 0..255, into a tag: (0x5A, 0xA0) gives
         * 0x5AA0.
         */
        public int getResponseTagValue(int data0, int data1) {
            return (data0 << 8) | data1;
        }

        /**
         * 90 equals 0x5A, the shared high byte of every tag.
         */
        public boolean isHeaderOK(int header) {
            return header == 90;
        }

        /**
         * Both readers assume at least three bytes and mask the result to 0..255. In a rebuilt
         * frame, index 1 is the tag's low byte and index 2 is the first payload byte.
         */
        public int getTypeValue(byte[] data) {
            return data[1] & 0xFF;
        }

        public int getCommandValue(byte[] data) {
            return data[2] & 0xFF;
        }
    }
}

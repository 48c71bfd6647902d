/*
 * Holds a catalogue of devices grouped into categories, mapped from JSON by Gson and passable
 * between components through Java serialization. The outer object keeps one group object per
 * category, a flat list and a list of strings. Each group object keeps one or more lists of the
 * same record type, ListBean, under set JSON keys. Every getter hands back the stored reference,
 * so a list read in one place and changed is changed for every holder of the bean. Only setRoomid
 * alters its input, turning null into an empty string.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so the whole tree can be written with Java serialization. That works
 * only because every nested group class and ListBean is Serializable too, since any
 * non-serializable field value raises NotSerializableException.
 */
public class DeviceTypeBean implements Serializable {

    /**
     * The category groups carry no SerializedName, so Gson matches them by field name, and any of
     * them stays null when the JSON lacks that key.
     */
    private EnjoyBean enjoyBean;
    private LightBean lightBean;
    private SecurityBean securityBean;
    /**
     * A flat list of the same ListBean type the groups use; nothing here keeps it in step with the
     * groups.
     */
    private List<ListBean> list;
    private OrdinaryBean ordinaryBean;
    /**
     * Plain strings, not ListBean records; the getter returns the list as stored, or null if the
     * JSON had no name key.
     */
    private List<String> name;

    /**
     * Returns the live list or null; no default list is created, so callers must null-check before
     * iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public OrdinaryBean getOrdinaryBean() {
        return ordinaryBean;
    }

    public void setOrdinaryBean(OrdinaryBean ordinaryBean) {
        this.ordinaryBean = ordinaryBean;
    }

    public EnjoyBean getEnjoyBean() {
        return enjoyBean;
    }

    public void setEnjoyBean(EnjoyBean enjoyBean) {
        this.enjoyBean = enjoyBean;
    }

    public LightBean getLightBean() {
        return lightBean;
    }

    public void setLightBean(LightBean lightBean) {
        this.lightBean = lightBean;
    }

    public SecurityBean getSecurityBean() {
        return securityBean;
    }

    public void setSecurityBean(SecurityBean securityBean) {
        this.securityBean = securityBean;
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    /**
     * Group with a single device list. Its JSON key is pinned by SerializedName, which also
     * overrides any field naming policy set on the Gson instance.
     */
    public static class OrdinaryBean implements Serializable {
        @SerializedName("device")
        private List<ListBean> device;

        public List<ListBean> getDevice() {
            return device;
        }

        public void setDevice(List<ListBean> device) {
            this.device = device;
        }
    }

    /**
     * Group with two lists, device and volume, both holding ListBean records, so an entry's role
     * comes only from the list it sits in.
     */
    public static class EnjoyBean implements Serializable {
        @SerializedName("device")
        private List<ListBean> device;
        @SerializedName("volume")
        private List<ListBean> volume;

        public List<ListBean> getVolume() {
            return volume;
        }

        public void setVolume(List<ListBean> volume) {
            this.volume = volume;
        }

        public List<ListBean> getDevice() {
            return device;
        }

        public void setDevice(List<ListBean> device) {
            this.device = device;
        }
    }

    /**
     * Lighting group split into seven lists, each with its own SerializedName key. A kind absent
     * from the JSON leaves its list null rather than empty, so callers must check each one.
     */
    public static class LightBean implements Serializable {
        @SerializedName("relay")
        private List<ListBean> relay;
        @SerializedName("dimmer")
        private List<ListBean> dimmer;
        @SerializedName("color")
        private List<ListBean> color;
        @SerializedName("rgbwaf")
        private List<ListBean> rgbwaf;
        @SerializedName("rgbw")
        private List<ListBean> rgbw;
        @SerializedName("rgbwa")
        private List<ListBean> rgbwa;
        @SerializedName("rgb")
        private List<ListBean> rgb;

        public List<ListBean> getRelay() {
            return relay;
        }

        public void setRelay(List<ListBean> relay) {
            this.relay = relay;
        }

        public List<ListBean> getDimmer() {
            return dimmer;
        }

        public void setDimmer(List<ListBean> dimmer) {
            this.dimmer = dimmer;
        }

        public List<ListBean> getColor() {
            return color;
        }

        public void setColor(List<ListBean> color) {
            this.color = color;
        }

        public List<ListBean> getRgb() {
            return rgb;
        }

        public void setRgb(List<ListBean> rgb) {
            this.rgb = rgb;
        }

        public List<ListBean> getRgbw() {
            return rgbw;
        }

        public void setRgbw(List<ListBean> rgbw) {
            this.rgbw = rgbw;
        }

        public List<ListBean> getRgbwa() {
            return rgbwa;
        }

        public void setRgbwa(List<ListBean> rgbwa) {
            this.rgbwa = rgbwa;
        }

        public List<ListBean> getRgbwaf() {
            return rgbwaf;
        }

        public void setRgbwaf(List<ListBean> rgbwaf) {
            this.rgbwaf = rgbwaf;
        }
    }

    /**
     * Security group with three lists under the keys 24hour, device and away.
     */
    public static class SecurityBean implements Serializable {
        /**
         * The JSON key begins with a digit and so cannot be a Java identifier. SerializedName maps
         * it onto hour_24, and removing the annotation would stop this list from being filled.
         */
        @SerializedName("24hour")
        private List<ListBean> hour_24;
        @SerializedName("device")
        private List<ListBean> device;
        @SerializedName("away")
        private List<ListBean> away;

        public List<ListBean> getAway() {
            return away;
        }

        public void setAway(List<ListBean> away) {
            this.away = away;
        }

        public List<ListBean> getHour_24() {
            return hour_24;
        }

        public void setHour_24(List<ListBean> hour_24) {
            this.hour_24 = hour_24;
        }

        public List<ListBean> getDevice() {
            return device;
        }

        public void setDevice(List<ListBean> device) {
            this.device = device;
        }
    }

    /**
     * One device record shared by every group list above. Every field is a String, so
     * numeric-looking values such as ids, channel or seq must be parsed by callers, and any key
     * missing from the JSON leaves its field null.
     */
    public static class ListBean implements Serializable {
        /**
         * These fields carry no SerializedName, so each JSON key must equal the field name
         * exactly, including underscores such as set_id and the mixed case of interfacesName.
         */
        private String selected;
        private String name;
        private String command;
        private String classid;
        private String models;
        private String did;
        private String classcn;
        private String classen;
        private String driverid;
        private String sid;
        private String sequencedriverid;
        private String seq;
        private String interfaceid;
        private String connectionid;
        private String interfacesName;
        private String intproxyid;
        /**
         * selected, beused and set_enable are kept as text, not boolean, so any comparison depends
         * on the exact string supplied.
         */
        private String beused;
        private String channel;
        private String set_id;
        private String set_ch;
        private String set_enable;
        private String controller;
        private String info;
        private String memo;
        private String roomid;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        /**
         * Can return null when Gson built the object, because Gson writes fields by reflection and
         * does not call setRoomid below.
         */
        public String getRoomid() {
            return roomid;
        }

        /**
         * Maps null to an empty string so later string operations on roomid do not throw. For
         * example, setRoomid(null) stores "" while setRoomid("5") stores "5". This is the only
         * setter in the class that changes its input.
         */
        public void setRoomid(String roomid) {
            this.roomid = roomid == null ? "" : roomid;
        }

        public String getDriverid() {
            return driverid;
        }

        public void setDriverid(String driverid) {
            this.driverid = driverid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSequencedriverid() {
            return sequencedriverid;
        }

        public void setSequencedriverid(String sequencedriverid) {
            this.sequencedriverid = sequencedriverid;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getInterfaceid() {
            return interfaceid;
        }

        public void setInterfaceid(String interfaceid) {
            this.interfaceid = interfaceid;
        }

        public String getConnectionid() {
            return connectionid;
        }

        public void setConnectionid(String connectionid) {
            this.connectionid = connectionid;
        }

        public String getInterfacesName() {
            return interfacesName;
        }

        public void setInterfacesName(String interfacesName) {
            this.interfacesName = interfacesName;
        }

        public String getIntproxyid() {
            return intproxyid;
        }

        public void setIntproxyid(String intproxyid) {
            this.intproxyid = intproxyid;
        }

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getClasscn() {
            return classcn;
        }

        public void setClasscn(String classcn) {
            this.classcn = classcn;
        }

        public String getClassen() {
            return classen;
        }

        public void setClassen(String classen) {
            this.classen = classen;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getBeused() {
            return beused;
        }

        public void setBeused(String beused) {
            this.beused = beused;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getSet_id() {
            return set_id;
        }

        public void setSet_id(String set_id) {
            this.set_id = set_id;
        }

        public String getSet_ch() {
            return set_ch;
        }

        public void setSet_ch(String set_ch) {
            this.set_ch = set_ch;
        }

        public String getSet_enable() {
            return set_enable;
        }

        public void setSet_enable(String set_enable) {
            this.set_enable = set_enable;
        }

        public String getController() {
            return controller;
        }

        public void setController(String controller) {
            this.controller = controller;
        }


    }
}

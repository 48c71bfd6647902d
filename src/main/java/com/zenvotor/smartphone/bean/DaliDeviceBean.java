/*
 * Gson target for one JSON object that groups device entries into nine arrays, each read into a
 * List of the nested Dimmer type. SerializedName ties each field to its JSON key, which matters
 * for key-in and zone-out because a hyphen cannot appear in a Java field name. Every list,
 * whatever its category, uses the same Dimmer shape, so each entry has the full set of Dimmer
 * fields and unused ones stay at their defaults. Both classes are Serializable, so a parsed result
 * can be passed whole through Java serialization.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DaliDeviceBean implements Serializable {

    /**
     * A key absent from the JSON leaves its list null rather than empty, so callers must
     * null-check before iterating. An empty JSON array gives an empty list.
     */
    @SerializedName("dimmer")
    private List<Dimmer> dimmer;
    @SerializedName("relay")
    private List<Dimmer> relay;
    /**
     * The JSON key key-in maps to the field key_in, and the underscore form exists only as the
     * Java name.
     */
    @SerializedName("key-in")
    private List<Dimmer> key_in;
    @SerializedName("din")
    private List<Dimmer> din;
    @SerializedName("rgbw")
    private List<Dimmer> rgbw;
    @SerializedName("rgb")
    private List<Dimmer> rgb;
    @SerializedName("color")
    private List<Dimmer> color;
    @SerializedName("touch")
    private List<Dimmer> touch;
    /**
     * The JSON key zone-out maps to the field zone_out in the same way.
     */
    @SerializedName("zone-out")
    private List<Dimmer> zone_out;

    public List<Dimmer> getColor() {
        return color;
    }

    public void setColor(List<Dimmer> color) {
        this.color = color;
    }

    public List<Dimmer> getRgb() {
        return rgb;
    }

    public void setRgb(List<Dimmer> rgb) {
        this.rgb = rgb;
    }

    public List<Dimmer> getRgbw() {
        return rgbw;
    }

    public void setRgbw(List<Dimmer> rgbw) {
        this.rgbw = rgbw;
    }

    public List<Dimmer> getTouch() {
        return touch;
    }

    public void setTouch(List<Dimmer> touch) {
        this.touch = touch;
    }

    public List<Dimmer> getZone_out() {
        return zone_out;
    }

    public void setZone_out(List<Dimmer> zone_out) {
        this.zone_out = zone_out;
    }

    public List<Dimmer> getDimmer() {
        return dimmer;
    }

    public void setDimmer(List<Dimmer> dimmer) {
        this.dimmer = dimmer;
    }

    public List<Dimmer> getRelay() {
        return relay;
    }

    public void setRelay(List<Dimmer> relay) {
        this.relay = relay;
    }

    public List<Dimmer> getKey_in() {
        return key_in;
    }

    public void setKey_in(List<Dimmer> key_in) {
        this.key_in = key_in;
    }

    public List<Dimmer> getDin() {
        return din;
    }

    public void setDin(List<Dimmer> din) {
        this.din = din;
    }


    /**
     * Dimmer has no SerializedName annotations, so Gson matches JSON keys to these field names
     * exactly, including the underscores in dali_level, set_enable, set_ch and set_id. It must be
     * Serializable because the outer class holds lists of it, and a non-serializable element would
     * make serializing the outer object fail.
     */
    public static class Dimmer implements Serializable {
        private String name;
        private String classcn;
        private String classen;
        /**
         * The int fields read 0 when their key is missing, so a real 0 and an absent value look
         * the same.
         */
        private int seq;
        /**
         * command is spelled this way here, while DaliModel spells its column commond, so copying
         * between the two needs an explicit mapping.
         */
        private String command;
        private String info;
        /**
         * uuid, info, channel, did, sequencedriverid, classcn, classen, seq, beused and sid share
         * name and type with DaliModel fields, so those values copy across field by field.
         */
        private String uuid;
        private String channel;
        private int dali_level;
        private int beused;
        private int sid;
        private String driverid;
        private String classid;
        private String did;
        /**
         * models is a single String, and any list inside it is not split here.
         */
        private String models;
        private int intproxyid;
        private int connectionid;
        private String sequencedriverid;
        private String memo;
        private String set_enable;
        private String set_ch;
        private String set_id;
        /**
         * subpageid is an int here but a String in ClassesBean, so comparing the two needs an
         * explicit conversion, for example 3 against "3".
         */
        private int subpageid;

        public void setSubpageid(int subpageid) {
            this.subpageid = subpageid;
        }

        public int getSubpageid() {
            return subpageid;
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

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getSequencedriverid() {
            return sequencedriverid;
        }

        public void setSequencedriverid(String sequencedriverid) {
            this.sequencedriverid = sequencedriverid;
        }

        public String getDriverid() {
            return driverid;
        }

        public void setDriverid(String driverid) {
            this.driverid = driverid;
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

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public int getIntproxyid() {
            return intproxyid;
        }

        public void setIntproxyid(int intproxyid) {
            this.intproxyid = intproxyid;
        }

        public int getConnectionid() {
            return connectionid;
        }

        public void setConnectionid(int connectionid) {
            this.connectionid = connectionid;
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

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public int getBeused() {
            return beused;
        }

        public void setBeused(int beused) {
            this.beused = beused;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getDali_level() {
            return dali_level;
        }

        public void setDali_level(int dali_level) {
            this.dali_level = dali_level;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}

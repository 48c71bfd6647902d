/*
 * Models a rule object with an if part and a logics list. IfBean groups entries by source into
 * analogs, cloudservice, digitals, gps and serials lists and holds one WhenBean of time and repeat
 * fields. logics is an ordered list of LogicsBean entries, each of which may carry a PushBean, and
 * the top level adds logical, working, auto, clientsid, icon, id, name, pic, type and zoneid.
 * Every nested type implements Serializable, so Java serialization of a rule reaches all nested
 * objects without a NotSerializableException.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class SmartSetBean implements Serializable {
    /**
     * if is a Java keyword, so the field is named ifX and this annotation binds it to the JSON key
     * "if". Without the annotation, Gson would look for "ifX" and leave this null.
     */
    @SerializedName("if")
    private IfBean ifX;
    private String logical;
    private List<LogicsBean> logics;
    /**
     * working and the other int fields below default to 0 when the input lacks them, so a missing
     * value reads the same as an explicit 0.
     */
    private int working;
    private int auto;
    /**
     * clientsid, id, type and zoneid are ints at this level, so a non-numeric value for any of
     * them in the input makes Gson parsing fail.
     */
    private int clientsid;
    private String icon;
    private int id;
    private String name;
    private String pic;
    private int type;
    private int zoneid;

    public static class IfBean implements Serializable {
        /**
         * The element type is Object, so Gson fills this list with its generic forms instead of a
         * bean: maps for objects, strings, booleans, and Double for every number. It has a setter
         * but no getter.
         */
        private List<Object> serials;
        /**
         * Each entry list stays null when its key is absent, so readers must null-check rather
         * than expect an empty list.
         */
        private List<AnalogsBean> analogs;
        private List<CloudserviceBean> cloudservice;
        private List<DigitalsBean> digitals;
        private List<GpsBean> gps;
        private WhenBean when;

        /**
         * AnalogsBean and DigitalsBean have the same eight fields, with getters for six and only
         * setters for classType and slider. The four entry classes share no superclass, so a field
         * added to one must be added to each of them to keep them in step.
         */
        public static class AnalogsBean implements Serializable {
            private String command;
            /**
             * compare and value are both text, so comparing numbers with them needs parsing first.
             */
            private String compare;
            /**
             * Lowercase joinnumber: Gson matches names case-sensitively, so input keyed
             * joinNumber, as MessageBean uses, would leave this 0.
             */
            private int joinnumber;
            private String name;
            private int type;
            private String value;
            private String classType;
            /**
             * Has a setter but no getter, and defaults to 0.
             */
            private int slider;

            public String getCommand() {
                return command;
            }

            public void setCommand(String command) {
                this.command = command;
            }

            public String getCompare() {
                return compare;
            }

            public void setCompare(String compare) {
                this.compare = compare;
            }

            public int getJoinnumber() {
                return joinnumber;
            }

            public void setJoinnumber(int joinnumber) {
                this.joinnumber = joinnumber;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public void setSlider(int slider) {
                this.slider = slider;
            }
        }

        /**
         * Same eight fields as AnalogsBean, but classType is declared first and can be read
         * through getClassType. Declaration order does not affect how Gson matches keys.
         */
        public static class CloudserviceBean implements Serializable {
            private String classType;
            private String command;
            private String compare;
            private int joinnumber;
            private String name;
            private int type;
            private String value;
            private int slider;

            public String getClassType() {
                return classType;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public String getCommand() {
                return command;
            }

            public void setCommand(String command) {
                this.command = command;
            }

            public String getCompare() {
                return compare;
            }

            public void setCompare(String compare) {
                this.compare = compare;
            }

            public int getJoinnumber() {
                return joinnumber;
            }

            public void setJoinnumber(int joinnumber) {
                this.joinnumber = joinnumber;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setSlider(int slider) {
                this.slider = slider;
            }
        }

        /**
         * Mirrors AnalogsBean field for field, including the set-only classType and slider.
         */
        public static class DigitalsBean implements Serializable {
            private String command;
            private String compare;
            private int joinnumber;
            private String name;
            private int type;
            private String value;
            private String classType;
            private int slider;

            public String getCommand() {
                return command;
            }

            public void setCommand(String command) {
                this.command = command;
            }

            public String getCompare() {
                return compare;
            }

            public void setCompare(String compare) {
                this.compare = compare;
            }

            public int getJoinnumber() {
                return joinnumber;
            }

            public void setJoinnumber(int joinnumber) {
                this.joinnumber = joinnumber;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public void setSlider(int slider) {
                this.slider = slider;
            }
        }

        /**
         * Mirrors CloudserviceBean, including getClassType.
         */
        public static class GpsBean implements Serializable {
            private String classType;
            private String command;
            private String compare;
            private int joinnumber;
            private String name;
            private int type;
            private String value;
            private int slider;

            public String getClassType() {
                return classType;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public String getCommand() {
                return command;
            }

            public void setCommand(String command) {
                this.command = command;
            }

            public String getCompare() {
                return compare;
            }

            public void setCompare(String compare) {
                this.compare = compare;
            }

            public int getJoinnumber() {
                return joinnumber;
            }

            public void setJoinnumber(int joinnumber) {
                this.joinnumber = joinnumber;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setSlider(int slider) {
                this.slider = slider;
            }
        }

        /**
         * Holds the time part of the if block. enable and islunar are ints, while repeat,
         * repeatname, repeattype, time and timetype are free text that nothing here parses.
         */
        public static class WhenBean implements Serializable {
            /**
             * When absent from the input, enable and islunar read 0, the same as an explicit 0.
             */
            private int enable;
            private int islunar;
            private String repeat;
            private String repeatname;
            private String repeattype;
            /**
             * Stored exactly as given, and this class neither parses nor checks its format.
             */
            private String time;
            private String timetype;

            public int getEnable() {
                return enable;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public int getIslunar() {
                return islunar;
            }

            public void setIslunar(int islunar) {
                this.islunar = islunar;
            }

            public String getRepeat() {
                return repeat;
            }

            public void setRepeat(String repeat) {
                this.repeat = repeat;
            }

            public String getRepeatname() {
                return repeatname;
            }

            public void setRepeatname(String repeatname) {
                this.repeatname = repeatname;
            }

            public String getRepeattype() {
                return repeattype;
            }

            public void setRepeattype(String repeattype) {
                this.repeattype = repeattype;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTimetype() {
                return timetype;
            }

            public void setTimetype(String timetype) {
                this.timetype = timetype;
            }
        }

        public void setSerials(List<Object> serials) {
            this.serials = serials;
        }

        /**
         * Returns the stored list itself, so adding or removing through it changes this IfBean.
         */
        public List<AnalogsBean> getAnalogs() {
            return analogs;
        }

        public void setAnalogs(List<AnalogsBean> analogs) {
            this.analogs = analogs;
        }

        public List<CloudserviceBean> getCloudservice() {
            return cloudservice;
        }

        public void setCloudservice(List<CloudserviceBean> cloudservice) {
            this.cloudservice = cloudservice;
        }

        public List<DigitalsBean> getDigitals() {
            return digitals;
        }

        public void setDigitals(List<DigitalsBean> digitals) {
            this.digitals = digitals;
        }

        public List<GpsBean> getGps() {
            return gps;
        }

        public void setGps(List<GpsBean> gps) {
            this.gps = gps;
        }

        /**
         * Null when the input has no when object, whether or not the entry lists are present.
         */
        public WhenBean getWhen() {
            return when;
        }

        public void setWhen(WhenBean when) {
            this.when = when;
        }
    }

    /**
     * One entry of the logics list. action, max, min, sleep, sliderValue and type are ints and the
     * rest are text, and push holds a nested PushBean or null.
     */
    public static class LogicsBean implements Serializable {
        private int action;
        private String command;
        private String compare;
        private String data;
        /**
         * Nothing here relates max, min and sliderValue, so keeping sliderValue between min and
         * max is left to callers.
         */
        private int max;
        private int min;
        /**
         * Lets the field be named nameX while its JSON key stays "name".
         */
        @SerializedName("name")
        private String nameX;
        private String nameen;
        private String object;
        /**
         * Null unless the input or setPush supplies a PushBean.
         */
        private PushBean push;
        /**
         * An int that reads 0 when absent from the input.
         */
        private int sleep;
        private int sliderValue;
        /**
         * Maps the JSON key "type" to typeX, matching the accessor names getTypeX and setTypeX.
         */
        @SerializedName("type")
        private int typeX;
        private String value;

        /**
         * Carries contents, clientsid, deviceToken, platform, scenesid and type. Only contents has
         * a getter; the others are set-only and appear only through serialization.
         */
        public static class PushBean implements Serializable {
            private String contents;
            /**
             * Binds the JSON key clientsid to clientsidX, a value independent of SmartSetBean's
             * own clientsid.
             */
            @SerializedName("clientsid")
            private int clientsidX;
            private String deviceToken;
            private String platform;
            private String scenesid;
            @SerializedName("type")
            private int typeX;

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            public void setClientsidX(int clientsidX) {
                this.clientsidX = clientsidX;
            }

            public void setDeviceToken(String deviceToken) {
                this.deviceToken = deviceToken;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public void setScenesid(String scenesid) {
                this.scenesid = scenesid;
            }

            public void setTypeX(int typeX) {
                this.typeX = typeX;
            }
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        /**
         * Has a getter but no setter, so it keeps whatever the input supplied, or null.
         */
        public String getCompare() {
            return compare;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public String getNameX() {
            return nameX;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }

        /**
         * Getter-only, and null unless the input had a nameen key.
         */
        public String getNameen() {
            return nameen;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public PushBean getPush() {
            return push;
        }

        public void setPush(PushBean push) {
            this.push = push;
        }

        public int getSleep() {
            return sleep;
        }

        public void setSleep(int sleep) {
            this.sleep = sleep;
        }

        public int getSliderValue() {
            return sliderValue;
        }

        public void setSliderValue(int sliderValue) {
            this.sliderValue = sliderValue;
        }

        public int getTypeX() {
            return typeX;
        }

        public void setTypeX(int typeX) {
            this.typeX = typeX;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public IfBean getIfX() {
        return ifX;
    }

    public void setIfX(IfBean ifX) {
        this.ifX = ifX;
    }

    public String getLogical() {
        return logical;
    }

    public void setLogical(String logical) {
        this.logical = logical;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this rule. It is null if
     * never set.
     */
    public List<LogicsBean> getLogics() {
        return logics;
    }

    public void setLogics(List<LogicsBean> logics) {
        this.logics = logics;
    }

    /**
     * working is both readable and writable, while auto, clientsid, icon, id, name, pic, type and
     * zoneid below are set-only.
     */
    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public void setClientsid(int clientsid) {
        this.clientsid = clientsid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZoneid(int zoneid) {
        this.zoneid = zoneid;
    }
}

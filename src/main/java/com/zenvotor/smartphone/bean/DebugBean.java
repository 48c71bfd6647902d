/*
 * Gson maps one JSON document onto this tree of static nested classes, which has two independent
 * branches. The driver branch runs from each DataBean through its interfaces, then each interface
 * group's list object of per-port entries, then each port's array of entry records with their
 * connections, control and scripts. The zone branch holds category subpages of digital records and
 * a list of zones, each with classes and items. Gson binds each field to its @SerializedName key
 * or, if the field has none, to the field's own name under default naming; unlisted keys are
 * dropped, and absent keys leave objects null, ints zero and booleans false. Nothing validates or
 * converts values, and most scalars are Strings that callers parse themselves.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Root type handed to Gson; driver and zone are filled independently, so a document carrying only
 * one branch yields a bean with the other still null.
 */
public class DebugBean implements Serializable {


    /**
     * A JSON array whose elements each become a DataBean; for a List-typed field Gson builds an
     * ArrayList by default, which also keeps the whole graph Java-serializable.
     */
    @SerializedName("driver")
    private List<DataBean> driver;
    /**
     * A single object, not an array; its two members, subpages and zones, are read separately, so
     * a caller gets null from either when that key is absent.
     */
    @SerializedName("zone")
    private ZoneBean zone;

    /**
     * Returns the stored list itself, not a copy, so edits through the returned list change this
     * bean's contents.
     */
    public List<DataBean> getDriver() {
        return driver;
    }

    /**
     * Stores the caller's list reference as is; caller and bean then share one list, and passing
     * null clears the branch.
     */
    public void setDriver(List<DataBean> driver) {
        this.driver = driver;
    }

    public ZoneBean getZone() {
        return zone;
    }

    public void setZone(ZoneBean zone) {
        this.zone = zone;
    }

    /**
     * Holder for the zone branch: subpages groups records under fixed category keys, while zones
     * is an ordered list of zone entries with their classes.
     */
    public static class ZoneBean implements Serializable{
        @SerializedName("subpages")
        private SubpageBean subpages;
        @SerializedName("zones")
        private List<ZonesBean> zones;

        public List<ZonesBean> getZones() {
            return zones;
        }

        public void setZones(List<ZonesBean> zones) {
            this.zones = zones;
        }

        public SubpageBean getSubpages() {
            return subpages;
        }

        public void setSubpages(SubpageBean subpages) {
            this.subpages = subpages;
        }
    }

    /**
     * CapabilitiesBean, ConfigBean, ProperBean, ActionsBean and EventsBean declare no fields. Gson
     * still requires their JSON value to be an object or null and skips every member, so a string
     * or array in that slot makes parsing fail, and writing back yields an empty object.
     */
    public static class CapabilitiesBean implements Serializable{

    }

    public static class ConfigBean implements Serializable{

    }

    /**
     * List2Bean.properties uses this empty type, while ScriptsBean.properties uses PropertiesBean,
     * so only the scripts-level properties object keeps any values after parsing.
     */
    public static class ProperBean implements Serializable{

    }

    public static class ActionsBean implements Serializable{

    }

    public static class EventsBean implements Serializable{

    }

    /**
     * Flat option record of nine Strings. Each annotation repeats its field name, so the JSON key
     * survives a field rename only while the annotation stays in place.
     */
    public static class List3Bean implements Serializable{
        @SerializedName("name")
        private String name;
        @SerializedName("optioncn")
        private String optioncn;
        @SerializedName("optionen")
        private String optionen;
        /**
         * select, value and index are Strings; Gson's String adapter also accepts a bare JSON
         * number, so both 3 and "3" arrive here as the text "3".
         */
        @SerializedName("select")
        private String select;
        @SerializedName("value")
        private String value;
        @SerializedName("index")
        private String index;
        /**
         * type is plain text with no enumeration, so callers compare it as a String and any
         * unexpected value passes through unchanged.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("notecn")
        private String notecn;
        @SerializedName("noteen")
        private String noteen;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOptioncn() {
            return optioncn;
        }

        public void setOptioncn(String optioncn) {
            this.optioncn = optioncn;
        }

        public String getOptionen() {
            return optionen;
        }

        public void setOptionen(String optionen) {
            this.optionen = optionen;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNotecn() {
            return notecn;
        }

        public void setNotecn(String notecn) {
            this.notecn = notecn;
        }

        public String getNoteen() {
            return noteen;
        }

        public void setNoteen(String noteen) {
            this.noteen = noteen;
        }
    }

    /**
     * Settings object nested inside ScriptsBean. Every value is a String, so a port of 8080 in the
     * JSON is held as "8080" and must be parsed before use, and a missing key leaves null rather
     * than a default.
     */
    public static class PropertiesBean implements Serializable{

        @SerializedName("ip")
        private String ip;
        @SerializedName("port")
        private String port;

        /**
         * din, ain, relay and dimmer sit beside ip and port as independent text values; nothing
         * here links them to the same-named port fields of List1Bean.
         */
        @SerializedName("din")
        private String din;
        @SerializedName("ain")
        private String ain;
        @SerializedName("id")
        private String id;
        @SerializedName("relay")
        private String relay;
        @SerializedName("dimmer")
        private String dimmer;
        @SerializedName("verify")
        private String verify;
        @SerializedName("parameters")
        private String parameters;
        /**
         * The snake_case key already matches the field under default naming, so the annotation
         * only pins the key if the field is later renamed.
         */
        @SerializedName("query_timer")
        private String query_timer;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public String getDin() {
            return din;
        }

        public void setDin(String din) {
            this.din = din;
        }

        public String getAin() {
            return ain;
        }

        public void setAin(String ain) {
            this.ain = ain;
        }

        public String getRelay() {
            return relay;
        }

        public void setRelay(String relay) {
            this.relay = relay;
        }

        public String getDimmer() {
            return dimmer;
        }

        public void setDimmer(String dimmer) {
            this.dimmer = dimmer;
        }

        public String getVerify() {
            return verify;
        }

        public void setVerify(String verify) {
            this.verify = verify;
        }

        public String getParameters() {
            return parameters;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Accessor names keep the underscore, so callers write getQuery_timer rather than a
         * camel-case form.
         */
        public String getQuery_timer() {
            return query_timer;
        }

        public void setQuery_timer(String query_timer) {
            this.query_timer = query_timer;
        }
    }

    /**
     * Range-like settings for an entry. max, min and step are Strings, so a numeric check needs
     * parsing first; comparing them as text would put "10" before "9".
     */
    public static class ScriptsBean implements Serializable{
        @SerializedName("name")
        private String name;
        @SerializedName("timer")
        private String timer;
        @SerializedName("max")
        private String max;
        @SerializedName("min")
        private String min;
        @SerializedName("step")
        private String step;
        @SerializedName("unit")
        private String unit;
        /**
         * Unlike the empty ProperBean, this properties object is fully mapped, so its ip, port and
         * related values survive parsing.
         */
        @SerializedName("properties")
        private PropertiesBean properties;
        /**
         * cdataid is kept as opaque text; the model never resolves it to another record.
         */
        @SerializedName("cdataid")
        private String cdataid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public PropertiesBean getProperties() {
            return properties;
        }

        public void setProperties(PropertiesBean properties) {
            this.properties = properties;
        }

        public String getCdataid() {
            return cdataid;
        }

        public void setCdataid(String cdataid) {
            this.cdataid = cdataid;
        }

        public String getTimer() {
            return timer;
        }

        public void setTimer(String timer) {
            this.timer = timer;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Record type shared by the dimmer and relay arrays of ConnectionsBean. Only driverid is
     * annotated; every other field takes its JSON key from its own name, so camel-case keys such
     * as interfacesName must match in exact case.
     */
    public static class DimmerBean implements Serializable {
        private String beused;
        private String channel;
        private String classcn;
        private String classen;
        private String classid;
        private String command;
        private String connectionid;
        private String did;
        /**
         * Its annotation repeats the field name, so renaming this field keeps the key "driverid",
         * while renaming any sibling field changes the key it reads.
         */
        @SerializedName("driverid")
        private String driverid;
        private String interfaceid;
        private String interfacesName;
        private String intproxyid;
        private String models;
        private String name;
        /**
         * Gson binds the field by its name, so the JSON key is "selected" whatever the accessors
         * below are called.
         */
        private String selected;
        private String seq;
        private String sequencedriverid;
        private String sid;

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

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public String getIntproxyid() {
            return intproxyid;
        }

        public void setIntproxyid(String intproxyid) {
            this.intproxyid = intproxyid;
        }

        public String getConnectionid() {
            return connectionid;
        }

        public void setConnectionid(String connectionid) {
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

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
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

        public String getBeused() {
            return beused;
        }

        public void setBeused(String beused) {
            this.beused = beused;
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

        public String getInterfaceid() {
            return interfaceid;
        }

        public void setInterfaceid(String interfaceid) {
            this.interfaceid = interfaceid;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getInterfacesName() {
            return interfacesName;
        }

        public void setInterfacesName(String interfacesName) {
            this.interfacesName = interfacesName;
        }

        /**
         * This accessor pair reads and writes the selected field, but under JavaBeans naming it
         * exposes a property called "elected"; Gson ignores accessors, so JSON parsing is
         * unaffected.
         */
        public String getElected() {
            return selected;
        }

        public void setElected(String elected) {
            this.selected = elected;
        }
    }

    /**
     * Both arrays take DimmerBean elements, so dimmer and relay entries share one shape, and keys
     * a relay entry has beyond DimmerBean's fields are dropped.
     */
    public static class ConnectionsBean implements Serializable{

        @SerializedName("dimmer")
        private List<DimmerBean> dimmer;
        @SerializedName("relay")
        private List<DimmerBean> relay;

        public List<DimmerBean> getDimmer() {
            return dimmer;
        }

        public void setDimmer(List<DimmerBean> dimmer) {
            this.dimmer = dimmer;
        }

        public List<DimmerBean> getRelay() {
            return relay;
        }

        public void setRelay(List<DimmerBean> relay) {
            this.relay = relay;
        }
    }

    /**
     * Four text values under an entry's control key; max is a String here too, so callers parse it
     * before any numeric use.
     */
    public static class ControlBean implements Serializable{
        @SerializedName("parameters")
        private String parameters;
        @SerializedName("max")
        private String max;
        @SerializedName("intproxyid")
        private String intproxyid;
        @SerializedName("name")
        private String name;

        public String getIntproxyid() {
            return intproxyid;
        }

        public void setIntproxyid(String intproxyid) {
            this.intproxyid = intproxyid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParameters() {
            return parameters;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }


    /**
     * One record inside a port's list array. It carries addressing text (address, ch, interfaceid,
     * driverid, cloudriversid) and links to connections, control and scripts, while the
     * capabilities, config, events, actions and properties slots use field-less types that keep
     * nothing.
     */
    public static class List2Bean implements Serializable {
        @SerializedName("address")
        private String address;
        @SerializedName("capabilities")
        private CapabilitiesBean capabilities;
        @SerializedName("cloudriversid")
        private String cloudriversid;
        @SerializedName("config")
        private ConfigBean config;
        @SerializedName("driverid")
        private String driverid;
        @SerializedName("icon")
        private String icon;
        @SerializedName("interfaceid")
        private String interfaceid;
        /**
         * Holds the dimmer and relay arrays of DimmerBean records for this entry; null when the
         * key is absent.
         */
        @SerializedName("connections")
        private ConnectionsBean connections;
        @SerializedName("name")
        private String name;
        @SerializedName("nameen")
        private String nameen;
        @SerializedName("control")
        private ControlBean control;
        @SerializedName("events")
        private EventsBean events;
        @SerializedName("actions")
        private ActionsBean actions;
        /**
         * The key "properties" maps to ProperBean here, so a properties object with members parses
         * without error but drops all of them.
         */
        @SerializedName("properties")
        private ProperBean properties;
        @SerializedName("ch")
        private String ch;
        @SerializedName("parameters")
        private String parameters;
        /**
         * scripts is a single object; if the JSON held an array under this key, Gson would stop
         * with a syntax exception because it expects an object.
         */
        @SerializedName("scripts")
        private ScriptsBean scripts;

        public String getInterfaceid() {
            return interfaceid;
        }

        public void setInterfaceid(String interfaceid) {
            this.interfaceid = interfaceid;
        }

        public String getParameters() {
            return parameters;
        }

        public void setParameters(String parameters) {
            this.parameters = parameters;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCh() {
            return ch;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public String getDriverid() {
            return driverid;
        }

        public void setDriverid(String driverid) {
            this.driverid = driverid;
        }

        public String getCloudriversid() {
            return cloudriversid;
        }

        public void setCloudriversid(String cloudriversid) {
            this.cloudriversid = cloudriversid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameen() {
            return nameen;
        }

        public void setNameen(String nameen) {
            this.nameen = nameen;
        }

        public ControlBean getControl() {
            return control;
        }

        public void setControl(ControlBean control) {
            this.control = control;
        }

        public ConnectionsBean getConnections() {
            return connections;
        }

        public void setConnections(ConnectionsBean connections) {
            this.connections = connections;
        }

        public EventsBean getEvents() {
            return events;
        }

        public void setEvents(EventsBean events) {
            this.events = events;
        }

        public ActionsBean getActions() {
            return actions;
        }

        public void setActions(ActionsBean actions) {
            this.actions = actions;
        }

        public ProperBean getProperties() {
            return properties;
        }

        public void setProperties(ProperBean properties) {
            this.properties = properties;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public CapabilitiesBean getCapabilities() {
            return capabilities;
        }

        public void setCapabilities(CapabilitiesBean capabilities) {
            this.capabilities = capabilities;
        }

        public ScriptsBean getScripts() {
            return scripts;
        }

        public void setScripts(ScriptsBean scripts) {
            this.scripts = scripts;
        }
    }

    /**
     * One port's entry. Its "list" key feeds the Java field list2, so the accessors are getList2
     * and setList2 while the JSON key stays "list".
     */
    public static class DriveBean implements Serializable {
        @SerializedName("icon")
        private String icon;
        @SerializedName("name")
        private String name;
        @SerializedName("max")
        private String max;
        /**
         * At this level "list" is an array of List2Bean, whereas FacesBean maps its own "list" key
         * to a single List1Bean object; the same key name has a different JSON shape at each
         * level.
         */
        @SerializedName("list")
        private List<List2Bean> list2;
        /**
         * enable is text, and Gson turns a JSON boolean into "true" or "false", so callers compare
         * strings rather than test a flag.
         */
        @SerializedName("enable")
        private String enable;
        @SerializedName("listid")
        private String listid;

        public String getListid() {
            return listid;
        }

        public void setListid(String listid) {
            this.listid = listid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public List<List2Bean> getList2() {
            return list2;
        }

        public void setList2(List<List2Bean> list2) {
            this.list2 = list2;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }
    }

    /**
     * Object keyed by port name. Hyphens are not legal in Java identifiers, so each key is mapped
     * by annotation to an underscore field, for example "rs-232-1" to rs_232_1. A port key not
     * listed here, such as "din-9", is dropped, and adding one needs a new annotated field and
     * accessors.
     */
    public static class List1Bean implements Serializable{
        @SerializedName("ain-1")
        private DriveBean ain_1;
        @SerializedName("ain-2")
        private DriveBean ain_2;
        @SerializedName("ain-3")
        private DriveBean ain_3;
        @SerializedName("ain-4")
        private DriveBean ain_4;
        @SerializedName("din-1")
        private DriveBean din_1;
        @SerializedName("din-2")
        private DriveBean din_2;
        @SerializedName("din-3")
        private DriveBean din_3;
        @SerializedName("din-4")
        private DriveBean din_4;
        @SerializedName("din-5")
        private DriveBean din_5;
        @SerializedName("din-6")
        private DriveBean din_6;
        @SerializedName("din-7")
        private DriveBean din_7;
        @SerializedName("din-8")
        private DriveBean din_8;
        @SerializedName("keypad")
        private DriveBean keypad;
        /**
         * The bare "relay" key and the numbered "relay-1" to "relay-4" keys are distinct fields,
         * so a document may fill either form or both.
         */
        @SerializedName("relay")
        private DriveBean relay;
        @SerializedName("relay-1")
        private DriveBean relay_1;
        @SerializedName("relay-2")
        private DriveBean relay_2;
        @SerializedName("relay-3")
        private DriveBean relay_3;
        @SerializedName("relay-4")
        private DriveBean relay_4;
        @SerializedName("tcpip")
        private DriveBean tcpip;
        @SerializedName("dimmer")
        private DriveBean dimmer;
        /**
         * Likewise "rs-232" and "rs-232-1" to "rs-232-4" are separate fields; reading the bare one
         * gives null when only numbered keys are present.
         */
        @SerializedName("rs-232")
        private DriveBean rs_232;
        @SerializedName("rs-232-1")
        private DriveBean rs_232_1;
        @SerializedName("rs-232-2")
        private DriveBean rs_232_2;
        @SerializedName("rs-232-3")
        private DriveBean rs_232_3;
        @SerializedName("rs-232-4")
        private DriveBean rs_232_4;
        @SerializedName("rs-485")
        private DriveBean rs_485;
        @SerializedName("dali")
        private DriveBean dali;
        @SerializedName("knx")
        private DriveBean knx;
        @SerializedName("ir-1")
        private DriveBean ir_1;
        @SerializedName("ir-2")
        private DriveBean ir_2;
        @SerializedName("ir-3")
        private DriveBean ir_3;
        @SerializedName("ir-4")
        private DriveBean ir_4;
        @SerializedName("ir-5")
        private DriveBean ir_5;
        @SerializedName("ir-6")
        private DriveBean ir_6;
        @SerializedName("ir-7")
        private DriveBean ir_7;
        @SerializedName("ir-8")
        private DriveBean ir_8;
        @SerializedName("videosensor-1")
        private DriveBean videosensor_1;

        /**
         * rs-485-1 and rs-485-2 are declared here and rs-485-3 and rs-485-4 further down; Gson
         * matches by key, so where a field sits in the class does not affect parsing.
         */
        @SerializedName("rs-485-1")
        private DriveBean rs_485_1;
        @SerializedName("rs-485-2")
        private DriveBean rs_485_2;
        /**
         * The "system" port entry uses the same DriveBean shape as the hardware ports, with its
         * own list array.
         */
        @SerializedName("system")
        private DriveBean system;


        /**
         * The "voice-1" key becomes voice_1 through the same hyphen-to-underscore mapping.
         */
        @SerializedName("voice-1")
        private DriveBean voice_1;

        @SerializedName("rs-485-3")
        private DriveBean rs_485_3;

        @SerializedName("rs-485-4")
        private DriveBean rs_485_4;

        /**
         * Accessors mirror field names, underscores included, so the key "rs-485-3" is reached
         * through getRs_485_3.
         */
        public DriveBean getKnx() {
            return knx;
        }
        public void setKnx(DriveBean knx) {
            this.knx = knx;
        }

        public DriveBean getSystem() {
            return system;
        }

        public void setSystem(DriveBean system) {
            this.system = system;
        }

        public DriveBean getRelay() {
            return relay;
        }

        public void setRelay(DriveBean relay) {
            this.relay = relay;
        }

        public DriveBean getDimmer() {
            return dimmer;
        }
        public void setDimmer(DriveBean dimmer) {
            this.dimmer = dimmer;
        }
        public DriveBean getKeypad() {
            return keypad;
        }
        public void setKeypad(DriveBean keypad) {
            this.keypad = keypad;
        }

        public DriveBean getDali() {
            return dali;
        }
        public void setDali(DriveBean dali) {
            this.dali = dali;
        }

        public DriveBean getRs_232_1() {
            return rs_232_1;
        }
        public void setRs_232_1(DriveBean rs_232_1) {
            this.rs_232_1 = rs_232_1;
        }

        public DriveBean getRs_232_2() {
            return rs_232_2;
        }
        public void setRs_232_2(DriveBean rs_232_2) {
            this.rs_232_2 = rs_232_2;
        }

        public DriveBean getRs_232_3() {
            return rs_232_3;
        }

        public void setRs_232_3(DriveBean rs_232_3) {
            this.rs_232_3 = rs_232_3;
        }

        public DriveBean getRs_232_4() {
            return rs_232_4;
        }
        public void setRs_232_4(DriveBean rs_232_4) {
            this.rs_232_4 = rs_232_4;
        }

        public DriveBean getIr_1() {
            return ir_1;
        }
        public void setIr_1(DriveBean ir_1) {
            this.ir_1 = ir_1;
        }

        public DriveBean getIr_2() {
            return ir_2;
        }
        public void setIr_2(DriveBean ir_2) {
            this.ir_2 = ir_2;
        }

        public DriveBean getIr_3() {
            return ir_3;
        }
        public void setIr_3(DriveBean ir_3) {
            this.ir_3 = ir_3;
        }

        public DriveBean getIr_4() {
            return ir_4;

        }
        public void setIr_4(DriveBean ir_4) {
            this.ir_4 = ir_4;
        }

        public DriveBean getIr_5() {
            return ir_5;
        }
        public void setIr_5(DriveBean ir_5) {
            this.ir_5 = ir_5;
        }

        public DriveBean getIr_6() {
            return ir_6;
        }
        public void setIr_6(DriveBean ir_6) {
            this.ir_6 = ir_6;
        }

        public DriveBean getIr_7() {

            return ir_7;
        }
        public void setIr_7(DriveBean ir_7) {
            this.ir_7 = ir_7;
        }

        public DriveBean getIr_8() {
            return ir_8;
        }
        public void setIr_8(DriveBean ir_8) {
            this.ir_8 = ir_8;
        }

        public DriveBean getVideosensor_1() {
            return videosensor_1;
        }
        public void setVideosensor_1(DriveBean videosensor_1) {
            this.videosensor_1 = videosensor_1;
        }

       public DriveBean getRs_485_1() {
            return rs_485_1;
        }
        public void setRs_485_1(DriveBean rs_485_1) {
            this.rs_485_1 = rs_485_1;
        }

        public DriveBean getRs_485_2() {
            return rs_485_2;
        }
        public void setRs_485_2(DriveBean rs_485_2) {
            this.rs_485_2 = rs_485_2;
        }

        public DriveBean getDin_1() {
            return din_1;
        }
        public void setDin_1(DriveBean din_1) {
            this.din_1 = din_1;
        }

        public DriveBean getDin_2() {
            return din_2;
        }
        public void setDin_2(DriveBean din_2) {
            this.din_2 = din_2;
        }

        public DriveBean getDin_3() {
            return din_3;
        }
        public void setDin_3(DriveBean din_3) {
            this.din_3 = din_3;
        }

        public DriveBean getDin_4() {
            return din_4;
        }
        public void setDin_4(DriveBean din_4) {
            this.din_4 = din_4;
        }

        public DriveBean getDin_5() {
            return din_5;
        }

        public void setDin_5(DriveBean din_5) {
            this.din_5 = din_5;
        }

        public DriveBean getDin_6() {
            return din_6;
        }

        public void setDin_6(DriveBean din_6) {
            this.din_6 = din_6;
        }

        public DriveBean getDin_7() {
            return din_7;
        }

        public void setDin_7(DriveBean din_7) {
            this.din_7 = din_7;
        }

        public DriveBean getDin_8() {
            return din_8;
        }

        public void setDin_8(DriveBean din_8) {
            this.din_8 = din_8;
        }

        public DriveBean getAin_1() {
            return ain_1;
        }

        public void setAin_1(DriveBean ain_1) {
            this.ain_1 = ain_1;
        }

        public DriveBean getAin_2() {
            return ain_2;
        }

        public void setAin_2(DriveBean ain_2) {
            this.ain_2 = ain_2;
        }

        public DriveBean getAin_3() {
            return ain_3;
        }

        public void setAin_3(DriveBean ain_3) {
            this.ain_3 = ain_3;
        }

        public DriveBean getAin_4() {
            return ain_4;
        }

        public void setAin_4(DriveBean ain_4) {
            this.ain_4 = ain_4;
        }

        public DriveBean getRelay_1() {
            return relay_1;
        }

        public void setRelay_1(DriveBean relay_1) {
            this.relay_1 = relay_1;
        }

        public DriveBean getRelay_2() {
            return relay_2;
        }

        public void setRelay_2(DriveBean relay_2) {
            this.relay_2 = relay_2;
        }

        public DriveBean getRelay_3() {
            return relay_3;
        }

        public void setRelay_3(DriveBean relay_3) {
            this.relay_3 = relay_3;
        }

        public DriveBean getRelay_4() {
            return relay_4;
        }

        public void setRelay_4(DriveBean relay_4) {
            this.relay_4 = relay_4;
        }

        public DriveBean getTcpip() {
            return tcpip;
        }
        public void setTcpip(DriveBean tcpip) {
            this.tcpip = tcpip;
        }

        public DriveBean getRs_232() {
            return rs_232;
        }

        public void setRs_232(DriveBean rs_232) {
            this.rs_232 = rs_232;
        }

        public DriveBean getRs_485() {
            return rs_485;
        }

        public void setRs_485(DriveBean rs_485) {
            this.rs_485 = rs_485;
        }

        public DriveBean getVoice_1() {
            return voice_1;
        }

        public void setVoice_1(DriveBean voice_1) {
            this.voice_1 = voice_1;
        }

       public DriveBean getRs_485_3() {
            return rs_485_3;
        }

        public void setRs_485_3(DriveBean rs_485_3) {
            this.rs_485_3 = rs_485_3;
        }

        public DriveBean getRs_485_4() {
            return rs_485_4;
        }

        public void setRs_485_4(DriveBean rs_485_4) {
            this.rs_485_4 = rs_485_4;
        }
    }


    /**
     * One interface group: name, interfaceid and enable as text, plus the port-keyed object that
     * leads down to the per-port entries.
     */
    public static class FacesBean implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("interfaceid")
        private String interfaceid;
        /**
         * Held as a String, so "1", "true" and a JSON true all arrive as different text values for
         * callers to interpret.
         */
        @SerializedName("enable")
        private String enable;
        /**
         * The JSON key "list" fills list1 with a single object keyed by port, not an array; a JSON
         * array here makes parsing fail.
         */
        @SerializedName("list")
        private List1Bean list1;

        /**
         * Without an annotation it binds to a "more" key when one exists, otherwise stays false;
         * being primitive, it is always written out on serialization, even when false.
         */
        private boolean more;

        public String getInterfaceid() {
            return interfaceid;
        }

        public void setInterfaceid(String interfaceid) {
            this.interfaceid = interfaceid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public List1Bean getList1() {
            return list1;
        }

        public void setList1(List1Bean list1) {
            this.list1 = list1;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }
    }


    /**
     * Maps each interface key to a FacesBean. Keys with hyphens such as "rs-485-1" need the
     * annotation, and an interface key not declared here is dropped during parsing.
     */
    public static class InterFaces implements Serializable{
        @SerializedName("ain")
        private FacesBean ain;
        @SerializedName("sensor")
        private FacesBean sensor;
        @SerializedName("combus")
        private FacesBean combus;
        @SerializedName("relay")
        private FacesBean relay;
        @SerializedName("din")
        private FacesBean din;
        @SerializedName("tcpip")
        private FacesBean tcpip;
        /**
         * rs-485-1 and rs-485-2 are declared together and rs-485-3 and rs-485-4 further down; each
         * maps to its own field.
         */
        @SerializedName("rs-485-1")
        private FacesBean rs_485_1;
        @SerializedName("rs-232")
        private FacesBean rs_232;
        @SerializedName("zigbee")
        private FacesBean zigbee;
        @SerializedName("dali")
        private FacesBean dali;
        @SerializedName("knx")
        private FacesBean knx;
        @SerializedName("ir")
        private FacesBean ir;
        @SerializedName("videosensor")
        private FacesBean videosensor;
        @SerializedName("voice")
        private FacesBean voice;
        @SerializedName("rs-485-2")
        private FacesBean rs_485_2;
        @SerializedName("rs-485-3")
        private FacesBean rs_485_3;

        @SerializedName("rs-485-4")
        private FacesBean rs_485_4;

        /**
         * system is public, unlike its siblings, so callers can read it directly as well as
         * through getSystem; Gson binds it the same way either way.
         */
        @SerializedName("system")
        public FacesBean system;

        public FacesBean getKnx() {
            return knx;
        }

        public void setKnx(FacesBean knx) {
            this.knx = knx;
        }

        public FacesBean getSensor() {
            return sensor;
        }

        public void setSensor(FacesBean sensor) {
            this.sensor = sensor;
        }

        public FacesBean getSystem() {
            return system;
        }

        public void setSystem(FacesBean system) {
            this.system = system;
        }

        public FacesBean getCombus() {
            return combus;
        }

        public void setCombus(FacesBean combus) {
            this.combus = combus;
        }

        public FacesBean getZigbee() {
            return zigbee;
        }

        public void setZigbee(FacesBean zigbee) {
            this.zigbee = zigbee;
        }

        public FacesBean getRs_232() {
            return rs_232;
        }

        public void setRs_232(FacesBean rs_232) {
            this.rs_232 = rs_232;
        }

        public FacesBean getIr() {
            return ir;
        }

        public void setIr(FacesBean ir) {
            this.ir = ir;
        }

        public FacesBean getVideosensor() {
            return videosensor;
        }

        public void setVideosensor(FacesBean videosensor) {
            this.videosensor = videosensor;
        }

        public FacesBean getRs_485_1() {
            return rs_485_1;
        }
        public void setRs_485_1(FacesBean rs_485_1) {
            this.rs_485_1 = rs_485_1;
        }

        public FacesBean getRs_485_2() {
            return rs_485_2;
        }
        public void setRs_485_2(FacesBean rs_485_2) {
            this.rs_485_2 = rs_485_2;
        }

        public FacesBean getDin() {
            return din;
        }

        public void setDin(FacesBean din) {
            this.din = din;
        }

        public FacesBean getAin() {
            return ain;
        }

        public void setAin(FacesBean ain) {
            this.ain = ain;
        }

        public FacesBean getRelay() {
            return relay;
        }
        public void setRelay(FacesBean relay) {
            this.relay = relay;
        }

        public FacesBean getTcpip() {
            return tcpip;
        }
        public void setTcpip(FacesBean tcpip) {
            this.tcpip = tcpip;
        }

        public FacesBean getVoice() {
            return voice;
        }
        public void setVoice(FacesBean voice) {
            this.voice = voice;
        }

        public FacesBean getDali() {
            return dali;
        }

        public void setDali(FacesBean dali) {
            this.dali = dali;
        }

        public FacesBean getRs_485_3() {
            return rs_485_3;
        }

        public void setRs_485_3(FacesBean rs_485_3) {
            this.rs_485_3 = rs_485_3;
        }

        public FacesBean getRs_485_4() {
            return rs_485_4;
        }

        public void setRs_485_4(FacesBean rs_485_4) {
            this.rs_485_4 = rs_485_4;
        }
    }

  /**
   * One element of the driver array. Only interfaces is annotated; currentdrivers, groupinfo,
   * controllersid, sid and icon use their field names as keys.
   */
  public static class DataBean implements Serializable {
        @SerializedName("interfaces")
        private InterFaces interfaces;
        /**
         * currentdrivers and groupinfo are single Strings, so any structure they carry stays
         * encoded as text and is not parsed into objects here.
         */
        private String currentdrivers;
        private String groupinfo;
        private String controllersid;
        private String sid;
        private String icon;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getCurrentdrivers() {
            return currentdrivers;
        }

        public void setCurrentdrivers(String currentdrivers) {
            this.currentdrivers = currentdrivers;
        }

        public String getGroupinfo() {
            return groupinfo;
        }

        public void setGroupinfo(String groupinfo) {
            this.groupinfo = groupinfo;
        }

        public String getControllersid() {
            return controllersid;
        }

        public void setControllersid(String controllersid) {
            this.controllersid = controllersid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Entry point from a driver element into the interface groups; null when the element has
         * no "interfaces" key.
         */
        public InterFaces getInterfaces() {
            return interfaces;
        }

        public void setInterfaces(InterFaces interfaces) {
            this.interfaces = interfaces;
        }
    }

    /**
     * Item record of a zone class; every field is text except the isShow flag.
     */
    public static class ItemsBean implements Serializable {
        private String name;
        private String subpageid;
        private String classitemid;
        private String zoneid;
        private String models;
        /**
         * Gson binds this field by its name, so the JSON key is "isShow"; the isShow and setShow
         * accessors correspond to a JavaBeans property called "show", which no JSON key of that
         * name fills.
         */
        private boolean  isShow;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubpageid() {
            return subpageid;
        }

        public void setSubpageid(String subpageid) {
            this.subpageid = subpageid;
        }

        public String getClassitemid() {
            return classitemid;
        }

        public void setClassitemid(String classitemid) {
            this.classitemid = classitemid;
        }

        public String getZoneid() {
            return zoneid;
        }

        public void setZoneid(String zoneid) {
            this.zoneid = zoneid;
        }

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public boolean isShow() {
            return isShow;
        }

        /**
         * The parameter is named show, unlike the field, so the assignment needs no "this"
         * qualifier.
         */
        public void setShow(boolean show) {
            isShow = show;
        }
    }

    /**
     * Record of the zone branch used in every digital and color list. classify and sort are ints,
     * so an absent key reads as 0, the same as an explicit 0, and a fractional value such as 2.5
     * makes Gson's int parsing fail.
     */
    public static class DigitalBean implements Serializable {
        private String id;
        private String zoneid;
        private String name;
        private String subpageid;
        private String type;
        private int classify;
        private int sort;
        /**
         * Absent from the JSON, the flag stays false; Gson reads and writes it under the key
         * "isShow".
         */
        private boolean isShow;
        private String models;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getZoneid() {
            return zoneid;
        }

        public void setZoneid(String zoneid) {
            this.zoneid = zoneid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubpageid() {
            return subpageid;
        }

        public void setSubpageid(String subpageid) {
            this.subpageid = subpageid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getClassify() {
            return classify;
        }

        public void setClassify(int classify) {
            this.classify = classify;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }
    }

    /**
     * Groups DigitalBean arrays by kind under the keys digitals, color, rgb, rgbw, rgbwa and
     * analogs; each list is null when its key is absent, so callers check each list separately.
     */
    public static class LightBean implements Serializable {
        private String name;
        private String subpageid;
        @SerializedName("digitals")
        private List<DigitalBean> digitals;

        @SerializedName("color")
        private List<DigitalBean> color;
        @SerializedName("rgb")
        private List<DigitalBean> rgb;

        @SerializedName("rgbw")
        private List<DigitalBean> rgbw;

        @SerializedName("rgbwa")
        private List<DigitalBean> rgbwa;

        /**
         * analogs holds the same DigitalBean shape as the other lists and is filled from its key
         * like them.
         */
        @SerializedName("analogs")
        private List<DigitalBean> analogs ;



        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubpageid() {
            return subpageid;
        }

        public void setSubpageid(String subpageid) {
            this.subpageid = subpageid;
        }

        public List<DigitalBean> getDigitals() {
            return digitals;
        }

        public void setDigitals(List<DigitalBean> digitals) {
            this.digitals = digitals;
        }

        public List<DigitalBean> getColor() {
            return color;
        }

        public void setColor(List<DigitalBean> color) {
            this.color = color;
        }

        public List<DigitalBean> getRgb() {
            return rgb;
        }

        public void setRgb(List<DigitalBean> rgb) {
            this.rgb = rgb;
        }

        public List<DigitalBean> getRgbw() {
            return rgbw;
        }

        public void setRgbw(List<DigitalBean> rgbw) {
            this.rgbw = rgbw;
        }

        public List<DigitalBean> getRgbwa() {
            return rgbwa;
        }

        public void setRgbwa(List<DigitalBean> rgbwa) {
            this.rgbwa = rgbwa;
        }

    }

    /**
     * Shape of each entry in the Light, Blind and Security arrays: a name, a subpageid and one
     * digitals array.
     */
    public static class SubBean implements Serializable {
        private String name;
        private String subpageid;
        @SerializedName("digitals")
        private List<DigitalBean> digitals;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubpageid() {
            return subpageid;
        }

        public void setSubpageid(String subpageid) {
            this.subpageid = subpageid;
        }

        public List<DigitalBean> getDigitals() {
            return digitals;
        }

        public void setDigitals(List<DigitalBean> digitals) {
            this.digitals = digitals;
        }
    }

    /**
     * A class within a zone, holding its items array plus identifying text; isShow follows the
     * same key rule as in ItemsBean.
     */
    public static class ClasseBean implements Serializable {
        private String name;
        private String subpageid;
        private String models;
        private String classesid;
        private String zoneid;
        private boolean isShow;
        /**
         * Each element becomes an ItemsBean; Gson builds the list fresh on every parse, so no
         * items are shared between beans.
         */
        @SerializedName("items")
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubpageid() {
            return subpageid;
        }

        public void setSubpageid(String subpageid) {
            this.subpageid = subpageid;
        }

        public String getModels() {
            return models;
        }

        public void setModels(String models) {
            this.models = models;
        }

        public String getClassesid() {
            return classesid;
        }

        public void setClassesid(String classesid) {
            this.classesid = classesid;
        }

        public String getZoneid() {
            return zoneid;
        }

        public void setZoneid(String zoneid) {
            this.zoneid = zoneid;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }

    /**
     * Category arrays under capitalized keys. Gson matches keys case-sensitively, so "light" in
     * the JSON would not fill Light.
     */
    public static class SubpageBean implements Serializable {

        @SerializedName("Light")
        private List<SubBean> Light;
        @SerializedName("Blind")
        private List<SubBean> Blind;
        @SerializedName("Security")
        private List<SubBean> Security;

        public List<SubBean> getLight() {
            return Light;
        }

        /**
         * The parameter name differs from the field only in case, so the bare assignment targets
         * the Light field.
         */
        public void setLight(List<SubBean> light) {
            Light = light;
        }

        public List<SubBean> getBlind() {
            return Blind;
        }

        public void setBlind(List<SubBean> blind) {
            Blind = blind;
        }

        public List<SubBean> getSecurity() {
            return Security;
        }

        public void setSecurity(List<SubBean> security) {
            Security = security;
        }
    }

    /**
     * Holds only a zones array, the same element type ZoneBean.zones uses, so a document carrying
     * just zones can be parsed without the subpages part.
     */
    public static class ZonesData implements Serializable{

        private List<ZonesBean> zones;

        public List<ZonesBean> getZones() {
            return zones;
        }

        public void setZones(List<ZonesBean> zones) {
            this.zones = zones;
        }
    }

    /**
     * One zone: its name, zoneid, classes array and isShow flag, which reads false when the key is
     * absent.
     */
    public static class ZonesBean implements Serializable {
        private String name;
        @SerializedName("classes")
        private List<ClasseBean> classes;
        private String zoneid;
        private boolean isShow;

        public String getZoneid() {
            return zoneid;
        }

        public void setZoneid(String zoneid) {
            this.zoneid = zoneid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ClasseBean> getClasses() {
            return classes;
        }

        public void setClasses(List<ClasseBean> classes) {
            this.classes = classes;
        }

        /**
         * Returns the field set by Gson or setShow; the JSON key for it is "isShow", not "show".
         */
        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

    }


}

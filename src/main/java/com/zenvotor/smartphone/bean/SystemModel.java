/*
 * Maps one ORMLite table row to a flat object of text, int and boolean columns, with a getter and
 * setter pair for most fields. Every field names its column explicitly, so a Java field can be
 * renamed without moving data, but changing a columnName detaches it from existing rows. The only
 * derived value is getName, which reads the application-wide App isLang flag to choose between the
 * two name columns. The fields from http_Port through zonename have setters but no getters, so
 * they can be stored but not read back through this class.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvotor.smartphone.application.App;
import java.io.Serializable;

/**
 * One control point of a system (device, scene, camera...), stored per sn. key is the generated row id.
 */
@DatabaseTable(tableName = "SystemModel")
public class SystemModel implements Serializable {
    /**
     * ORMLite fills this in when the row is created, so a new object holds 0 until it is inserted.
     * There is no setter, so application code never assigns it.
     */
    @DatabaseField(generatedId = true, columnName = "key")
    private int key;
    @DatabaseField(columnName = "accessToken")
    private String accessToken;
    @DatabaseField(columnName = "appkey")
    private String appkey;
    @DatabaseField(columnName = "category")
    private String category;
    @DatabaseField(columnName = "channel")
    private String channel;
    /**
     * Primitive int columns such as this default to 0 when no value is set, so a stored 0 cannot
     * be told apart from an unset value.
     */
    @DatabaseField(columnName = "click")
    private int click;
    @DatabaseField(columnName = "command")
    private String command;
    @DatabaseField(columnName = "countProgress")
    private int countProgress;
    @DatabaseField(columnName = "countTime")
    private int countTime;
    @DatabaseField(columnName = "current")
    private int current;
    @DatabaseField(columnName = "dateTime")
    private String dateTime;
    @DatabaseField(columnName = "did")
    private String did;
    @DatabaseField(columnName = "expireTime")
    private String expireTime;
    /**
     * Height and width are stored as text rather than numbers, so callers must parse them before
     * doing arithmetic.
     */
    @DatabaseField(columnName = "height")
    private String height;
    @DatabaseField(columnName = "icon")
    private String icon;
    /**
     * This is a text id separate from key. key is the generated primary key, while id is an
     * ordinary column with no uniqueness declared, so several rows may carry the same id.
     */
    @DatabaseField(columnName = "id")
    private String id;
    @DatabaseField(columnName = "ip_address")
    private String ip_address;
    /**
     * Both are single text columns, so any structure in them must be flattened to a string before
     * it is set and parsed after it is read.
     */
    @DatabaseField(columnName = "jsonString")
    private String jsonString;
    @DatabaseField(columnName = "list")
    private String list;
    /**
     * min, max and value are independent ints. setValue stores any int as given, so value can lie
     * outside min..max.
     */
    @DatabaseField(columnName = "max")
    private int max;
    @DatabaseField(columnName = "min")
    private int min;
    @DatabaseField(columnName = "model")
    private String model;
    @DatabaseField(columnName = "msg_extend")
    private String msg_extend;
    /**
     * Holds the default name. getName returns it unless App's isLang flag is on and nameen is
     * non-null.
     */
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "nameen")
    private String nameen;
    @DatabaseField(columnName = "note")
    private String note;
    @DatabaseField(columnName = "password")
    private String password;
    @DatabaseField(columnName = "pic")
    private String pic;
    @DatabaseField(columnName = "ports")
    private String ports;
    @DatabaseField(columnName = "preset")
    private String preset;
    @DatabaseField(columnName = "roomid")
    private String roomid;
    @DatabaseField(columnName = "rstp_Port")
    private String rstp_Port;
    @DatabaseField(columnName = "sceneType")
    private String sceneType;
    @DatabaseField(columnName = "secret")
    private String secret;
    @DatabaseField(columnName = "set_ch")
    private String set_ch;
    @DatabaseField(columnName = "set_enable")
    private String set_enable;
    @DatabaseField(columnName = "set_id")
    private String set_id;
    @DatabaseField(columnName = "sip_ip")
    private String sip_ip;
    /**
     * This is a plain text column and not the table key, so rows for one sn are found by querying
     * on this column.
     */
    @DatabaseField(columnName = "sn")
    private String sn;
    /**
     * Sorting rows on this int column compares numbers, so 10 comes after 9. In a text column "10"
     * would come before "9".
     */
    @DatabaseField(columnName = "sort")
    private int sort;
    @DatabaseField(columnName = "step")
    private String step;
    @DatabaseField(columnName = "subpageid")
    private String subpageid;
    @DatabaseField(columnName = "timer")
    private String timer;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "unit")
    private String unit;
    @DatabaseField(columnName = "username")
    private String username;
    @DatabaseField(columnName = "value")
    private int value;
    /**
     * web_mode and web_service are ints rather than booleans, so they can hold more than two
     * states. 0 is also what an unset field reads as.
     */
    @DatabaseField(columnName = "web_mode")
    private int web_mode;
    @DatabaseField(columnName = "web_service")
    private int web_service;
    @DatabaseField(columnName = "width")
    private String width;
    @DatabaseField(columnName = "zoneid")
    private String zoneid;
    /**
     * The Java field is named checked but the column is isChecked, so raw queries must use
     * isChecked.
     */
    @DatabaseField(columnName = "isChecked")
    private boolean checked;
    @DatabaseField(columnName = "choose")
    private boolean choose;
    @DatabaseField(columnName = "hide")
    private boolean hide;
    @DatabaseField(columnName = "overTime")
    private boolean overTime;
    @DatabaseField(columnName = "http_Port")
    private String http_Port;
    /**
     * getName does not consult this row's own lang column; it reads App's isLang flag instead.
     * setLang only changes what is persisted.
     */
    @DatabaseField(columnName = "lang")
    private boolean lang;
    @DatabaseField(columnName = "online")
    private boolean online;
    @DatabaseField(columnName = "serial")
    private String serial;
    @DatabaseField(columnName = "show")
    private boolean show;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "toplevel")
    private String toplevel;
    @DatabaseField(columnName = "zonename")
    private String zonename;
    /**
     * Field add is stored in column isAdd, the same naming split as checked.
     */
    @DatabaseField(columnName = "isAdd")
    private boolean add;

    /**
     * Returns 0 for an object that was never inserted or loaded. After ORMLite creates or reads
     * the row, it holds the generated id.
     */
    public int getKey() {
        return key;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getCountProgress() {
        return countProgress;
    }

    public void setCountProgress(int countProgress) {
        this.countProgress = countProgress;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMsg_extend() {
        return msg_extend;
    }

    public void setMsg_extend(String msg_extend) {
        this.msg_extend = msg_extend;
    }

    /**
     * Returns nameen only when App's isLang is true and nameen is non-null; otherwise it returns
     * name, which may itself be null. Example: with name "A", isLang true and nameen null gives
     * "A"; isLang true and nameen "B" gives "B"; isLang false gives "A" whatever nameen holds.
     */
    public String getName() {
        return App.getInstance().isLang && nameen != null ? nameen : name;
    }

    /**
     * Sets the default name only. getName may still return nameen, so after this call getName need
     * not return the new value.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw field, unlike getName, which applies the language choice.
     */
    public String getNameen() {
        return nameen;
    }

    /**
     * Setting this to null makes getName fall back to name even when isLang is on.
     */
    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPorts() {
        return ports;
    }

    public void setPorts(String ports) {
        this.ports = ports;
    }

    public String getPreset() {
        return preset;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRstp_Port() {
        return rstp_Port;
    }

    public void setRstp_Port(String rstp_Port) {
        this.rstp_Port = rstp_Port;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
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

    public String getSet_id() {
        return set_id;
    }

    public void setSet_id(String set_id) {
        this.set_id = set_id;
    }

    public String getSip_ip() {
        return sip_ip;
    }

    public void setSip_ip(String sip_ip) {
        this.sip_ip = sip_ip;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getSubpageid() {
        return subpageid;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getWeb_mode() {
        return web_mode;
    }

    public void setWeb_mode(int web_mode) {
        this.web_mode = web_mode;
    }

    public int getWeb_service() {
        return web_service;
    }

    public void setWeb_service(int web_service) {
        this.web_service = web_service;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    /**
     * Under the JavaBeans convention, tools that inspect boolean is-getters see this as a property
     * named checked, matching the field but not the column.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isOverTime() {
        return overTime;
    }

    public void setOverTime(boolean overTime) {
        this.overTime = overTime;
    }

    public void setHttp_Port(String http_Port) {
        this.http_Port = http_Port;
    }

    public void setLang(boolean lang) {
        this.lang = lang;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToplevel(String toplevel) {
        this.toplevel = toplevel;
    }

    public void setZonename(String zonename) {
        this.zonename = zonename;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}

/*
 * Maps one row of the ORMLite table DaliModel: a non-null String id as the primary key plus
 * forty-five more columns, all persisted and each with a getter and setter. That includes the
 * checked flag, which ClassesBean keeps in memory only. Most values, levels and temperatures
 * included, are stored as Strings, so numeric work needs parsing by the caller. getName is the
 * only accessor with logic, choosing between name and nameen by App's isLang flag. Many fields
 * share name and type with DaliDeviceBean.Dimmer, so parsed entries can be copied in field by
 * field.
 */
package com.zenvotor.smartphone.bean;

import com.zenvotor.smartphone.application.App;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DaliModel")
public class DaliModel implements Serializable {

    /**
     * ORMLite finds the row by this id on update, refresh and delete, and creates the column as
     * NOT NULL. Objects sharing an id address one row, and changing the id on a loaded object
     * points later updates at a different row.
     */
    @DatabaseField(canBeNull = false, columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "model")
    private String model;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "nameen")
    private String nameen;
    @DatabaseField(columnName = "longaddr")
    private String longaddr;
    @DatabaseField(columnName = "daliver")
    private String daliver;
    /**
     * list, listaddr and groupinfo are single Strings, and any structure inside them is not parsed
     * here.
     */
    @DatabaseField(columnName = "list")
    private String list;
    @DatabaseField(columnName = "scenelevel")
    private String scenelevel;
    @DatabaseField(columnName = "classcn")
    private String classcn;
    @DatabaseField(columnName = "classen")
    private String classen;
    @DatabaseField(columnName = "status")
    private String status;
    /**
     * Both address fields are Strings, and nothing here checks their range or format.
     */
    @DatabaseField(columnName = "shortaddr")
    private String shortaddr;//短地址
    @DatabaseField(columnName = "groupaddr")
    private String groupaddr;//组地址
    /**
     * maxlevel through mintemp are stored as text, so sorting or comparing them in SQL follows
     * string order, where 10 sorts before 9.
     */
    @DatabaseField(columnName = "maxlevel")
    private String maxlevel;
    @DatabaseField(columnName = "minlevel")
    private String minlevel;
    @DatabaseField(columnName = "openlevel")
    private String openlevel;
    @DatabaseField(columnName = "errorlevel")
    private String errorlevel;
    @DatabaseField(columnName = "maxtemp")
    private String maxtemp;
    @DatabaseField(columnName = "mintemp")
    private String mintemp;
    @DatabaseField(columnName = "changetimes")
    private String changetimes;
    @DatabaseField(columnName = "changetimesext")
    private String changetimesext;
    @DatabaseField(columnName = "type")
    private String type;
    /**
     * The six boolean columns (assign, open, checked, fault, repeat and auto_ai) start false on a
     * new object and are written on every save like the other columns.
     */
    @DatabaseField(columnName = "assign")
    private boolean assign;
    /**
     * The field is named open but its column is isopen, so raw SQL or query builder conditions
     * must use isopen.
     */
    @DatabaseField(columnName = "isopen")
    private boolean open;//是否在线
    /**
     * Unlike ClassesBean's in-memory isChecked, this flag is a persisted column, so a selection
     * survives a save and reload until it is cleared and written again.
     */
    @DatabaseField(columnName = "checked")
    private boolean checked; //是否在扫描中选中
    @DatabaseField(columnName = "ip")
    private String ip;
    @DatabaseField(columnName = "channel")
    private String channel;
    @DatabaseField(columnName = "listaddr")
    private String listaddr;
    @DatabaseField(columnName = "groupinfo")
    private String groupinfo;
    @DatabaseField(columnName = "number")
    private String number;
    /**
     * seq, beused and sid are ints that default to 0, so a stored 0 and a never-set value cannot
     * be told apart.
     */
    @DatabaseField(columnName = "seq")
    private int seq;
    @DatabaseField(columnName = "classes")
    private String classes;
    /**
     * The column and accessors are spelled commond, while Dimmer spells the matching value
     * command, so copying between them needs an explicit mapping.
     */
    @DatabaseField(columnName = "commond")
    private String commond;
    @DatabaseField(columnName = "fault")
    private boolean fault;
    @DatabaseField(columnName = "repeat")
    private boolean repeat;
    @DatabaseField(columnName = "auto_ai")
    private boolean auto_ai;
    @DatabaseField(columnName = "contrast")
    private String contrast;
    @DatabaseField(columnName = "beused")
    private int beused;
    /**
     * sid is an int here as in Dimmer, so it copies across directly, while ControllersBean keeps
     * its own sid column as a String.
     */
    @DatabaseField(columnName = "sid")
    private int sid;
    @DatabaseField(columnName = "change")
    private String change;
    @DatabaseField(columnName = "info")
    private String info;
    @DatabaseField(columnName = "uuid")
    private String uuid; //识别id
    /**
     * This sn column is a plain String, not the key, while ControllersBean uses a column of the
     * same name as its primary key. Values are copied with no link enforced.
     */
    @DatabaseField(columnName = "sn")
    private String sn; //网关id
    @DatabaseField(columnName = "newaddr")
    private String newaddr; //新地址
    @DatabaseField(columnName = "did")
    private String did;
    @DatabaseField(columnName = "sequencedriverid")
    private String sequencedriverid;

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

    public String getCommond() {
        return commond;
    }

    public void setCommond(String commond) {
        this.commond = commond;
    }

    public String getSequencedriverid() {
        return sequencedriverid;
    }

    public void setSequencedriverid(String sequencedriverid) {
        this.sequencedriverid = sequencedriverid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns nameen only when App's isLang is on and nameen is non-null, else name. For example,
     * name A with nameen B gives B with the flag on and A with it off, and a null nameen gives A
     * either way. The flag is read on each call, so the result can change without the object
     * changing.
     */
    public String getName() {
        if (!App.getInstance().isLang || nameen == null) {
            return name;
        }
        return nameen;
    }

    /**
     * Sets only name. ORMLite reads fields directly, so the name column always holds this raw
     * value, never the one getName chooses.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLongaddr() {
        return longaddr;
    }

    public void setLongaddr(String longaddr) {
        this.longaddr = longaddr;
    }

    public String getScenelevel() {
        return scenelevel;
    }

    public void setScenelevel(String scenelevel) {
        this.scenelevel = scenelevel;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getDaliver() {
        return daliver;
    }

    public void setDaliver(String daliver) {
        this.daliver = daliver;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShortaddr() {
        return shortaddr;
    }

    public void setShortaddr(String shortaddr) {
        this.shortaddr = shortaddr;
    }

    public String getGroupaddr() {
        return groupaddr;
    }

    public void setGroupaddr(String groupaddr) {
        this.groupaddr = groupaddr;
    }

    public String getMaxlevel() {
        return maxlevel;
    }

    public void setMaxlevel(String maxlevel) {
        this.maxlevel = maxlevel;
    }

    public String getMinlevel() {
        return minlevel;
    }

    public void setMinlevel(String minlevel) {
        this.minlevel = minlevel;
    }

    public String getOpenlevel() {
        return openlevel;
    }

    public void setOpenlevel(String openlevel) {
        this.openlevel = openlevel;
    }

    public String getErrorlevel() {
        return errorlevel;
    }

    public void setErrorlevel(String errorlevel) {
        this.errorlevel = errorlevel;
    }

    public String getMaxtemp() {
        return maxtemp;
    }

    public void setMaxtemp(String maxtemp) {
        this.maxtemp = maxtemp;
    }

    public String getMintemp() {
        return mintemp;
    }

    public void setMintemp(String mintemp) {
        this.mintemp = mintemp;
    }

    public String getChangetimes() {
        return changetimes;
    }

    public void setChangetimes(String changetimes) {
        this.changetimes = changetimes;
    }

    public String getChangetimesext() {
        return changetimesext;
    }

    public void setChangetimesext(String changetimesext) {
        this.changetimesext = changetimesext;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAssign() {
        return assign;
    }

    public void setAssign(boolean assign) {
        this.assign = assign;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getListaddr() {
        return listaddr;
    }

    public void setListaddr(String listaddr) {
        this.listaddr = listaddr;
    }

    public String getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(String groupinfo) {
        this.groupinfo = groupinfo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public boolean isFault() {
        return fault;
    }

    public void setFault(boolean fault) {
        this.fault = fault;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isAuto_ai() {
        return auto_ai;
    }

    public void setAuto_ai(boolean auto_ai) {
        this.auto_ai = auto_ai;
    }

    public String getContrast() {
        return contrast;
    }

    public void setContrast(String contrast) {
        this.contrast = contrast;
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

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNewaddr() {
        return newaddr;
    }

    /**
     * Only stores the value. Setting newaddr does not change shortaddr or any other address field.
     */
    public void setNewaddr(String newaddr) {
        this.newaddr = newaddr;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}

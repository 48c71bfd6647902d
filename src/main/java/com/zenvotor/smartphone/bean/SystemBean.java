/*
 * Stores one record per row of the ORMLite table SystemBean, with every field mapped to a column
 * of the same name and the string column sn as the primary key. The library reads and writes rows
 * through the fields, and the getters and setters neither check nor convert values. The class is
 * also Serializable, so a record can be passed on as a Java serialized object. Most values are
 * kept as strings, including numeric-looking ones such as longitude, latitude and ports, so any
 * parsing is left to callers.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite creates rows through the implicit no-argument constructor. If a constructor with
 * parameters is added, a no-argument one must be kept as well.
 */
@DatabaseTable(tableName = "SystemBean")
public class SystemBean implements Serializable {
    /**
     * Primary key, marked not null, so each row needs a distinct, non-null value here before it is
     * created. ORMLite's lookups, updates and deletes by id all use this column.
     */
    @DatabaseField(canBeNull = false, id = true, columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "nameen")
    private String nameen;
    /**
     * Kept as a plain string with no format check; setIp stores whatever it is given, including
     * null.
     */
    @DatabaseField(columnName = "ip")
    private String ip;
    @DatabaseField(columnName = "user")
    private String user;
    @DatabaseField(columnName = "ports")
    private String ports;
    /**
     * Stored as an int column, so a freshly built instance holds 0 here until setActor is called.
     */
    @DatabaseField(columnName = "actor")
    private int actor;
    @DatabaseField(columnName = "mac")
    private String mac;
    @DatabaseField(columnName = "osversion")
    private String osversion;
    @DatabaseField(columnName = "appversion")
    private String appversion;
    @DatabaseField(columnName = "boottime")
    private String boottime;
    @DatabaseField(columnName = "bindingtime")
    private String bindingtime;
    @DatabaseField(columnName = "themes")
    private String themes;
    @DatabaseField(columnName = "stylesheets")
    private String stylesheets;           //  样式表
    @DatabaseField(columnName = "usersid")
    private String usersid;
    @DatabaseField(columnName = "controllersid")
    private String controllersid;
    @DatabaseField(columnName = "clientsid")
    private String clientsid;
    @DatabaseField(columnName = "idcode")
    private String idcode;
    @DatabaseField(columnName = "guid")
    private String guid;
    @DatabaseField(columnName = "vision")
    private String vision;
    @DatabaseField(columnName = "logicvision")
    private String logicvision;
    @DatabaseField(columnName = "citycode")
    private String citycode;
    @DatabaseField(columnName = "longitude")
    private String longitude;
    @DatabaseField(columnName = "latitude")
    private String latitude;
    @DatabaseField(columnName = "group")
    private String group;
    @DatabaseField(columnName = "groupid")
    private String groupid;
    /**
     * Like actor, this is an int column, and a new instance holds 0 until it is set.
     */
    @DatabaseField(columnName = "mode")
    private int mode;
    /**
     * Boolean column named isCheck. Its accessors are isCheck() and setCheck(), so the getter
     * shares the column's name while the setter drops the "is" prefix.
     */
    @DatabaseField(columnName = "isCheck")
    private boolean isCheck;
    @DatabaseField(columnName = "cityid")
    private String cityid;
    @DatabaseField(columnName = "isguide")
    private String isguide;
    @DatabaseField(columnName = "programmer")
    private String programmer;
    @DatabaseField(columnName = "timezone")
    private String timezone;
    /**
     * Initialised to an empty string, so a new instance returns "" rather than null until it is
     * set. A row loaded by ORMLite takes whatever the column holds, which can still be null.
     */
    @DatabaseField(columnName = "remoteexpirydate")
    private String remoteexpirydate ="";
    /**
     * Starts as an empty string like remoteexpirydate. Only these two string fields begin with a
     * non-null value.
     */
    @DatabaseField(columnName = "projectname")
    private String projectname="";


    public String getIsguide() {
        return isguide;
    }

    public void setIsguide(String isguide) {
        this.isguide = isguide;
    }

    /**
     * Returns the primary key. If setSn changes it on a loaded record, later saves by id refer to
     * the new value, not to the row the record was read from.
     */
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPorts() {
        return ports;
    }

    public void setPorts(String ports) {
        this.ports = ports;
    }

    public int getActor() {
        return actor;
    }

    public void setActor(int actor) {
        this.actor = actor;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getBoottime() {
        return boottime;
    }

    public void setBoottime(String boottime) {
        this.boottime = boottime;
    }

    public String getBindingtime() {
        return bindingtime;
    }

    public void setBindingtime(String bindingtime) {
        this.bindingtime = bindingtime;
    }

    public String getThemes() {
        return themes;
    }

    public void setThemes(String themes) {
        this.themes = themes;
    }

    public String getStylesheets() {
        return stylesheets;
    }

    public void setStylesheets(String stylesheets) {
        this.stylesheets = stylesheets;
    }

    public String getUsersid() {
        return usersid;
    }

    public void setUsersid(String usersid) {
        this.usersid = usersid;
    }

    public String getControllersid() {
        return controllersid;
    }

    public void setControllersid(String controllersid) {
        this.controllersid = controllersid;
    }

    public String getClientsid() {
        return clientsid;
    }

    public void setClientsid(String clientsid) {
        this.clientsid = clientsid;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getVision() {
        return vision;
    }

    public void setVision(String vision) {
        this.vision = vision;
    }

    public String getLogicvision() {
        return logicvision;
    }

    public void setLogicvision(String logicvision) {
        this.logicvision = logicvision;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Under bean naming, this getter exposes a property called check, not isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getProgrammer() {
        return programmer;
    }

    public void setProgrammer(String programmer) {
        this.programmer = programmer;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Returns "" for an instance built in code and never set. In the same case, the other string
     * getters return null.
     */
    public String getRemoteexpirydate() {
        return remoteexpirydate;
    }

    public void setRemoteexpirydate(String remoteexpirydate) {
        this.remoteexpirydate = remoteexpirydate;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }
}

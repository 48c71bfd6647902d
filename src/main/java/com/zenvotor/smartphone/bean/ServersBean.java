/*
 * Maps one row of the ORMLite table ServersBean, storing debug, ip, type, name, sid and url as
 * text under a database-generated integer key. debug, ip and type have get/set pairs. name, sid
 * and url are set-only, and ORMLite reads them back by reflection.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "ServersBean")
public class ServersBean implements Serializable {
    /**
     * Filled in by the database on insert, so an object not yet created holds 0.
     */
    @DatabaseField(generatedId = true, columnName = "key")
    private int key;
    @DatabaseField(columnName = "debug")
    private String debug;
    @DatabaseField(columnName = "ip")
    private String ip;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "sid")
    private String sid;
    @DatabaseField(columnName = "url")
    private String url;

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Maps one row of the ORMLite table ControllersBean, holding eight String columns with a getter
 * and setter each. The sn column is the primary key, so each object stands for the row with that
 * sn.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//控制器id
@DatabaseTable(tableName = "ControllersBean")
public class ControllersBean implements Serializable {

    @DatabaseField(columnName = "clientsid")
    private String clientsid;
    /**
     * With id = true, ORMLite uses this value to find the row on update, refresh and delete, and
     * canBeNull = false creates the column as NOT NULL. Two objects with the same sn refer to one
     * row, and changing sn on a loaded object points later updates at a different row.
     */
    @DatabaseField(canBeNull = false, columnName = "sn", id = true)
    private String sn;
    @DatabaseField(columnName = "sid")
    private String sid;
    @DatabaseField(columnName = "controllersid")
    private String controllersid;
    @DatabaseField(columnName = "idcode")
    private String idcode;
    @DatabaseField(columnName = "ip")
    private String ip;
    /**
     * groupinfo is stored as one String, and any structure inside it is not parsed here.
     */
    @DatabaseField(columnName = "groupinfo")
    private String groupinfo;
    @DatabaseField(columnName = "interfaceid")
    private String interfaceid;

    public String getClientsid() {
        return clientsid;
    }

    public void setClientsid(String clientsid) {
        this.clientsid = clientsid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getControllersid() {
        return controllersid;
    }

    public void setControllersid(String controllersid) {
        this.controllersid = controllersid;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(String groupinfo) {
        this.groupinfo = groupinfo;
    }

    public String getInterfaceid() {
        return interfaceid;
    }

    public void setInterfaceid(String interfaceid) {
        this.interfaceid = interfaceid;
    }
}

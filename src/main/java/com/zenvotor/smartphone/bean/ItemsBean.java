/*
 * Maps one row of the ORMLite table ItemsBean to an object, keyed by subpageid, with names in two
 * languages, ids and display fields. ORMLite reads and writes the annotated fields. getName picks
 * the shown name from the app-wide language flag in App at call time, so the same row can yield
 * different names when that flag changes. All other accessors read and write fields unchanged.
 */
package com.zenvotor.smartphone.bean;

import com.zenvotor.smartphone.application.App;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ItemsBean")
public class ItemsBean implements Serializable {

    /**
     * Primary key of the table. With id = true, ORMLite uses it for id lookups and updates, and
     * canBeNull = false declares the column NOT NULL.
     */
    @DatabaseField(canBeNull = false, columnName = "subpageid", id = true)
    private String subpageid;
    @DatabaseField(columnName = "hide")
    private boolean hide;
    /**
     * Stored per row, but getName reads App.getInstance().isLang instead, so this column has no
     * effect on which name is returned.
     */
    @DatabaseField(columnName = "lang")
    private boolean lang;


    public boolean isLang() {
        return lang;
    }

    public void setLang(boolean lang) {
        this.lang = lang;
    }

    public String getSubpageid() {
        return subpageid;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    /**
     * Field declarations resume after the accessors. ORMLite scans all annotated fields wherever
     * they sit in the class.
     */
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "zoneid")
    private String zoneid;
    @DatabaseField(columnName = "classesid")
    private String classesid;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "nameen")
    private String nameen;
    @DatabaseField(columnName = "models")
    private String models;
    @DatabaseField(columnName = "pic")
    private String pic;
    @DatabaseField(columnName = "icon")
    private String icon;
    @DatabaseField(columnName = "roomid")
    private String roomid;
    /**
     * The int columns are primitives, so a new object holds 0 in each until it is set.
     */
    @DatabaseField(columnName = "click")
    private int click;
    @DatabaseField(columnName = "interfaceid")
    private int interfaceid;
    @DatabaseField(columnName = "driverid")
    private int driverid;
    @DatabaseField(columnName = "sid")
    private int sid;
    @DatabaseField(columnName = "seqdriversid")
    private int seqdriversid;
    @DatabaseField(columnName = "seq")
    private int seq;
    @DatabaseField(columnName = "classitemid")
    private int classitemid;


    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getClassesid() {
        return classesid;
    }

    public void setClassesid(String classesid) {
        this.classesid = classesid;
    }

    public String getName() {
        // Uses nameen when the app-wide flag is set and nameen is not null. With the flag on, name
        // "A" and nameen null give "A", but nameen "" is returned as the empty string because only
        // null falls back. With the flag off, name is returned even if nameen is set.
        if (App.getInstance().isLang) {
            if (nameen != null) {
                return nameen;
            } else {
                return name;
            }
        } else {
            return name;
        }
    }

    /**
     * Sets only name; what getName returns also depends on nameen and the App flag.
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

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getInterfaceid() {
        return interfaceid;
    }

    public void setInterfaceid(int interfaceid) {
        this.interfaceid = interfaceid;
    }

    public int getDriverid() {
        return driverid;
    }

    public void setDriverid(int driverid) {
        this.driverid = driverid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getSeqdriversid() {
        return seqdriversid;
    }

    public void setSeqdriversid(int seqdriversid) {
        this.seqdriversid = seqdriversid;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getClassitemid() {
        return classitemid;
    }

    public void setClassitemid(int classitemid) {
        this.classitemid = classitemid;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

}

/*
 * Stores one zone per row of the ORMLite table ZonesBean, keyed by the string zoneid, together
 * with its name, English name, icon, picture, a clients string and flags. The two flags isBLEtool
 * and isBLENewEdit have no column annotation. They live only in memory and in Java serialization,
 * and they read false on any record loaded from the table. getName() chooses the displayed name
 * from the isLang flag read from App.getInstance(), not from this class's own lang column.
 */
package com.zenvotor.smartphone.bean;

import com.zenvotor.smartphone.application.App;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ZonesBean")
public class ZonesBean implements Serializable {
    /**
     * Plain accessor for an in-memory flag, whose value is lost when the record is reloaded from
     * the table.
     */
    public boolean isBLEtool() {
        return isBLEtool;
    }

    public boolean isBLENewEdit() {
        return isBLENewEdit;
    }

    public void setBLENewEdit(boolean BLENewEdit) {
        isBLENewEdit = BLENewEdit;
    }

    public void setBLEtool(boolean BLEtool) {
        isBLEtool = BLEtool;
    }

    @DatabaseField(columnName = "isChecked")
    private boolean isChecked;
    /**
     * Primary key, marked not null. ORMLite's lookups, updates and deletes by id use this value.
     */
    @DatabaseField(canBeNull = false, id = true, columnName = "zoneid")
    private String zoneid;
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "nameen")
    private String nameen;
    @DatabaseField(columnName = "icon")
    private String icon;
    @DatabaseField(columnName = "pic")
    private String pic;
    @DatabaseField(columnName = "clients")
    private String clients;
    @DatabaseField(columnName = "hide")
    private boolean hide;
    @DatabaseField(columnName = "lang")
    private boolean lang;
    private boolean isBLEtool = false; //  true:蓝牙调试     false:不是
    private boolean isBLENewEdit = false; // true: 蓝牙新增体感

    public boolean isLang() {
        return lang;
    }

    public void setLang(boolean lang) {
        this.lang = lang;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * With isLang set, a null nameen falls back to name, while an empty nameen is returned as it
     * is. For example, nameen null and name "Hall" gives "Hall".
     */
    public String getName() {
        if (App.getInstance().isLang){
            return nameen==null?name:nameen;
        }else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getNameen() {
        return nameen;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getClients() {
        return clients;
    }

    public void setClients(String clients) {
        this.clients = clients;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}

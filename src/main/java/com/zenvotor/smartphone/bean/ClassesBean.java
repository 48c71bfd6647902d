/*
 * Maps one row of the ORMLite table ClassesBean: an integer key that ORMLite generates on insert,
 * plus eleven more stored columns. Three flags below have no DatabaseField annotation, so they
 * stay in memory and come back false whenever a row is read. getName chooses between name and
 * nameen by App's isLang flag.
 */
package com.zenvotor.smartphone.bean;

import com.zenvotor.smartphone.application.App;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ClassesBean")
public class ClassesBean implements Serializable {

    /**
     * With generatedId, ORMLite fills this in when the row is created, and a new object keeps 0
     * until then.
     */
    @DatabaseField(columnName = "key", generatedId = true)
    private int key;
    @DatabaseField(columnName = "classesid")
    private String classesid;
    @DatabaseField(columnName = "subpageid")
    private String subpageid;
    @DatabaseField(columnName = "zoneid")
    private String zoneid;
    @DatabaseField(columnName = "display")
    private boolean display;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "nameen")
    private String nameen;
    @DatabaseField(columnName = "models")
    private String models;
    @DatabaseField(columnName = "icon")
    private String icon;
    @DatabaseField(columnName = "hide")
    private boolean hide;
    /**
     * This stored flag is separate from App's isLang, and getName does not read it.
     */
    @DatabaseField(columnName = "lang")
    private boolean lang;
    @DatabaseField(columnName = "sn")
    private String sn;
    /**
     * These fields are not transient, so Java serialization still carries them even though the
     * table does not.
     */
    private boolean isBLEtool;
    private boolean isBLENewGuide;
    private boolean isChecked;

    public boolean isBLENewGuide() {
        return isBLENewGuide;
    }

    public void setBLENewGuide(boolean BLENewGuide) {
        isBLENewGuide = BLENewGuide;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isBLEtool() {
        return isBLEtool;
    }

    public void setBLEtool(boolean BLEtool) {
        isBLEtool = BLEtool;
    }

    public boolean isLang() {
        return lang;
    }

    public void setLang(boolean lang) {
        this.lang = lang;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getClassesid() {
        return classesid;
    }

    public void setClassesid(String classesid) {
        this.classesid = classesid;
    }

    public String getSubpageid() {
        return subpageid;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**
     * Returns nameen only when App's isLang is on and nameen is non-null, else name. For example,
     * name A with nameen B gives B with the flag on and A with it off, and a null nameen gives A
     * either way.
     */
    public String getName() {
        if (!App.getInstance().isLang || nameen == null) {
            return name;
        }
        return nameen;
    }

    /**
     * Sets only name. ORMLite reads fields directly, so the name column holds this raw value,
     * never the one getName chooses.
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}

/*
 * Maps one row of the ORMLite table PosterLeftListBean, with text columns icon, id, showListCmd,
 * sn, subpageid, subtitle and title keyed by a generated integer. Only title has a getter. ORMLite
 * fills and reads the other fields by reflection, so they need no accessors.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PosterLeftListBean")
public class PosterLeftListBean implements Serializable {
    /**
     * Generated by the database on insert. It is separate from the id column below, which is
     * ordinary text set through setId.
     */
    @DatabaseField(generatedId = true, columnName = "key")
    private int key;
    @DatabaseField(columnName = "icon")
    private String icon;
    @DatabaseField(columnName = "id")
    private String id;
    @DatabaseField(columnName = "showListCmd")
    private String showListCmd;
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "subpageid")
    private String subpageid;
    @DatabaseField(columnName = "subtitle")
    private String subtitle;
    @DatabaseField(columnName = "title")
    private String title;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowListCmd(String showListCmd) {
        this.showListCmd = showListCmd;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

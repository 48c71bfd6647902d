/*
 * Maps one row of the ORMLite table PosterRightListBean: icon, pageNumber, pictype, pid,
 * posterPicString, subpageid, title, url, id and sn are stored as text, keyed by a generated
 * integer. Most columns have get/set pairs, id and sn are set-only, and key has no accessor, so
 * ORMLite reaches it by reflection. Each annotated field is one column, so changing a columnName
 * changes the schema that existing tables must match.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "PosterRightListBean")
public class PosterRightListBean implements Serializable {
    /**
     * Assigned by the database on insert and written back by ORMLite, so it is 0 on an object not
     * yet created. It is distinct from the id text column.
     */
    @DatabaseField(generatedId = true, columnName = "key")
    private int key;
    @DatabaseField(columnName = "icon")
    private String icon;
    /**
     * Stored as text rather than a number, so sorting on this column puts "10" before "9".
     */
    @DatabaseField(columnName = "pageNumber")
    private String pageNumber;
    @DatabaseField(columnName = "pictype")
    private String pictype;
    @DatabaseField(columnName = "pid")
    private String pid;
    @DatabaseField(columnName = "posterPicString")
    private String posterPicString;
    @DatabaseField(columnName = "subpageid")
    private String subpageid;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "id")
    private String id;
    @DatabaseField(columnName = "sn")
    private String sn;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPictype() {
        return pictype;
    }

    public void setPictype(String pictype) {
        this.pictype = pictype;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPosterPicString() {
        return posterPicString;
    }

    public void setPosterPicString(String posterPicString) {
        this.posterPicString = posterPicString;
    }

    public String getSubpageid() {
        return subpageid;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}

/*
 * Holds one picture record: its id, classid, name, path, url, zoneid, an integer top value and a
 * check flag. Every field has a plain get/set pair, and there is no validation or derived state.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class PictureBean implements Serializable {
    private String classid;
    private String id;
    private String name;
    private String path;
    /**
     * An int, so a value that was never set reads as 0 rather than null.
     */
    private int top;
    private String url;
    private String zoneid;
    /**
     * Defaults to false, and only setCheck changes it.
     */
    private boolean check;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

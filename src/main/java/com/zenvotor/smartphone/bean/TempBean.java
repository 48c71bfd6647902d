/*
 * Holds four template-related strings, classid, shareid, templatename and templatenote, behind
 * plain accessors that store and return values unchanged.
 */
package com.zenvotor.smartphone.bean;

/**
 * No annotations or database mapping. Every field starts null, and the setters accept null or
 * empty values without checks.
 */
public class TempBean {

    private String classid;
    private String shareid;
    private String templatename;
    private String templatenote;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public String getTemplatenote() {
        return templatenote;
    }

    public void setTemplatenote(String templatenote) {
        this.templatenote = templatenote;
    }
}

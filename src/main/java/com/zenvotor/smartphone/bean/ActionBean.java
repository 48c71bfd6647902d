/*
 * Plain mutable holder for eight values, each with a getter and setter and no checks or derived
 * logic. Unlike the other beans here, it does not implement Serializable.
 */
package com.zenvotor.smartphone.bean;

public class ActionBean {

    private String id;
    private String model;
    private String zoneid;
    /**
     * The booleans start false, listP starts at 0 and the Strings start null until a setter runs.
     */
    private boolean isMore;
    private boolean isPush;
    private int listP;
    private String mode;
    private String mSid;

    /**
     * The accessors keep the field's lowercase m, giving getmSid and setmSid.
     */
    public String getmSid() {
        return mSid;
    }

    public void setmSid(String mSid) {
        this.mSid = mSid;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getListP() {
        return listP;
    }

    public void setListP(int listP) {
        this.listP = listP;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}

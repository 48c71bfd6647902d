/*
 * Holds one date string, a festival label and a selection flag, with plain getters and setters and
 * no database mapping.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class Timebean implements Serializable {
    private String date;
    private String festival;
    /**
     * This defaults to false, so a new Timebean starts unselected.
     */
    private boolean select;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * Describes one property with index, name, note, option, select, type and value, all as text. Only
 * index and value can be changed through setters. The others are getter-only and come from
 * deserialization.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class PropertyBean implements Serializable {
    private String index;
    private String name;
    private String note;
    private String option;
    private String select;
    private String type;
    private String value;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getOption() {
        return option;
    }

    public String getSelect() {
        return select;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

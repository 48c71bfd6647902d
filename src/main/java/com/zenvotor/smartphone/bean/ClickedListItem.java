/*
 * Carries one tapped recording from SectionListAdapter: its flat list row, a type and its begin
 * and end times.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class ClickedListItem implements Serializable {
    /**
     * Milliseconds since the epoch, or 0 when the start time could not be turned into a Calendar.
     */
    private long beginTime;
    private long endTime;
    private int position;
    private int type;
    private java.util.Calendar uiPlayTimeOnStop;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    /**
     * SectionListAdapter sets 1 for a cloud recording and 2 for any other.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only a getter exists here, so the field is null unless it is filled without a setter.
     */
    public java.util.Calendar getUiPlayTimeOnStop() {
        return uiPlayTimeOnStop;
    }
}

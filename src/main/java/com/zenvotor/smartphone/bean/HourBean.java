/*
 * Holds one hourly entry: an int date plus hour, img and temp strings, each readable and writable.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class HourBean implements Serializable {
    /**
     * Stored as an int, so an unset date reads as 0.
     */
    private int date;
    private String hour;
    private String img;
    private String temp;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}

package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "WeekBean")
public class WeekBean implements Serializable {
    @DatabaseField(generatedId = true, columnName = "key")
    private int key;
    @DatabaseField(columnName = "high")
    private String high;
    @DatabaseField(columnName = "img")
    private String img;
    @DatabaseField(columnName = "low")
    private String low;
    @DatabaseField(columnName = "pop")
    private int pop;
    @DatabaseField(columnName = "week")
    private String week;
    @DatabaseField(columnName = "date")
    private String date;
    @DatabaseField(columnName = "isPhone")
    private boolean phone;
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "weatherDay")
    private String weatherDay;
    @DatabaseField(columnName = "weatherNight")
    private String weatherNight;

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public int getPop() {
        return pop;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setWeatherDay(String weatherDay) {
        this.weatherDay = weatherDay;
    }

    public void setWeatherNight(String weatherNight) {
        this.weatherNight = weatherNight;
    }
}

/*
 * Maps one ORMLite table row of weather readings, all kept as text except uvi, which is an int.
 * Values are stored as given, so units and formats are whatever the caller supplies; nothing is
 * computed or converted here. Most columns have a getter and setter. phone, pop, request, sn and
 * update have setters only, and key has neither, so ORMLite writes key on insert but it is never
 * read through this class.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "WeatherBean")
public class WeatherBean implements Serializable {
    @DatabaseField(generatedId = true, columnName = "key")
    private int key;
    /**
     * aqi, co, no2, pm, pm10, so2 and o3 are strings, so ordering or comparing them as stored
     * compares text, where "100" comes before "99". Parse them first for numeric checks.
     */
    @DatabaseField(columnName = "aqi")
    private String aqi;
    @DatabaseField(columnName = "co")
    private String co;
    /**
     * date and week are separate text columns, and nothing here keeps them consistent with each
     * other.
     */
    @DatabaseField(columnName = "date")
    private String date;
    @DatabaseField(columnName = "feeltemp")
    private String feeltemp;
    /**
     * high, low, temp and feeltemp are text, so a reading with a unit or sign stays exactly as
     * supplied and must be parsed before arithmetic.
     */
    @DatabaseField(columnName = "high")
    private String high;
    @DatabaseField(columnName = "humidity")
    private String humidity;
    @DatabaseField(columnName = "icon")
    private String icon;
    @DatabaseField(columnName = "local")
    private String local;
    @DatabaseField(columnName = "low")
    private String low;
    @DatabaseField(columnName = "moonphase")
    private String moonphase;
    @DatabaseField(columnName = "moonrise")
    private String moonrise;
    @DatabaseField(columnName = "moonset")
    private String moonset;
    @DatabaseField(columnName = "no2")
    private String no2;
    @DatabaseField(columnName = "pm")
    private String pm;
    @DatabaseField(columnName = "pm10")
    private String pm10;
    @DatabaseField(columnName = "pressure")
    private String pressure;
    @DatabaseField(columnName = "qpf")
    private String qpf;
    @DatabaseField(columnName = "quality")
    private String quality;
    /**
     * rank is text as well, so if rows are sorted on this column, "10" orders before "9".
     */
    @DatabaseField(columnName = "rank")
    private String rank;
    @DatabaseField(columnName = "so2")
    private String so2;
    @DatabaseField(columnName = "speed")
    private String speed;
    @DatabaseField(columnName = "sunrise")
    private String sunrise;
    @DatabaseField(columnName = "sunset")
    private String sunset;
    @DatabaseField(columnName = "temp")
    private String temp;
    /**
     * This is the only int column. An unset uvi reads as 0, which cannot be told apart from a real
     * 0 reading, while uviinfo keeps its text form separately.
     */
    @DatabaseField(columnName = "uvi")
    private int uvi;
    @DatabaseField(columnName = "uviinfo")
    private String uviinfo;
    @DatabaseField(columnName = "weather")
    private String weather;
    @DatabaseField(columnName = "week")
    private String week;
    /**
     * Field phone is stored in column isPhone, so raw queries must filter on isPhone, not phone.
     */
    @DatabaseField(columnName = "isPhone")
    private boolean phone;
    @DatabaseField(columnName = "pop")
    private String pop;
    @DatabaseField(columnName = "request")
    private String request;
    /**
     * This is a plain text column with no uniqueness declared, so several rows may share one sn;
     * key is what tells them apart.
     */
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "update")
    private String update;
    @DatabaseField(columnName = "o3")
    private String o3;

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFeeltemp() {
        return feeltemp;
    }

    public void setFeeltemp(String feeltemp) {
        this.feeltemp = feeltemp;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getMoonphase() {
        return moonphase;
    }

    public void setMoonphase(String moonphase) {
        this.moonphase = moonphase;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public String getMoonset() {
        return moonset;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getQpf() {
        return qpf;
    }

    public void setQpf(String qpf) {
        this.qpf = qpf;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public int getUvi() {
        return uvi;
    }

    /**
     * Accepts any int, with no range enforced.
     */
    public void setUvi(int uvi) {
        this.uvi = uvi;
    }

    public String getUviinfo() {
        return uviinfo;
    }

    public void setUviinfo(String uviinfo) {
        this.uviinfo = uviinfo;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * o3 has both accessors, unlike the write-only pop, request, sn and update fields just above
     * it.
     */
    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }
}

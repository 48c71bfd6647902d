/*
 * Holds an area name and a city id as strings, read through getters.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    private String areaname;
    private String cityid;

    public String getAreaname() {
        return areaname;
    }

    public String getCityid() {
        return cityid;
    }
}

/*
 * Holds four strings (date, id, url, version) that can be read through getters; no setters are
 * provided.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class AboutBean implements Serializable {
    private String date;
    private String id;
    private String url;
    private String version;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}

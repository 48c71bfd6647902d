/*
 * Holds one record of strings (id, name, models, times, url, words) along with an int error and a
 * boolean show, each with a getter and a setter.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class LogBean implements Serializable {
    /**
     * Starts at 0, so an unset error cannot be told apart from one set to 0.
     */
    private int error;
    private String id;
    private String models;
    private String name;
    private String times;
    private String url;
    private String words;
    /**
     * Starts false until setShow is called.
     */
    private boolean show;
    private String nameen;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Only a setter exists for nameen, so the value cannot be read back through this class.
     */
    public void setNameen(String nameen) {
        this.nameen = nameen;
    }
}

/*
 * Describes one poster item: actor, credits, pid, plot, runtime, title, a playing flag, addr, url,
 * and a nested DataBean holding posterPicString. The descriptive text fields and playing have
 * get/set pairs. addr, url, data and posterPicString are set-only.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class PosterDataBean implements Serializable {
    private String actor;
    private String credits;
    private String pid;
    private String plot;
    /**
     * Held as text, so turning it into a number needs parsing, which throws NumberFormatException
     * on non-numeric input.
     */
    private String runtime;
    private String title;
    /**
     * Defaults to false until setPlaying changes it.
     */
    private boolean playing;
    private String addr;
    private String url;
    private DataBean data;

    public static class DataBean implements Serializable {
        private String posterPicString;

        public void setPosterPicString(String posterPicString) {
            this.posterPicString = posterPicString;
        }
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

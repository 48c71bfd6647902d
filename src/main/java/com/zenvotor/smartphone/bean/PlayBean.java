/*
 * Builds a playback message with cmd, type and a nested DataBean holding playStat. The outer
 * fields have setters but no getters, so nothing here reads them back. Java serialization and
 * field-based JSON libraries still include them.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class PlayBean implements Serializable {
    private String cmd;
    private String type;
    private DataBean data;

    public static class DataBean implements Serializable {
        private String playStat;

        public String getPlayStat() {
            return playStat;
        }

        public void setPlayStat(String playStat) {
            this.playStat = playStat;
        }
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

/*
 * Carries a command, a type and a nested data object holding one volume value. The outer class has
 * setters only.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class VoiceBean implements Serializable {
    private String cmd;
    private String type;
    private DataBean data;

    public static class DataBean implements Serializable {
        /**
         * The volume is kept as a string, so any number must be converted to text before it is
         * set.
         */
        private String volume;

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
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

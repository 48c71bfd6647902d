/*
 * Wraps a cmd string and an ArgsBean carrying one id. Both levels have setters only, so this code
 * never reads the values back.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class PosterMenuDataBean implements Serializable {
    private String cmd;
    private ArgsBean args;

    public static class ArgsBean implements Serializable {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArgs(ArgsBean args) {
        this.args = args;
    }
}

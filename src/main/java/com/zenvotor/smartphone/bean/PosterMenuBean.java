/*
 * Pairs a cmd string with an argument holder, both set-only.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class PosterMenuBean implements Serializable {
    private String cmd;
    private ArgsBean args;

    /**
     * Has no fields, so Gson writes a non-null instance as an empty object {}, while a null args
     * is left out by default.
     */
    public static class ArgsBean implements Serializable {
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArgs(ArgsBean args) {
        this.args = args;
    }
}

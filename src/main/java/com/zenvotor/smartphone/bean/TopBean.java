/*
 * Carries a command string and an argument object that declares no fields, set through setters
 * only.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class TopBean implements Serializable {
    private String cmd;
    private ArgBean arg;

    public static class ArgBean implements Serializable {
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }
}

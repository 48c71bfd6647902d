/*
 * Holds a cmd string and an ArgBean whose only value is playCmd; both classes offer setters and no
 * getters.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class CmdBean implements Serializable {
    private String cmd;
    private ArgBean arg;

    public static class ArgBean implements Serializable {
        private String playCmd;

        public void setPlayCmd(String playCmd) {
            this.playCmd = playCmd;
        }
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }
}

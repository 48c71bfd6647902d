/*
 * Wraps a command string and an ArgBean that holds one playMode value, and both levels have
 * setters only. Gson's default field naming serializes it as the nested shape cmd plus
 * arg.playMode.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class PlayModeBean implements Serializable {
    private String cmd;
    private ArgBean arg;

    public static class ArgBean implements Serializable {
        private String playMode;

        public void setPlayMode(String playMode) {
            this.playMode = playMode;
        }
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }
}

/*
 * Carries a command string and an argument holding one sid; both classes offer setters only, so
 * values are assigned here but never read back.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class SongCmdBean implements Serializable {
    private String cmd;
    private ArgBean arg;

    public static class ArgBean implements Serializable {
        private String sid;

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }
}

/*
 * Carries a command with a class name, a page number and an argument holding one sid, all set
 * through setters with no getters.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SubBean implements Serializable {
    /**
     * Gson writes and reads classX under the JSON key "class", which cannot be a Java field name
     * because it is a reserved word.
     */
    @SerializedName("class")
    private String classX;
    private String cmd;
    private int page;
    private ArgBean arg;

    public static class ArgBean implements Serializable {
        private String sid;

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setArg(ArgBean arg) {
        this.arg = arg;
    }
}

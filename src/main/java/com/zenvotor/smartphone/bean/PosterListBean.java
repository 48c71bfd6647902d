/*
 * Wraps a cmd string and an ArgsBean with a single pageNumber, both set-only. pageNumber is text,
 * so a numeric page must be turned into a string before it is passed to setPageNumber.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class PosterListBean implements Serializable {
    private String cmd;
    private ArgsBean args;

    public static class ArgsBean implements Serializable {
        private String pageNumber;

        public void setPageNumber(String pageNumber) {
            this.pageNumber = pageNumber;
        }
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setArgs(ArgsBean args) {
        this.args = args;
    }
}

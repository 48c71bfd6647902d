package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class LimitBean implements Serializable {
    private String listclients;

    public static class ListClients implements Serializable {
        private String seq;
        private String username;
        private boolean checked;

        public String getSeq() {
            return seq;
        }

        public String getUsername() {
            return username;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    public String getListclients() {
        return listclients;
    }
}

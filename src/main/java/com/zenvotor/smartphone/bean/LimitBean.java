/*
 * Wraps a list of ListClients entries, each with a seq string, a username and a checked flag.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;
import java.util.List;

public class LimitBean implements Serializable {
    private List<ListClients> listclients;

    public static class ListClients implements Serializable {
        private String seq;
        private String username;
        /**
         * The only writable field of an entry; it starts false and seq and username stay
         * read-only.
         */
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

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public List<ListClients> getListclients() {
        return listclients;
    }
}

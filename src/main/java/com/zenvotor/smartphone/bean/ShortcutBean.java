/*
 * Holds shortcut groups: a clientsid plus a fav list of FavBean groups, each with cid, name,
 * nameen and its own list of ListBean items carrying cid, type, id, name and nameen. A reader
 * walks fav and then each group's list. Either list is null when missing from the input, and
 * neither has a setter.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;
import java.util.List;

public class ShortcutBean implements Serializable {
    private String clientsid;
    private List<FavBean> fav;

    public static class FavBean implements Serializable {
        private String cid;
        /**
         * Read from the JSON key list. FavBean and ListBean each carry a cid, so an item's cid is
         * held separately from its group's cid.
         */
        private List<ListBean> list;
        private String name;
        private String nameen;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameen() {
            return nameen;
        }

        public void setNameen(String nameen) {
            this.nameen = nameen;
        }
    }

    public static class ListBean implements Serializable {
        private String cid;
        private String type;
        private String id;
        private String name;
        private String nameen;

        public String getCid() {
            return cid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameen() {
            return nameen;
        }

        public void setNameen(String nameen) {
            this.nameen = nameen;
        }
    }

    public String getClientsid() {
        return clientsid;
    }

    public List<FavBean> getFav() {
        return fav;
    }
}

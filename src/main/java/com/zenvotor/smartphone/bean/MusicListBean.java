/*
 * Models a music list page as exchanged through Gson: command strings, a page number, and a list
 * of ListBean entries that each hold sid, text, picurl and a selected flag. Entries compare and
 * hash by sid alone. As a result, List.contains and hash sets treat two entries as the same item
 * whatever their text or selection state.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class MusicListBean implements Serializable {
    /**
     * class is a Java keyword, so the field is named classX and this annotation maps it to the
     * JSON key "class".
     */
    @SerializedName("class")
    private String classX;
    private String cmd;
    private String getCmd;
    private int page;
    private List<ListBean> list;

    public static class ListBean implements Serializable {
        private String sid;
        private String text;
        private String picurl;
        private boolean selected;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ListBean)) return false;
            ListBean other = (ListBean) o;
            // Two entries with sid "7" are equal even when their text or selected flag differ. Two
            // null sids are equal to each other, and a null sid never equals a non-null one.
            return sid == null ? other.sid == null : sid.equals(other.sid);
        }

        @Override
        public int hashCode() {
            // Agrees with equals, and a null sid hashes to 0. If sid changes after an entry is
            // added to a hash set or map, the entry sits in the wrong bucket and lookups miss it.
            return sid == null ? 0 : sid.hashCode();
        }
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getGetCmd() {
        return getCmd;
    }

    public void setGetCmd(String getCmd) {
        this.getCmd = getCmd;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}

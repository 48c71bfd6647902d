/*
 * Carries a song-list message: two command strings, a page number, a class number and a list of
 * songs, where each song also keeps a local selection flag. No accessor checks or converts
 * anything, so missing values stay null for strings and 0 for numbers.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongListBean {

    private String cmd;
    private String getCmd;
    private int page;
    /**
     * "class" is a Java keyword, so this annotation binds that JSON key to the field classX.
     */
    @SerializedName("class")
    private int classX;
    /**
     * With no annotation, Gson matches this field by its exact name, so the incoming key must be
     * the capitalised "List".
     */
    private List<ListBean> List;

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

    public int getClassX() {
        return classX;
    }

    public void setClassX(int classX) {
        this.classX = classX;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {

        private String sid;
        private String songName;
        private String singer;
        private String picurl;

        /**
         * The field is neither annotated nor transient, so Gson writes it out and reads it back
         * when an isSelected key is present. Otherwise it starts false.
         */
        private boolean isSelected;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}

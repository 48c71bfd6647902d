/*
 * Carries player state: playMode, playStat, cmd and type, plus a nested DataBean that describes a
 * track by songName, singer, picurl and duration. At the top level only playMode and playStat have
 * getters, and in DataBean only duration lacks one.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class PlayListBean implements Serializable {
    private String playMode;
    private String playStat;
    private String cmd;
    private String type;
    /**
     * Null until setData is called, and no getter returns it.
     */
    private DataBean data;

    public static class DataBean implements Serializable {
        private String songName;
        private String singer;
        private String picurl;
        /**
         * An int with no getter. When unset it holds 0, which looks the same as an explicit zero.
         */
        private int duration;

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

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getPlayStat() {
        return playStat;
    }

    public void setPlayStat(String playStat) {
        this.playStat = playStat;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

/*
 * Holds the settings of one timer: time, repeat and lunar fields, the go_ fields, a zone id, push
 * settings and a flat list of logic rules. Most accessors only store and return. getName() and
 * getGo_name() pick between the local and the English name using the isLang flag, which they read
 * from App.getInstance() on every call, so their result follows that flag at the moment of the
 * call. The two methods use different tests for a usable English name, noted where each is
 * defined.
 */
package com.zenvotor.smartphone.bean;

import android.text.TextUtils;

import com.zenvotor.smartphone.application.App;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TimerBean implements Serializable{

    private String timetype;
    private int timerid;
    private String time;
    private String repeat;
    private int islunar;
    private int go_id;
    /**
     * zoneid and linkage_type are ints here, while ReleveBean keeps linkage_type as a list of
     * strings. A key missing from the message leaves these int fields at 0.
     */
    @SerializedName("zoneid")
    private int zoneid;
    private String name;
    private String nameen;
    /**
     * Values are typed Object, so when Gson fills this map, JSON numbers come back as Double and
     * nested objects as maps. Callers must cast accordingly.
     */
    private Map<String,Object> push;
    private int action;
    private String repeatname;
    @SerializedName("logics")
    private List<SmartSetBean.LogicsBean> logics;
    @SerializedName("linkage_type")
    private int linkage_type;
    private int working;
    private String repeattype;

    private int go_type;

    private String go_value;

    private String go_nameen;
    private String go_name;

    public int getGo_type() {
        return go_type;
    }

    public void setGo_type(int go_type) {
        this.go_type = go_type;
    }

    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public String getRepeattype() {
        return repeattype;
    }

    public void setRepeattype(String repeattype) {
        this.repeattype = repeattype;
    }

    public String getGo_value() {
        return go_value;
    }

    public void setGo_value(String go_value) {
        this.go_value = go_value;
    }
    /**
     * With isLang set, only a null go_nameen falls back to go_name. A go_nameen of "" is returned
     * as "".
     */
    public String getGo_name() {
        if (App.getInstance().isLang){
            return go_nameen!=null ? go_nameen : go_name;
        }else {
            return go_name;
        }
    }

    public void setGo_name(String go_name) {
        this.go_name = go_name;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getGo_nameen() {
        return go_nameen;
    }

    public void setGo_nameen(String go_nameen) {
        this.go_nameen = go_nameen;
    }

    public String getTimetype() {
        return timetype;
    }

    public void setTimetype(String timetype) {
        this.timetype = timetype;
    }

    public int getTimerid() {
        return timerid;
    }

    public void setTimerid(int timerid) {
        this.timerid = timerid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getIslunar() {
        return islunar;
    }

    public void setIslunar(int islunar) {
        this.islunar = islunar;
    }

    public int getGo_id() {
        return go_id;
    }

    public void setGo_id(int go_id) {
        this.go_id = go_id;
    }

    public int getZoneid() {
        return zoneid;
    }

    public void setZoneid(int zoneid) {
        this.zoneid = zoneid;
    }

    /**
     * With isLang set, TextUtils.isEmpty treats both null and "" as missing, so an empty nameen
     * falls back to name, unlike in getGo_name(). Without isLang, name is returned even when it is
     * null and nameen is not.
     */
    public String getName() {

        if (App.getInstance().isLang){
            if (!TextUtils.isEmpty(nameen)) {
                return nameen;
            }
            return name;
        }else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Object> getPush() {
        return push;
    }

    public void setPush(Map<String, Object> push) {
        this.push = push;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getRepeatname() {
        return repeatname;
    }

    public void setRepeatname(String repeatname) {
        this.repeatname = repeatname;
    }

    public List<SmartSetBean.LogicsBean> getLogics() {
        return logics;
    }

    public void setLogics(List<SmartSetBean.LogicsBean> logics) {
        this.logics = logics;
    }

    public int getLinkage_type() {
        return linkage_type;
    }

    public void setLinkage_type(int linkage_type) {
        this.linkage_type = linkage_type;
    }
}

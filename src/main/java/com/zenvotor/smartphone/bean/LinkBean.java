/*
 * Holds one linkage record parsed from JSON by Gson: zone and working values, an if_ group and a
 * go_ group of name, English name, value, type and id, plus a push map and logic entries. Only
 * getIf_name does work, choosing between the two if_ names from the app-wide language flag. Every
 * other accessor reads or writes its field unchanged.
 */
package com.zenvotor.smartphone.bean;

import android.text.TextUtils;

import com.zenvotor.smartphone.application.App;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LinkBean implements Serializable {
    private int linkid;
    private int zoneid;
    private int working;
    private String if_name;
    private String if_nameen;
    private String if_value;
    private int go_type;
    private String go_name;
    private String go_nameen;
    private String go_value;
    private int if_type;
    private int go_id;
    private int if_id;
    /**
     * Gson fills an Object-valued map with its own types, so JSON numbers arrive as Double and
     * nested objects as maps. Java serialization of the bean succeeds only if the map and its
     * values are serializable.
     */
    private Map<String, Object> push;
    private int action;
    /**
     * The keys already equal the field names; SerializedName keeps them pinned under any Gson
     * naming policy.
     */
    @SerializedName("logics")
    private List<SmartSetBean.LogicsBean> logics;
    @SerializedName("linkage_type")
    private int linkage_type;

    public int getLinkid() {
        return linkid;
    }

    public void setLinkid(int linkid) {
        this.linkid = linkid;
    }

    public int getZoneid() {
        return zoneid;
    }

    public void setZoneid(int zoneid) {
        this.zoneid = zoneid;
    }

    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public String getIf_name() {
        if (App.getInstance().isLang) {
            // TextUtils.isEmpty treats both null and "" as missing. With the flag on, if_nameen ""
            // and if_name "X" return "X", whereas ItemsBean.getName falls back only on null.
            if (!TextUtils.isEmpty(if_nameen)) {
                return if_nameen;
            } else {
                return if_name;
            }
        } else {
            return if_name;
        }
    }

    public void setIf_name(String if_name) {
        this.if_name = if_name;
    }

    public String getIf_value() {
        return if_value;
    }

    public void setIf_value(String if_value) {
        this.if_value = if_value;
    }

    public int getGo_type() {
        return go_type;
    }

    public void setGo_type(int go_type) {
        this.go_type = go_type;
    }

    /**
     * Unlike getIf_name, returns go_name without the language fallback; callers wanting the
     * English form read getGo_nameen themselves.
     */
    public String getGo_name() {
        return go_name;
    }

    public void setGo_name(String go_name) {
        this.go_name = go_name;
    }

    public String getGo_value() {
        return go_value;
    }

    public void setGo_value(String go_value) {
        this.go_value = go_value;
    }

    public int getIf_type() {
        return if_type;
    }

    public void setIf_type(int if_type) {
        this.if_type = if_type;
    }

    public int getGo_id() {
        return go_id;
    }

    public void setGo_id(int go_id) {
        this.go_id = go_id;
    }

    public int getIf_id() {
        return if_id;
    }

    public void setIf_id(int if_id) {
        this.if_id = if_id;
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

    public String getIf_nameen() {
        return if_nameen;
    }

    public void setIf_nameen(String if_nameen) {
        this.if_nameen = if_nameen;
    }

    public String getGo_nameen() {
        return go_nameen;
    }

    public void setGo_nameen(String go_nameen) {
        this.go_nameen = go_nameen;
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

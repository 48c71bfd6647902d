/*
 * Models a response whose "list" key holds ItemList entries. Each ItemList pairs two single
 * strings, mode and ch, with many string lists keyed by the JSON names in its annotations. Nothing
 * ties those lists together or checks their lengths, so callers that index them side by side must
 * compare sizes first. Getters and setters hand over the same list objects the bean holds, without
 * copying. All three classes are marked Serializable, and serializing a full tree also needs
 * SmartSetBean.LogicsBean to be serializable.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReleveBean implements Serializable{

    /**
     * Gson fills this from the "list" key. If the key is absent, the field, and so getList(),
     * stays null rather than becoming an empty list.
     */
    @SerializedName("list")
    private List<ItemList> list;

    public List<ItemList> getList() {
        return list;
    }

    public void setList(List<ItemList> list) {
        this.list = list;
    }

    /**
     * One element of list. The mode field has no annotation, so Gson matches it by its own field
     * name, "mode".
     */
    public static class ItemList implements Serializable{
        private String mode;

        @SerializedName("ch")
        private String ch;

        public String getCh() {
            return ch;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
        @SerializedName("go_type")
        private List<String> go_type;
        @SerializedName("go_id")
        private List<String> go_id;
        @SerializedName("go_value")
        private List<String> go_value;
        @SerializedName("go_nameen")
        private List<String> go_nameen;
        @SerializedName("go_name")
        private List<String> go_name;
        /**
         * name and nameen carry no annotation and are matched by their field names, unlike the
         * annotated go_name and go_nameen lists above them.
         */
        private List<String> name;
        private List<String> nameen;
        /**
         * Each element is itself a list, so logics.get(i) yields a whole list of LogicsBean.
         * TimerBean holds a single flat list of the same type instead.
         */
        @SerializedName("logics")
        private List<List<SmartSetBean.LogicsBean>> logics;
        @SerializedName("linkage_type")
        private List<String> linkage_type;
        @SerializedName("ctrl")
        private List<String> ctrl;
        @SerializedName("fb")
        private List<String> fb;
        @SerializedName("bit")
        private List<String> bit;

        public List<String> getGo_type() {
            return go_type;
        }

        public void setGo_type(List<String> go_type) {
            this.go_type = go_type;
        }

        public List<String> getGo_id() {
            return go_id;
        }

        public void setGo_id(List<String> go_id) {
            this.go_id = go_id;
        }

        public List<String> getGo_value() {
            return go_value;
        }

        public void setGo_value(List<String> go_value) {
            this.go_value = go_value;
        }

        public List<String> getGo_nameen() {
            return go_nameen;
        }

        public void setGo_nameen(List<String> go_nameen) {
            this.go_nameen = go_nameen;
        }

        public List<String> getGo_name() {
            return go_name;
        }

        public void setGo_name(List<String> go_name) {
            this.go_name = go_name;
        }

        public List<String> getName() {
            return name;
        }

        public void setName(List<String> name) {
            this.name = name;
        }

        public List<String> getNameen() {
            return nameen;
        }

        public void setNameen(List<String> nameen) {
            this.nameen = nameen;
        }

        public List<List<SmartSetBean.LogicsBean>> getLogics() {
            return logics;
        }

        public void setLogics(List<List<SmartSetBean.LogicsBean>> logics) {
            this.logics = logics;
        }

        public List<String> getLinkage_type() {
            return linkage_type;
        }

        public void setLinkage_type(List<String> linkage_type) {
            this.linkage_type = linkage_type;
        }

        public List<String> getCtrl() {
            return ctrl;
        }

        public void setCtrl(List<String> ctrl) {
            this.ctrl = ctrl;
        }

        public List<String> getFb() {
            return fb;
        }

        public void setFb(List<String> fb) {
            this.fb = fb;
        }

        public List<String> getBit() {
            return bit;
        }

        public void setBit(List<String> bit) {
            this.bit = bit;
        }


    }
    /**
     * Holds one data string with plain accessors, separate from ItemList and from the list field.
     */
    public static class ItemData implements Serializable{
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

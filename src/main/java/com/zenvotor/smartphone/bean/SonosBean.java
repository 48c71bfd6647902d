/*
 * Holds two lists of id and name items, one under cn and one under en. The outer lists have
 * getters and setters, while each ItemBean exposes only getters.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;
import java.util.List;

public class SonosBean implements Serializable {
    /**
     * Either list stays null until its setter is called, and the two lists are independent, so
     * nothing keeps their lengths or order in step.
     */
    private List<ItemBean> cn;
    private List<ItemBean> en;

    public static class ItemBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public List<ItemBean> getCn() {
        return cn;
    }

    public void setCn(List<ItemBean> cn) {
        this.cn = cn;
    }

    public List<ItemBean> getEn() {
        return en;
    }

    public void setEn(List<ItemBean> en) {
        this.en = en;
    }
}

/*
 * Holds a brand's id and name and a list of ManuBean entries, each with its own id and name, all
 * readable through getters only.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;
import java.util.List;

public class BrandBean implements Serializable {
    private String id;
    private List<ManuBean> manufacturers;
    private String name;

    /**
     * A manufacturer entry nested in a brand: an id and a name, both read-only here.
     */
    public static class ManuBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public String getId() {
        return id;
    }

    public List<ManuBean> getManufacturers() {
        return manufacturers;
    }

    public String getName() {
        return name;
    }
}

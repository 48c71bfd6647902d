/*
 * Holds one product record with certified, createdtime, discprice, drivername, id, name, paid,
 * price, pricetype and productmodel, all as text. It has getters only, so its values can come only
 * from field-level filling such as Gson or Java deserialization.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
    private String certified;
    private String createdtime;
    private String discprice;
    private String drivername;
    private String id;
    private String name;
    private String paid;
    /**
     * price and discprice are strings, so arithmetic on them needs parsing, which throws
     * NumberFormatException on empty or non-numeric text.
     */
    private String price;
    private String pricetype;
    private String productmodel;

    public String getCertified() {
        return certified;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public String getDiscprice() {
        return discprice;
    }

    public String getDrivername() {
        return drivername;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPaid() {
        return paid;
    }

    public String getPrice() {
        return price;
    }

    public String getPricetype() {
        return pricetype;
    }

    public String getProductmodel() {
        return productmodel;
    }
}

/*
 * Holds one project record with every field as text: classid, createTime, debug, discprice, id,
 * istemplets, final, name, paid, price, pricetype, shareid, status, templatenote and usersid. Most
 * fields have get/set pairs. classid, shareid and the final value have getters only, so
 * deserialization can fill them but callers cannot.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProjectBean implements Serializable {
    private String classid;
    private String createTime;
    private String debug;
    private String discprice;
    private String id;
    private String istemplets;
    /**
     * final is a Java keyword, so the field is named m_final and this annotation maps it to the
     * JSON key "final". Gson matches that key case-sensitively, so input keyed "Final" would leave
     * the field null.
     */
    @SerializedName("final")
    private String m_final;
    private String name;
    private String paid;
    /**
     * Prices are strings, so comparing price with discprice numerically needs parsing first.
     * Parsing throws NumberFormatException on empty or non-numeric text.
     */
    private String price;
    private String pricetype;
    private String shareid;
    private String status;
    private String templatenote;
    private String usersid;

    public String getClassid() {
        return classid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public String getDiscprice() {
        return discprice;
    }

    public void setDiscprice(String discprice) {
        this.discprice = discprice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIstemplets() {
        return istemplets;
    }

    public void setIstemplets(String istemplets) {
        this.istemplets = istemplets;
    }

    /**
     * Has no setter, so a test or caller that needs a value here must build the object through
     * Gson or reflection.
     */
    public String getM_final() {
        return m_final;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPricetype() {
        return pricetype;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public String getShareid() {
        return shareid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTemplatenote() {
        return templatenote;
    }

    public void setTemplatenote(String templatenote) {
        this.templatenote = templatenote;
    }

    public String getUsersid() {
        return usersid;
    }

    public void setUsersid(String usersid) {
        this.usersid = usersid;
    }
}

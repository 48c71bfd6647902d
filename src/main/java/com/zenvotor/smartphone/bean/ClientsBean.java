/*
 * Serializable holder for fifteen String values, each with a getter and setter and no logic.
 * Unlike the other Serializable beans in this package, it carries no ORMLite table or column
 * annotations, so ORMLite cannot map it as a table. It travels only as an object in memory or
 * through Java serialization.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

//用戶id
public class ClientsBean implements Serializable {

    /**
     * Every field, including offtime, bdtime, push and lang, is a raw String with no parsing or
     * checks. Callers must convert any numeric, time or flag meaning themselves, and they get null
     * for anything never set.
     */
    private String id;
    private String clientsid;
    /**
     * controllersid matches the name of a String column in ControllersBean, but the value passes
     * through unchanged and no link between the two is enforced.
     */
    private String controllersid;
    private String name;
    private String username;
    private String clientmodel;
    private String offtime;
    private String actor;
    private String actoruser;
    private String bdtime;
    private String connection;
    private String push;
    /**
     * lang is a String here, while ClassesBean stores a boolean lang column, so the two are not
     * interchangeable without conversion.
     */
    private String lang;
    private String clientsuuid;
    private String remarks;//设备备注名

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientsid() {
        return clientsid;
    }

    public void setClientsid(String clientsid) {
        this.clientsid = clientsid;
    }

    public String getControllersid() {
        return controllersid;
    }

    public void setControllersid(String controllersid) {
        this.controllersid = controllersid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getClientmodel() {
        return clientmodel;
    }

    public void setClientmodel(String clientmodel) {
        this.clientmodel = clientmodel;
    }

    public String getOfftime() {
        return offtime;
    }

    public void setOfftime(String offtime) {
        this.offtime = offtime;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getActoruser() {
        return actoruser;
    }

    public void setActoruser(String actoruser) {
        this.actoruser = actoruser;
    }

    public String getBdtime() {
        return bdtime;
    }

    public void setBdtime(String bdtime) {
        this.bdtime = bdtime;
    }

    public String getConnection() {
        return connection;
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getClientsuuid() {
        return clientsuuid;
    }

    public void setClientsuuid(String clientsuuid) {
        this.clientsuuid = clientsuuid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}

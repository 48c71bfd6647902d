/*
 * Carries one invite record as strings, read from JSON by Gson and passable between components
 * with Java serialization; the getters and setters only read and write fields, with no checks.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InviteBean implements Serializable{

    /**
     * The SerializedName key equals the field name, matching Gson's default mapping; it only pins
     * the key if a naming policy is set.
     */
    @SerializedName("id")
    private String id;
    /**
     * Every field, including ids, flags and the time, is a String, so callers must parse values
     * and handle null for keys absent from the JSON.
     */
    private String controllersid;
    private String clientsid;
    private String binding;
    private String opened;
    private String invitecode;
    private String serialid;
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getControllersid() {
        return controllersid;
    }

    public void setControllersid(String controllersid) {
        this.controllersid = controllersid;
    }

    public String getClientsid() {
        return clientsid;
    }

    public void setClientsid(String clientsid) {
        this.clientsid = clientsid;
    }

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}

/*
 * Holds one client's settings as parsed by Gson: permission flags, home page appearance values, a
 * sorting choice and a favorites value kept as raw text. The nested Favorite and Device classes
 * describe a typed favorites shape with capitalised category keys. No field of PersonBean uses
 * them, so they are filled only when code parses JSON into them directly. Every accessor just
 * reads or writes its field.
 */
package com.zenvotor.smartphone.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonBean implements Serializable {

    /**
     * SerializedName repeats the field name, so it only pins the key against a Gson naming policy;
     * the other fields rely on exact name matches.
     */
    @SerializedName("clientsid")
    private String clientsid;
    /**
     * Primitive booleans default to false, so a flag whose key is missing from the JSON reads as
     * false rather than null.
     */
    private boolean allow_position;
    private boolean allow_notify;
    private boolean allow_push;
    private boolean allow_alarm;
    private boolean scene_confirm;
    private boolean allow_function_modify;
    private boolean open_caring_mode;
    private String home_wallpaper;
    /**
     * A double, so a JSON number with a fraction fits. No range is enforced here, and the getter
     * returns whatever was parsed.
     */
    private double homepage_opacity;
    /**
     * These ints are stored as given with no range check. A missing key leaves 0, which cannot be
     * told apart from an explicit 0.
     */
    private int homepage_mode;
    private int page_switching_effect;
    private int list_loading_effect;
    private int device_sorting_method;

    /**
     * Stored as a String, not as Favorite, so Gson can fill it only from a JSON string; an object
     * under the fav key would fail to parse into this field.
     */
    private String fav;

    public String getClientsid() {
        return clientsid;
    }

    public void setClientsid(String clientsid) {
        this.clientsid = clientsid;
    }

    public boolean isAllow_position() {
        return allow_position;
    }

    public void setAllow_position(boolean allow_position) {
        this.allow_position = allow_position;
    }

    public boolean isAllow_notify() {
        return allow_notify;
    }

    public void setAllow_notify(boolean allow_notify) {
        this.allow_notify = allow_notify;
    }

    public boolean isAllow_push() {
        return allow_push;
    }

    public void setAllow_push(boolean allow_push) {
        this.allow_push = allow_push;
    }

    public boolean isAllow_alarm() {
        return allow_alarm;
    }

    public void setAllow_alarm(boolean allow_alarm) {
        this.allow_alarm = allow_alarm;
    }

    public boolean isScene_confirm() {
        return scene_confirm;
    }

    public void setScene_confirm(boolean scene_confirm) {
        this.scene_confirm = scene_confirm;
    }

    public boolean isAllow_function_modify() {
        return allow_function_modify;
    }

    public void setAllow_function_modify(boolean allow_function_modify) {
        this.allow_function_modify = allow_function_modify;
    }

    public boolean isOpen_caring_mode() {
        return open_caring_mode;
    }

    public void setOpen_caring_mode(boolean open_caring_mode) {
        this.open_caring_mode = open_caring_mode;
    }

    public String getHome_wallpaper() {
        return home_wallpaper;
    }

    public void setHome_wallpaper(String home_wallpaper) {
        this.home_wallpaper = home_wallpaper;
    }

    public double getHomepage_opacity() {
        return homepage_opacity;
    }

    public void setHomepage_opacity(double homepage_opacity) {
        this.homepage_opacity = homepage_opacity;
    }

    public int getHomepage_mode() {
        return homepage_mode;
    }

    public void setHomepage_mode(int homepage_mode) {
        this.homepage_mode = homepage_mode;
    }

    public int getPage_switching_effect() {
        return page_switching_effect;
    }

    public void setPage_switching_effect(int page_switching_effect) {
        this.page_switching_effect = page_switching_effect;
    }

    public int getList_loading_effect() {
        return list_loading_effect;
    }

    public void setList_loading_effect(int list_loading_effect) {
        this.list_loading_effect = list_loading_effect;
    }

    public int getDevice_sorting_method() {
        return device_sorting_method;
    }

    public void setDevice_sorting_method(int device_sorting_method) {
        this.device_sorting_method = device_sorting_method;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    /**
     * One favorite entry with an int id and an int type. type is pinned by SerializedName, while
     * id relies on the default name match.
     */
    public static class Device implements Serializable {
        private int id;
        @SerializedName("type")
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * The capitalised field names match the capitalised JSON keys, which SerializedName also pins.
     * Each category list stays null when its key is absent.
     */
    public static class Favorite implements Serializable {
        @SerializedName("Scene")
        private List<Device> Scene;
        @SerializedName("Light")
        private List<Device> Light;
        @SerializedName("Thermostat")
        private List<Device> Thermostat;
        @SerializedName("Hvac")
        private List<Device> Hvac;
        @SerializedName("FreshAir")
        private List<Device> FreshAir;
        @SerializedName("Player")
        private List<Device> Player;
        @SerializedName("Blind")
        private List<Device> Blind;

        public List<Device> getScene() {
            return Scene;
        }

        /**
         * The parameter names differ from the fields only in case, so plain assignment reaches the
         * field without this.
         */
        public void setScene(List<Device> scene) {
            Scene = scene;
        }

        public List<Device> getLight() {
            return Light;
        }

        public void setLight(List<Device> light) {
            Light = light;
        }

        public List<Device> getThermostat() {
            return Thermostat;
        }

        public void setThermostat(List<Device> thermostat) {
            Thermostat = thermostat;
        }

        public List<Device> getHvac() {
            return Hvac;
        }

        public void setHvac(List<Device> hvac) {
            Hvac = hvac;
        }

        public List<Device> getFreshAir() {
            return FreshAir;
        }

        public void setFreshAir(List<Device> freshAir) {
            FreshAir = freshAir;
        }

        public List<Device> getPlayer() {
            return Player;
        }

        public void setPlayer(List<Device> player) {
            Player = player;
        }

        public List<Device> getBlind() {
            return Blind;
        }

        public void setBlind(List<Device> blind) {
            Blind = blind;
        }
    }

}

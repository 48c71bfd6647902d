/*
 * Holds one flat record of many optional values, each kept in a private field and passed through
 * its getter and setter unchanged and unchecked. Int fields start at 0, boolean fields at false
 * and String fields at null. An unset int or boolean therefore cannot be told apart from one set
 * to 0 or false. compare is the one field that can be written but not read back through this
 * class.
 */
package com.zenvotor.smartphone.bean;

import java.io.Serializable;

public class ElseBean implements Serializable {
    /**
     * Serializable covers every field, so accessToken and secret are written out along with the
     * rest whenever the object is serialized.
     */
    private String accessToken;
    private int action;
    private String appkey;
    private String bit;
    private int channelNo;
    private String command;
    private int count;
    private String deal;
    private String dealEnd;
    private String dealStart;
    private String dealStep;
    private String dealTime;
    private int delay;
    private String deviceSerial;
    private int did;
    private String expireTime;
    private int grade;
    private String id;
    private int index;
    private String knxaddress1;
    private String knxaddress2;
    /**
     * The setters accept any ints, and nothing keeps min at or below max.
     */
    private int max;
    private int min;
    private String model;
    private String name;
    private String nameen;
    private int number;
    private String object;
    private String preset;
    private String secret;
    private int set;
    private String subpageid;
    private int talk;
    private String title;
    private String type;
    private String value;
    private int web_mode;
    private int web_service;
    /**
     * Boolean getters add "is" to the full field name, which gives isHasNext and isIscheck.
     */
    private boolean hasNext;
    private boolean ischeck;
    private String compare;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getBit() {
        return bit;
    }

    public void setBit(String bit) {
        this.bit = bit;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public String getDealEnd() {
        return dealEnd;
    }

    public void setDealEnd(String dealEnd) {
        this.dealEnd = dealEnd;
    }

    public String getDealStart() {
        return dealStart;
    }

    public void setDealStart(String dealStart) {
        this.dealStart = dealStart;
    }

    public String getDealStep() {
        return dealStep;
    }

    public void setDealStep(String dealStep) {
        this.dealStep = dealStep;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKnxaddress1() {
        return knxaddress1;
    }

    public void setKnxaddress1(String knxaddress1) {
        this.knxaddress1 = knxaddress1;
    }

    public String getKnxaddress2() {
        return knxaddress2;
    }

    public void setKnxaddress2(String knxaddress2) {
        this.knxaddress2 = knxaddress2;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getPreset() {
        return preset;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getSet() {
        return set;
    }

    public void setSet(int set) {
        this.set = set;
    }

    public String getSubpageid() {
        return subpageid;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public int getTalk() {
        return talk;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Accessor names keep the field's underscore, so the bean property is named web_mode; the same
     * holds for web_service.
     */
    public int getWeb_mode() {
        return web_mode;
    }

    public void setWeb_mode(int web_mode) {
        this.web_mode = web_mode;
    }

    public int getWeb_service() {
        return web_service;
    }

    public void setWeb_service(int web_service) {
        this.web_service = web_service;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    /**
     * No getter pairs with this setter, so the value lives only in the field and in the object's
     * serialized form.
     */
    public void setCompare(String compare) {
        this.compare = compare;
    }
}

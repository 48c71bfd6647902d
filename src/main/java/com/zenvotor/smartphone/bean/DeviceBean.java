/*
 * Maps one row of the ORMLite table DeviceBean, combining device addressing fields (sn, did,
 * channel, seq, sequencedriverid, zone, DALI lane, type and version) with display names, icons and
 * order or payment fields such as price, paid amount, trade type and timestamps. Nearly every
 * method is a plain getter or setter over a column-annotated field, so values read back exactly as
 * stored. getData is the exception: it checks the application-wide language flag on each call and
 * may return nameen instead of data. DeviceBeanDao stores these objects and looks them up mainly
 * by sn, did, channel and sequencedriverid.
 */
package com.zenvotor.smartphone.bean;

import com.zenvotor.smartphone.application.App;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name must stay equal to the literal in DeviceBeanDao.deleteAll, whose raw SQL deletes
 * from DeviceBean and resets the sqlite_sequence entry by that name.
 */
@DatabaseTable(tableName = "DeviceBean")
public class DeviceBean implements Serializable {

    /**
     * Primary key declared with id = true rather than as generated, so the caller must set it;
     * DeviceBeanDao.add and addList call createOrUpdate, which updates the row having this id and
     * inserts otherwise, and an unset id is 0, so two new beans both left at 0 end up as one row.
     */
    @DatabaseField(columnName = "id", canBeNull = false,id = true)
    private int id;

    //sn
    @DatabaseField(columnName = "sn")
    private String sn;

    /**
     * Starts as an empty string, unlike the other String fields, which start null, so
     * getTransactionnumber on a fresh bean returns an empty string rather than null.
     */
    @DatabaseField(columnName = "transactionnumber")
    private String transactionnumber = "";

    /**
     * Compared with equals in DeviceBeanDao.queryForsequencedriverid; a row whose channel is null
     * never matches there.
     */
    @DatabaseField(columnName = "channel")
    private String channel;
    @DatabaseField(columnName = "beused")
    private String beused;
    @DatabaseField(columnName = "info")
    private String info;
    /**
     * Sort key for queryForType and queryForTypeWithSn; because it is a String column the order is
     * textual, so "10" sorts before "9".
     */
    @DatabaseField(columnName = "number")
    private String number;

    @DatabaseField(columnName = "connectionid")
    private String connectionid;
    @DatabaseField(columnName = "classen")
    private String classen;
    @DatabaseField(columnName = "classcn")
    private String classcn;
    @DatabaseField(columnName = "intproxyid")
    private String intproxyid;
    /**
     * Sort key for queryForsequencedriverid; stored as text, so it orders the same textual way as
     * number.
     */
    @DatabaseField(columnName = "seq")
    private String seq;

    @DatabaseField(columnName = "sid")
    private String sid;
    /**
     * Matched exactly by queryForType and queryForsequencedriverid, and used as the excluded value
     * in queryForNotType, where a row with a null did counts as different.
     */
    @DatabaseField(columnName = "did")
    private String did;
    @DatabaseField(columnName = "classid")
    private String classid;

    /**
     * An int column, so an unset zone reads as 0 rather than null.
     */
    @DatabaseField(columnName = "zoneid")
    private int zoneid;//区域ID

    /**
     * Must be non-null, along with channel and did, for queryForsequencedriverid to include the
     * row.
     */
    @DatabaseField(columnName = "sequencedriverid")
    private String sequencedriverid;//二次编码

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * Returned by getData in place of data when the language flag is set and this is non-null.
     */
    @DatabaseField(columnName = "nameen")
    private String nameen;

    /**
     * Only readable through getData, which may return nameen instead; setData always writes here.
     */
    @DatabaseField(columnName = "data")
    private String data;

    @DatabaseField(columnName = "zonename")
    private String zonename;

    @DatabaseField(columnName = "kyvalue1")
    private String kyvalue1;

    @DatabaseField(columnName = "command")
    private String command;

    @DatabaseField(columnName = "kyvalue3")
    private String kyvalue3;

    @DatabaseField(columnName = "govalue")
    private String govalue;

    //数量
    @DatabaseField(columnName = "logicscount")
    private String logicscount;

    @DatabaseField(columnName = "link_type")
    private String link_type;

    /**
     * An int column, so an unset count reads as 0.
     */
    @DatabaseField(columnName = "drivercount")
    private int drivercount; //驱动类型数量

    @DatabaseField(columnName = "kyvalue5")
    private String kyvalue5;

    @DatabaseField(columnName = "kyvalue7")
    private String kyvalue7;

    @DatabaseField(columnName = "kyvalue9")
    private String kyvalue9;

    /**
     * Amounts are kept as text, as is paid below; nothing here parses or checks them, so callers
     * must convert before doing arithmetic.
     */
    @DatabaseField(columnName = "totalprice")
    private String totalprice;//总金额

    @DatabaseField(columnName = "paid")
    private String paid;//已付金额

    @DatabaseField(columnName = "contents")
    private String contents;

    @DatabaseField(columnName = "tradetype")
    private String tradetype;//支付渠道

    @DatabaseField(columnName = "paynote")
    private String paynote;

    @DatabaseField(columnName = "outtradeno")
    private String outtradeno;

    /**
     * Times are stored as caller-supplied strings with no enforced format, so sorting or comparing
     * them depends on how callers write them.
     */
    @DatabaseField(columnName = "createtime")
    private String createtime;//创建时间

    @DatabaseField(columnName = "transactionstime")
    private String transactionstime;//交易时间

    @DatabaseField(columnName = "paymenttime")
    private String paymenttime;//支付时间

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "position")
    private int position;

    /**
     * Accessors are isAddDevice and setAddDevice; ORMLite maps this column through the field
     * itself, so the accessor names do not affect persistence.
     */
    @DatabaseField(columnName = "isAddDevice")
    private boolean isAddDevice=false;

    /**
     * Persisted with the rest of the row, so a selection set with setSelect is written by the next
     * add or update and comes back from queries.
     */
    @DatabaseField(columnName = "select")
    private boolean select=false;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @DatabaseField(columnName = "price")
    private String price;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    @DatabaseField(columnName = "days")
    private String days;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    @DatabaseField(columnName = "discount")
    private String discount;

    public String getStepName() {
        return stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    @DatabaseField(columnName = "stepName")
    private String stepName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDaliLane() {
        return daliLane;
    }

    public void setDaliLane(int daliLane) {
        this.daliLane = daliLane;
    }

    /**
     * DALI lane, type and version are ints, so each reads 0 until set.
     */
    @DatabaseField(columnName = "daliLane")
    private int daliLane;


    @DatabaseField(columnName = "daliType")
    private int daliType;

    public int getDaliType() {
        return daliType;
    }

    public void setDaliType(int daliType) {
        this.daliType = daliType;
    }

    public int getDaliVer() {
        return daliVer;
    }

    public void setDaliVer(int daliVer) {
        this.daliVer = daliVer;
    }

    /**
     * The blank line after this annotation does not detach it; it still maps daliVer to its
     * column.
     */
    @DatabaseField(columnName = "daliVer")

    private int daliVer;

    public String getZonename() {
        return zonename;
    }

    public void setZonename(String zonename) {
        this.zonename = zonename;
    }

    public boolean isAddDevice() {
        return isAddDevice;
    }

    public void setAddDevice(boolean addDevice) {
        isAddDevice = addDevice;
    }

    @DatabaseField(columnName = "icon")
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @DatabaseField(columnName = "pic")
    private String pic;

    @DatabaseField(columnName = "subpageid")
    private int subpageid;

    public int getSubpageid() {
        return subpageid;
    }

    public void setSubpageid(int subpageid) {
        this.subpageid = subpageid;
    }


    public int getZoneid() {
        return zoneid;
    }

    public void setZoneid(int zoneid) {
        this.zoneid = zoneid;
    }


    public String getGovalue() {
        return govalue;
    }

    public void setGovalue(String govalue) {
        this.govalue = govalue;
    }

    public String getLogicscount() {
        return logicscount;
    }

    public void setLogicscount(String logicscount) {
        this.logicscount = logicscount;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }


    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }


    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }


    /**
     * Writes only data; when the language flag is set and nameen is non-null, getData returns
     * nameen, so the value set here may not be what getData returns.
     */
    public void setData(String data) {
        this.data = data;
    }

    // 英文环境下优先返回英文名称
    public String getData() {
        // Reads the flag from the App singleton on every call, so a language switch takes effect
        // on the next read without reloading beans; for example nameen "Hall light" with data "X"
        // gives "Hall light" when the flag is true and "X" when it is false.
        if (App.getInstance().isLang) {
            if (nameen != null) {
                return nameen;
            }
            // With the flag set but no English name stored, falls back to data, which may itself
            // be null.
            return data;
        } else {
            return data;
        }
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }


    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getPaynote() {
        return paynote;
    }

    public void setPaynote(String paynote) {
        this.paynote = paynote;
    }

    public String getTransactionnumber() {
        return transactionnumber;
    }

    public void setTransactionnumber(String transactionnumber) {
        this.transactionnumber = transactionnumber;
    }

    public String getOuttradeno() {
        return outtradeno;
    }

    public void setOuttradeno(String outtradeno) {
        this.outtradeno = outtradeno;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTransactionstime() {
        return transactionstime;
    }

    public void setTransactionstime(String transactionstime) {
        this.transactionstime = transactionstime;
    }

    public String getPaymenttime() {
        return paymenttime;
    }

    public void setPaymenttime(String paymenttime) {
        this.paymenttime = paymenttime;
    }


    public String getConnectionid() {
        return connectionid;
    }

    public void setConnectionid(String connectionid) {
        this.connectionid = connectionid;
    }

    public String getClassen() {
        return classen;
    }

    public void setClassen(String classen) {
        this.classen = classen;
    }

    public String getClasscn() {
        return classcn;
    }

    public void setClasscn(String classcn) {
        this.classcn = classcn;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBeused() {
        return beused;
    }

    public void setBeused(String beused) {
        this.beused = beused;
    }

    public String getIntproxyid() {
        return intproxyid;
    }

    public void setIntproxyid(String intproxyid) {
        this.intproxyid = intproxyid;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    @DatabaseField(columnName = "models")
    private String models;

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getSequencedriverid() {
        return sequencedriverid;
    }

    public void setSequencedriverid(String sequencedriverid) {
        this.sequencedriverid = sequencedriverid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKyvalue1() {
        return kyvalue1;
    }

    public void setKyvalue1(String kyvalue1) {
        this.kyvalue1 = kyvalue1;
    }

    public String getKyvalue3() {
        return kyvalue3;
    }

    public void setKyvalue3(String kyvalue3) {
        this.kyvalue3 = kyvalue3;
    }

    public String getKyvalue5() {
        return kyvalue5;
    }

    public void setKyvalue5(String kyvalue5) {
        this.kyvalue5 = kyvalue5;
    }

    public void setKyvalue7(String kyvalue7) {
        this.kyvalue7 = kyvalue7;
    }

    public String getKyvalue7() {
        return kyvalue7;
    }

    public void setKyvalue9(String kyvalue9) {
        this.kyvalue9 = kyvalue9;
    }

    public String getKyvalue9() {
        return kyvalue9;
    }

    public int getDrivercount() {
        return drivercount;
    }

    public void setDrivercount(int drivercount) {
        this.drivercount = drivercount;
    }


    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}

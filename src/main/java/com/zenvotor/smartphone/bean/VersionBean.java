/*
 * Maps one ORMLite table row holding an id, model, name, sn and version, each a text column with a
 * getter and setter. The generated key has no accessor, so ORMLite assigns it on insert but it is
 * never read or changed through this class.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "VersionBean")
public class VersionBean implements Serializable {
    @DatabaseField(generatedId = true, columnName = "key")
    private int key;
    @DatabaseField(columnName = "id")
    private String id;
    @DatabaseField(columnName = "model")
    private String model;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "sn")
    private String sn;
    /**
     * The version is text, so comparing two values as strings orders "1.10" before "1.9". To
     * compare them numerically, parse each part first.
     */
    @DatabaseField(columnName = "version")
    private String version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

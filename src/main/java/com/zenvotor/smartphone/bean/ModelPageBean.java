/*
 * Maps one row of the ORMLite table ModelPageBean, with model, name, sn, subpageid and zoneid text
 * columns keyed by a database-generated integer. Only setters are exposed, because ORMLite reads
 * and writes the fields themselves by reflection.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "ModelPageBean")
public class ModelPageBean implements Serializable {
    /**
     * The database assigns this on insert and ORMLite writes it back to the field, so it stays 0
     * on a new object until that object is created in the table.
     */
    @DatabaseField(generatedId = true, columnName = "key")
    private int key;
    @DatabaseField(columnName = "model")
    private String model;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "sn")
    private String sn;
    @DatabaseField(columnName = "subpageid")
    private String subpageid;
    @DatabaseField(columnName = "zoneid")
    private String zoneid;

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSubpageid(String subpageid) {
        this.subpageid = subpageid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }
}

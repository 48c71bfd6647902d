/*
 * Maps a row of the ORMLite table AppConfigBean holding an app version code, a version name and an
 * id.
 */
package com.zenvotor.smartphone.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "AppConfigBean")
public class AppConfigBean implements Serializable {
    @DatabaseField(columnName = "appVersionCode")
    private int appVersionCode;
    @DatabaseField(columnName = "appVersion")
    private String appVersion;
    /**
     * With id = true this column is the primary key, and it is not generated, so setId must supply
     * it before the row is stored; two rows with the same id clash.
     */
    @DatabaseField(id = true, columnName = "id")
    private long id;

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setId(long id) {
        this.id = id;
    }
}

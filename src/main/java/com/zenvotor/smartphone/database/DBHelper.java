/*
 * Opens the app's SQLite database through OrmLite and owns its schema: one lazily created helper
 * is shared by the per-table Dao wrappers, which call getDao on it. The first open runs onCreate,
 * which builds sixteen tables from annotated bean classes. Opening a database stored with an older
 * version runs onUpgrade, which drops those same sixteen tables and rebuilds them empty. SQL
 * errors in either step are printed and not passed on.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvotor.smartphone.bean.AppConfigBean;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ModelPageBean;
import com.zenvotor.smartphone.bean.PosterLeftListBean;
import com.zenvotor.smartphone.bean.PosterRightListBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.VersionBean;
import com.zenvotor.smartphone.bean.WeatherBean;
import com.zenvotor.smartphone.bean.WeekBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "iZenvotor.db";
    /**
     * Raising this number makes every existing install run onUpgrade on its next open, which
     * discards all stored rows in all sixteen tables, not just the changed ones.
     */
    private static final int DB_VERSION = 19;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built helper to other
     * threads.
     */
    private static volatile DBHelper instance;
    private Map<String, Dao> daos = new HashMap<>();
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    /**
     * Returns the one shared helper, built from the Context passed on the first call; contexts
     * passed on later calls are ignored. The unlocked null check spares later calls the lock. The
     * second check inside the lock stops two threads that both saw null from each creating a
     * helper.
     */
    public static DBHelper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) instance = new DBHelper(ctx);
            }
        }
        return instance;
    }
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // createTableIfNotExists skips a table that already exists. If one call throws, the tables
        // after it in the list are not created, and the exception is only printed, so onCreate
        // still returns normally.
        try {
            TableUtils.createTableIfNotExists(connectionSource, SystemModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ControllersBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ServersBean.class);
            TableUtils.createTableIfNotExists(connectionSource, SystemBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ZonesBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ClassesBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ItemsBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ModelPageBean.class);

            TableUtils.createTableIfNotExists(connectionSource, VersionBean.class);
            TableUtils.createTableIfNotExists(connectionSource, PosterLeftListBean.class);
            TableUtils.createTableIfNotExists(connectionSource, PosterRightListBean.class);
            TableUtils.createTableIfNotExists(connectionSource, WeatherBean.class);

            TableUtils.createTableIfNotExists(connectionSource, WeekBean.class);
            TableUtils.createTableIfNotExists(connectionSource, AppConfigBean.class);
            TableUtils.createTableIfNotExists(connectionSource, DaliModel.class);
            TableUtils.createTableIfNotExists(connectionSource, DeviceBean.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not read, so every upgrade drops all sixteen tables. The
        // true argument makes dropTable ignore errors such as a missing table, so a database that
        // lacks some tables still upgrades.
        try {
            TableUtils.dropTable(connectionSource, SystemModel.class, true);
            TableUtils.dropTable(connectionSource, ControllersBean.class, true);
            TableUtils.dropTable(connectionSource, ServersBean.class, true);
            TableUtils.dropTable(connectionSource, SystemBean.class, true);
            TableUtils.dropTable(connectionSource, ZonesBean.class, true);
            TableUtils.dropTable(connectionSource, ClassesBean.class, true);
            TableUtils.dropTable(connectionSource, ItemsBean.class, true);
            TableUtils.dropTable(connectionSource, ModelPageBean.class, true);
            TableUtils.dropTable(connectionSource, VersionBean.class, true);
            TableUtils.dropTable(connectionSource, PosterLeftListBean.class, true);
            TableUtils.dropTable(connectionSource, PosterRightListBean.class, true);
            TableUtils.dropTable(connectionSource, WeatherBean.class, true);

            TableUtils.dropTable(connectionSource, WeekBean.class, true);
            TableUtils.dropTable(connectionSource, AppConfigBean.class, true);
            TableUtils.dropTable(connectionSource, DaliModel.class, true);
            TableUtils.dropTable(connectionSource, DeviceBean.class, true);

            // A bean class added to onCreate but not to the drop list is skipped by
            // createTableIfNotExists, so its table keeps the old schema across upgrades.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void close() {
        super.close();
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }
}

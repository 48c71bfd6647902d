/*
 * Gives DataBase its Room implementation. createOpenHelper creates the two tables in a new file,
 * and on each open it checks the existing tables against the columns the entities expect.
 * room_master_table holds the identity string that Room compares on open. The invalidation tracker
 * watches both tables, so LiveData queries from the DAOs run again after any write. Each DAO is
 * built on first request and then shared by every caller of this database.
 */
package com.lorralix.hcz.citrontool.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataBase_Impl extends DataBase {
  private volatile GroupDao _groupDao;

  private volatile DeviceNameDao _deviceNameDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1, the version DataBase declares. A file stored at another version goes
    // through Room's migration path.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // netId and name may be NULL, matching the nullable GroupBean fields. groupId and
        // groupType are NOT NULL integers, and AUTOINCREMENT keeps SQLite from reusing the id of a
        // deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `group_name_table` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `netId` TEXT, `name` TEXT, `groupId` INTEGER NOT NULL, `groupType` INTEGER NOT NULL)");
        // All three text columns are NOT NULL, matching the non-null DeviceNameBean properties.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_name_table` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `netName` TEXT NOT NULL, `name` TEXT NOT NULL, `mac` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This string must equal one of the two hashes passed below, or Room will not open the
        // file. The row is inserted or replaced under id 42, so that id holds the only entry.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'citron-tool-v1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the two entity tables; room_master_table is kept.
        db.execSQL("DROP TABLE IF EXISTS `group_name_table`");
        db.execSQL("DROP TABLE IF EXISTS `device_name_table`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Installs the change triggers that the invalidation tracker reads, so observers learn of
        // writes.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before a migration; neither table here is FTS.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column gives the name, the SQL type, the NOT NULL flag and the primary-key position
        // (1 for primaryKey, 0 for the rest). The table read from the file must match this in
        // every field. For example, a file whose netId column were NOT NULL would fail, and the
        // Expected/Found text shows both layouts.
        final HashMap<String, TableInfo.Column> _columnsGroupNameTable = new HashMap<String, TableInfo.Column>(5);
        _columnsGroupNameTable.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupNameTable.put("netId", new TableInfo.Column("netId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupNameTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupNameTable.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupNameTable.put("groupType", new TableInfo.Column("groupType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoGroupNameTable = new TableInfo("group_name_table", _columnsGroupNameTable,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingGroupNameTable = TableInfo.read(db, "group_name_table");
        if (!_infoGroupNameTable.equals(_existingGroupNameTable)) {
          return new RoomOpenHelper.ValidationResult(false, "group_name_table(com.lorralix.hcz.citrontool.bean.GroupBean).\n"
              + " Expected:\n" + _infoGroupNameTable + "\n Found:\n" + _existingGroupNameTable);
        }
        // Reached only when group_name_table has passed, because a mismatch returns at once.
        final HashMap<String, TableInfo.Column> _columnsDeviceNameTable = new HashMap<String, TableInfo.Column>(4);
        _columnsDeviceNameTable.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceNameTable.put("netName", new TableInfo.Column("netName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceNameTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceNameTable.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoDeviceNameTable = new TableInfo("device_name_table", _columnsDeviceNameTable,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingDeviceNameTable = TableInfo.read(db, "device_name_table");
        if (!_infoDeviceNameTable.equals(_existingDeviceNameTable)) {
          return new RoomOpenHelper.ValidationResult(false, "device_name_table(com.lorralix.hcz.citrontool.bean.DeviceNameBean).\n"
              + " Expected:\n" + _infoDeviceNameTable + "\n Found:\n" + _existingDeviceNameTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "citron-tool-v1", "citron-tool-v1-legacy");
    // The file name comes from the builder, which DataBase.init sets to citron_tool.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so only the two named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "group_name_table","device_name_table");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries are allowed, and
    // DataBase.init allows them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `group_name_table`");
      _db.execSQL("DELETE FROM `device_name_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint followed by VACUUM shrinks the file.
      // VACUUM is skipped while an outer transaction is still open, because SQLite cannot vacuum
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the type converters it declares; DeviceNameDao_Impl declares none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceNameDao.class, DeviceNameDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are defined, so this set and the list below are both empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public GroupDao groupDao() {
    // Double-checked creation: the volatile read skips the lock once the DAO is set. The second
    // check under the lock keeps two threads from each building a DAO.
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized (this) {
        if (_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public DeviceNameDao deviceNameDao() {
    if (_deviceNameDao != null) {
      return _deviceNameDao;
    } else {
      synchronized (this) {
        if (_deviceNameDao == null) {
          _deviceNameDao = new DeviceNameDao_Impl(this);
        }
        return _deviceNameDao;
      }
    }
  }
}

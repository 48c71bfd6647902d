/*
 * Room database holding the single UartDaliDevice table at schema version 1. createOpenHelper
 * wires in a delegate that creates, drops and validates that table. Room's invalidation tracker
 * watches the table for observed queries, and clearAllTables empties it. The DAO is built on first
 * request and then reused. The identity hash written at creation is the one Room checks on every
 * open.
 */
package com.lorralix.telinkblemeshlib.db;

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
public final class UartDaliDeviceDatabase_Impl extends UartDaliDeviceDatabase {
  private volatile UartDaliDeviceDao _uartDaliDeviceDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is the schema version; a file stored at another version goes through Room's
    // migration path instead of createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The composite primary key lets the same DALI address exist once under each gateway; only
        // the two address columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UartDaliDevice` (`dali_address` INTEGER NOT NULL, `gateway_address` INTEGER NOT NULL, `device_type` TEXT, `name` TEXT, PRIMARY KEY(`dali_address`, `gateway_address`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must match one of the two hashes passed to the helper below, or
        // Room rejects the file when it opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'uart-dali-device-v1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `UartDaliDevice`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Invalidation tracking starts on every open so that observers hear of changes to the
        // table.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // These columns form the expected schema; their NOT NULL flags and primary-key positions 1
        // and 2 match the PRIMARY KEY order in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsUartDaliDevice = new HashMap<String, TableInfo.Column>(4);
        _columnsUartDaliDevice.put("dali_address", new TableInfo.Column("dali_address", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUartDaliDevice.put("gateway_address", new TableInfo.Column("gateway_address", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUartDaliDevice.put("device_type", new TableInfo.Column("device_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUartDaliDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoUartDaliDevice = new TableInfo("UartDaliDevice", _columnsUartDaliDevice,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingUartDaliDevice = TableInfo.read(db, "UartDaliDevice");
        // Any difference from the table on disk, such as a missing column or a changed type, fails
        // validation and puts both schemas in the message.
        if (!_infoUartDaliDevice.equals(_existingUartDaliDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "UartDaliDevice(com.lorralix.telinkblemeshlib.models.UartDaliDevice).\n"
              + " Expected:\n" + _infoUartDaliDevice + "\n Found:\n" + _existingUartDaliDevice);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "uart-dali-device-v1", "uart-dali-device-v1-legacy");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper factory from the configuration opens the file named there, using this callback.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only UartDaliDevice is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UartDaliDevice");
  }

  @Override
  public void clearAllTables() {
    // Clearing does blocking I/O, so a call from the main thread is rejected unless main-thread
    // queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UartDaliDevice`");
      super.setTransactionSuccessful();
    } finally {
      // After the delete commits, a full WAL checkpoint and a VACUUM give back the freed pages;
      // VACUUM is skipped inside an outer transaction, where SQLite would refuse it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters the DAO needs are listed under its interface.
    _typeConvertersMap.put(UartDaliDeviceDao.class, UartDaliDeviceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both this set and the migration list below are empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  UartDaliDeviceDao uartDaliDeviceDao() {
    // Double-checked creation: the volatile field lets the fast path skip the lock, and the lock
    // makes concurrent first calls share one DAO.
    if (_uartDaliDeviceDao != null) {
      return _uartDaliDeviceDao;
    } else {
      synchronized (this) {
        if (_uartDaliDeviceDao == null) {
          _uartDaliDeviceDao = new UartDaliDeviceDao_Impl(this);
        }
        return _uartDaliDeviceDao;
      }
    }
  }
}

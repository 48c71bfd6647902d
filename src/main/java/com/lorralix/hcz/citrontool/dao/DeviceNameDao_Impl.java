/*
 * Runs the three device-name queries against the database given at construction. The insert and
 * update statements are compiled once and reused. Each write runs in its own transaction, which
 * rolls back on failure. getAllDevices returns LiveData that runs its query while observed and
 * again whenever device_name_table changes.
 */
package com.lorralix.hcz.citrontool.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorralix.hcz.citrontool.bean.DeviceNameBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceNameDao_Impl implements DeviceNameDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceNameBean> __insertionAdapterOfDeviceNameBean;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceName;

  public DeviceNameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceNameBean = new EntityInsertionAdapter<DeviceNameBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a primaryKey of 0 into NULL, so SQLite assigns the next id, while any
        // other key replaces that row. For example, a new DeviceNameBean with the default key 0
        // adds a row, and one with key 5 overwrites row 5.
        return "INSERT OR REPLACE INTO `device_name_table` (`primaryKey`,`netName`,`name`,`mac`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceNameBean value) {
        // Slots 1 to 4 follow the column order in the INSERT text.
        stmt.bindLong(1, value.getPrimaryKey());
        if (value.getNetName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNetName());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getMac() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMac());
        }
      }
    };
    // One compiled UPDATE is shared by all calls; acquire and release below hand it out and take
    // it back.
    this.__preparedStmtOfUpdateDeviceName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE device_name_table SET name=? WHERE netName=? AND mac=?";
      }
    };
  }

  @Override
  public int updateDeviceName(final String name, final String netName, final String mac) {
    // Refuses this blocking call inside a coroutine-suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    // A null netName or mac binds SQL NULL, and a comparison such as netName=NULL matches no row.
    _argIndex = 2;
    if (netName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, netName);
    }
    _argIndex = 3;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      // Returns the count of rows changed. The transaction commits only if the update did not
      // throw.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally, so the shared statement goes back to the pool even when the update
      // fails.
      __preparedStmtOfUpdateDeviceName.release(_stmt);
    }
  }

  @Override
  public void insertDevice(final DeviceNameBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The REPLACE insert runs in a transaction that is ended even when the insert throws.
      __insertionAdapterOfDeviceNameBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DeviceNameBean>> getAllDevices(final String netName) {
    final String _sql = "SELECT * FROM device_name_table WHERE netName=?";
    // Takes a pooled query with one argument slot. The same bound query is reused each time the
    // LiveData runs again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (netName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, netName);
    }
    // false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"device_name_table"}, false, new Callable<List<DeviceNameBean>>() {
      @Override
      public List<DeviceNameBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfNetName = CursorUtil.getColumnIndexOrThrow(_cursor, "netName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final List<DeviceNameBean> _result = new ArrayList<DeviceNameBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceNameBean _item;
            final int _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            final String _tmpNetName;
            _tmpNetName = _cursor.getString(_cursorIndexOfNetName);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item = new DeviceNameBean(_tmpPrimaryKey,_tmpNetName,_tmpName,_tmpMac);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the callable is garbage collected.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Stores UartDaliDevice rows in the UartDaliDevice table, and every read and delete selects rows
 * by a gateway address, plus a DALI address for single rows. Writes run inside a transaction that
 * is ended in a finally block, so a thrown SQLite error rolls the change back instead of leaving a
 * partial write; reads take no transaction. The two delete statements are set up once in the
 * constructor and borrowed per call through acquire and release. Each read builds a pooled query,
 * walks a cursor into UartDaliDevice objects, and frees both the cursor and the query on exit.
 */
package com.lorralix.telinkblemeshlib.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorralix.telinkblemeshlib.models.UartDaliDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UartDaliDeviceDao_Impl implements UartDaliDeviceDao {
  private final RoomDatabase __db;

  // Binds the four columns in the order its INSERT OR REPLACE statement lists them; a row that
  // breaks a uniqueness constraint of the table is replaced rather than raising an error, which
  // lets insert also act as an update.
  private final EntityInsertionAdapter<UartDaliDevice> __insertionAdapterOfUartDaliDevice;

  // Deletes every device of one gateway; the one shared statement is reused across calls, so each
  // use must release it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UartDaliDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUartDaliDevice = new EntityInsertionAdapter<UartDaliDevice>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UartDaliDevice` (`dali_address`,`gateway_address`,`device_type`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UartDaliDevice value) {
        stmt.bindLong(1, value.getDaliAddress());
        stmt.bindLong(2, value.getGatewayAddress());
        // device_type and name may be null, so they are bound as SQL NULL instead of through
        // bindString.
        if (value.getDeviceType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceType());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UartDaliDevice WHERE gateway_address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UartDaliDevice WHERE gateway_address = ? AND dali_address = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UartDaliDevice device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If binding or the insert throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the row back.
      __insertionAdapterOfUartDaliDevice.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final int gatewayAddress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, gatewayAddress);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the delete throws, so the next
      // acquire can reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void delete(final int daliAddress, final int gatewayAddress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Placeholders follow the SQL text, gateway first and DALI second, which is the reverse of the
    // parameter order; for delete(5, 100) index 1 gets 100 and index 2 gets 5.
    _stmt.bindLong(_argIndex, gatewayAddress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, daliAddress);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Returns the device stored under the given gateway and DALI addresses, or null when no row
  // matches; if several match, only the first is read. Binding uses the same reversed order as
  // delete.
  @Override
  public UartDaliDevice select(final int daliAddress, final int gatewayAddress) {
    final String _sql = "SELECT * FROM UartDaliDevice WHERE gateway_address = ? AND dali_address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gatewayAddress);
    _argIndex = 2;
    _statement.bindLong(_argIndex, daliAddress);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfDaliAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dali_address");
      final int _cursorIndexOfGatewayAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_address");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final UartDaliDevice _result;
      if (_cursor.moveToFirst()) {
        final int _tmpDaliAddress;
        _tmpDaliAddress = _cursor.getInt(_cursorIndexOfDaliAddress);
        final int _tmpGatewayAddress;
        _tmpGatewayAddress = _cursor.getInt(_cursorIndexOfGatewayAddress);
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        // The constructor takes only the address pair and the type, so name is set just after; a
        // stored NULL name comes back as null.
        _result = new UartDaliDevice(_tmpDaliAddress,_tmpGatewayAddress,_tmpDeviceType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all devices of one gateway sorted by ascending DALI address, or an empty list when the
  // gateway has none; rows with DALI addresses 2 and 0 come back as 0 then 2.
  @Override
  public List<UartDaliDevice> selectAll(final int gatewayAddress) {
    final String _sql = "SELECT * FROM UartDaliDevice WHERE gateway_address = ? ORDER BY dali_address ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gatewayAddress);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDaliAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dali_address");
      final int _cursorIndexOfGatewayAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_address");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The cursor's row count sizes the list up front; each loop pass builds one device the same
      // way select does.
      final List<UartDaliDevice> _result = new ArrayList<UartDaliDevice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UartDaliDevice _item;
        final int _tmpDaliAddress;
        _tmpDaliAddress = _cursor.getInt(_cursorIndexOfDaliAddress);
        final int _tmpGatewayAddress;
        _tmpGatewayAddress = _cursor.getInt(_cursorIndexOfGatewayAddress);
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item = new UartDaliDevice(_tmpDaliAddress,_tmpGatewayAddress,_tmpDeviceType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a read throws, which returns the
      // pooled query for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

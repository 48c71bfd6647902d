/*
 * Implements GroupDao on a RoomDatabase for rows of group_name_table, and maps each row to a
 * GroupBean with the columns primaryKey, netId, name, groupId and groupType. The constructor
 * builds one insert adapter, one delete adapter, one update adapter and a shared name-update
 * statement, all bound to the same database and reused by every call. Each write runs in its own
 * transaction and commits only if setTransactionSuccessful is reached before endTransaction, so an
 * exception rolls back the whole batch. The two reads run the same netId query, one at once and
 * one as LiveData that runs again whenever the table changes.
 */
package com.lorralix.hcz.citrontool.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorralix.hcz.citrontool.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl implements GroupDao {
  private final RoomDatabase __db;

  // Used by insertGroup; for each bean it binds all five columns to one insert statement.
  private final EntityInsertionAdapter<GroupBean> __insertionAdapterOfGroupBean;

  // Deletes by primaryKey only; the other fields of the bean play no part.
  private final EntityDeletionOrUpdateAdapter<GroupBean> __deletionAdapterOfGroupBean;

  // Rewrites all five columns of the row whose primaryKey matches the bean.
  private final EntityDeletionOrUpdateAdapter<GroupBean> __updateAdapterOfGroupBean;

  // Reusable statement that renames the rows matching a given netId and groupId pair.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupBean = new EntityInsertionAdapter<GroupBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a primaryKey of 0 as NULL, and OR REPLACE makes a row whose key
        // already exists overwrite the old row instead of failing.
        return "INSERT OR REPLACE INTO `group_name_table` (`primaryKey`,`netId`,`name`,`groupId`,`groupType`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupBean value) {
        stmt.bindLong(1, value.getPrimaryKey());
        // Nullable strings go through bindNull because bindString rejects null.
        if (value.getNetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNetId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getGroupId());
        stmt.bindLong(5, value.getGroupType());
      }
    };
    this.__deletionAdapterOfGroupBean = new EntityDeletionOrUpdateAdapter<GroupBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `group_name_table` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupBean value) {
        stmt.bindLong(1, value.getPrimaryKey());
      }
    };
    this.__updateAdapterOfGroupBean = new EntityDeletionOrUpdateAdapter<GroupBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement, and the surrounding
        // transaction in updateGroup then rolls back.
        return "UPDATE OR ABORT `group_name_table` SET `primaryKey` = ?,`netId` = ?,`name` = ?,`groupId` = ?,`groupType` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupBean value) {
        stmt.bindLong(1, value.getPrimaryKey());
        if (value.getNetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNetId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getGroupId());
        stmt.bindLong(5, value.getGroupType());
        // The key is bound twice: parameter 1 sets it and parameter 6 selects the row, so the row
        // keeps the same key.
        stmt.bindLong(6, value.getPrimaryKey());
      }
    };
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "Update  group_name_table set name=? WHERE netId=? AND groupId=?";
      }
    };
  }

  @Override
  public void insertGroup(final GroupBean... beans) {
    // Throws if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the beans in order; if one fails, the exception skips setTransactionSuccessful and
      // endTransaction rolls back the beans already written.
      __insertionAdapterOfGroupBean.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroup(final GroupBean... beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each bean by key; a bean with no matching row changes nothing and raises no error.
      __deletionAdapterOfGroupBean.handleMultiple(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateGroup(final GroupBean... beans) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple returns the sum of changed rows, e.g. three beans where one key has no row
      // give 2.
      _total +=__updateAdapterOfGroupBean.handleMultiple(beans);
      __db.setTransactionSuccessful();
      // The finally block still runs after this return, so the commit happens before the count
      // reaches the caller.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateGroupName(final String name, final String netId, final int addr) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, and the finally block gives it back so later calls
    // can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // A null netId binds NULL, and netId=NULL is never true in SQL, so no row changes.
    if (netId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, netId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, addr);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupName.release(_stmt);
    }
  }

  @Override
  public LiveData<List<GroupBean>> getAll(final String netId) {
    final String _sql = "SELECT * FROM group_name_table WHERE netId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in updateGroupName, a null netId never matches, so the list comes back empty.
    if (netId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, netId);
    }
    // The invalidation tracker runs the callable again whenever group_name_table changes; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"group_name_table"}, false, new Callable<List<GroupBean>>() {
      @Override
      public List<GroupBean> call() throws Exception {
        // Each run opens a new cursor on the same bound statement and closes it before returning.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run; a missing column throws rather than
          // reading the wrong field.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
          // Sized to the row count so the list does not grow while it fills.
          final List<GroupBean> _result = new ArrayList<GroupBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupBean _item;
            final int _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            final String _tmpNetId;
            if (_cursor.isNull(_cursorIndexOfNetId)) {
              _tmpNetId = null;
            } else {
              _tmpNetId = _cursor.getString(_cursorIndexOfNetId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final int _tmpGroupType;
            _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
            _item = new GroupBean(_tmpPrimaryKey,_tmpNetId,_tmpName,_tmpGroupId,_tmpGroupType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement serves every later run of the query, so it is released only when the
      // callable is collected, not after a single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<GroupBean> getAllGroup(final String netId) {
    final String _sql = "SELECT * FROM group_name_table WHERE netId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (netId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, netId);
    }
    // Unlike getAll, this blocks the calling thread and returns a single snapshot.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfNetId = CursorUtil.getColumnIndexOrThrow(_cursor, "netId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "groupType");
      final List<GroupBean> _result = new ArrayList<GroupBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupBean _item;
        final int _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final String _tmpNetId;
        if (_cursor.isNull(_cursorIndexOfNetId)) {
          _tmpNetId = null;
        } else {
          _tmpNetId = _cursor.getString(_cursorIndexOfNetId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpGroupType;
        _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
        _item = new GroupBean(_tmpPrimaryKey,_tmpNetId,_tmpName,_tmpGroupId,_tmpGroupType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, because only this one query uses the statement.
      _statement.release();
    }
  }

  // No type converters are needed, since every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

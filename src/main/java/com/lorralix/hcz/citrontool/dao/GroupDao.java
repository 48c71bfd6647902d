/*
 * Declares access to group_name_table. Inserts replace any row with the same primaryKey, @Delete
 * and @Update match rows by primaryKey, and updateGroupName renames by netId and groupId and
 * returns the rows changed. getAll gives LiveData that runs again when the table changes, while
 * getAllGroup reads once, synchronously.
 */
package com.lorralix.hcz.citrontool.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lorralix.hcz.citrontool.bean.GroupBean;

import java.util.List;

@Dao
public interface GroupDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroup(GroupBean... beans);

    @Delete
    void deleteGroup(GroupBean... beans);

    @Update
    int updateGroup(GroupBean... beans);

    @Query("Update  group_name_table set name=:name WHERE netId=:netId AND groupId=:addr")
    int updateGroupName(String name, String netId, int addr);

    @Query("SELECT * FROM group_name_table WHERE netId=:netId")
    LiveData<List<GroupBean>> getAll(String netId);

    @Query("SELECT * FROM group_name_table WHERE netId=:netId")
    List<GroupBean> getAllGroup(String netId);
}

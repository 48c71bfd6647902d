package com.lorralix.hcz.citrontool.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A group kept for a network; groupId is 0x8000 | the group number.
 */
@Entity(tableName = "group_name_table")
class GroupBean(
    @PrimaryKey(autoGenerate = true) var primaryKey: Int,
    var netId: String?,
    var name: String?,
    var groupId: Int,
    var groupType: Int
)

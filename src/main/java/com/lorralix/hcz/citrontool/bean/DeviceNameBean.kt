package com.lorralix.hcz.citrontool.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The name the user gave the device with this MAC in a network.
 */
@Entity(tableName = "device_name_table")
class DeviceNameBean(
    @PrimaryKey(autoGenerate = true) var primaryKey: Int = 0,
    var netName: String,
    var name: String,
    var mac: String
)

/*
 * Shows each Device in a list row by name, preferring the name stored in Contents.deviceNameMap
 * under the device's mac.
 */
package com.lorralix.hcz.citrontool.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.Contents
import com.lorralix.hcz.citrontool.bean.Device

class OutAdapter(
    layoutResId: Int,
    data: ArrayList<Device>
) : BaseQuickAdapter<Device, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Device) {
        val deviceName = Contents.deviceNameMap[item.mac]
        // A missing or empty mapped name falls back to the device's own name, so an empty entry in
        // the map does not blank out the row.
        if (null == deviceName || deviceName.isEmpty()) {
            holder.setText(R.id.name, item.name)
        } else {
            holder.setText(R.id.name, deviceName)
        }
    }
}

/*
 * Lists devices with a delete icon on every row. Each row is labelled with the user-set name from
 * Contents.deviceNameMap, keyed by MAC, or with the device's own name when that entry is missing
 * or empty.
 */
package com.lorralix.hcz.citrontool.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.Contents
import com.lorralix.hcz.citrontool.bean.Device

class InAdapter(layout: Int, datas: ArrayList<Device>):BaseQuickAdapter<Device, BaseViewHolder>(layout,datas) {
    override fun convert(
        holder: BaseViewHolder,
        item: Device
    ) {
        holder.setImageResource(R.id.ivAdd,R.mipmap.delete)

        val deviceName = Contents.deviceNameMap[item.mac]
        if (deviceName.isNullOrEmpty()) {
            holder.setText(R.id.name, item.name)
        } else {
            holder.setText(R.id.name, deviceName)
        }
    }
}

/*
 * Lists mesh nodes found for adding, binding each row's name and icon from the node's device type
 * through DeviceUtils, with no address in the name.
 */
package com.lorralix.hcz.citrontool.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.utils.DeviceUtils
import com.lorralix.telinkblemeshlib.MeshNode

class AddDeviceAdapter(layout: Int, data:MutableList<MeshNode>): BaseQuickAdapter<MeshNode, BaseViewHolder>(layout,data) {
    override fun convert(
        holder: BaseViewHolder,
        item: MeshNode
    ) {
        // Text and icon depend only on deviceType, so nodes of the same type look identical.
        holder.setText(R.id.name,DeviceUtils.getDeviceNameWithoutAddress(context,item.deviceType))
        holder.setImageResource(R.id.icon,DeviceUtils.getDeviceIcon(context,item.deviceType))
    }
}

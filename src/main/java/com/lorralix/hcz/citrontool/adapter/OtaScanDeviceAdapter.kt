/*
 * Binds each MeshNode from an OTA scan list to a row. The name and icon come from DeviceUtils,
 * built from the node's device type and short address, and the added slot always shows a fixed
 * arrow image.
 */
package com.lorralix.hcz.citrontool.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.utils.DeviceUtils
import com.lorralix.telinkblemeshlib.MeshNode

class OtaScanDeviceAdapter(idRes: Int, data: MutableList<MeshNode>) :
    BaseQuickAdapter<MeshNode, BaseViewHolder>(idRes, data) {


    override fun convert(helper: BaseViewHolder, item: MeshNode) {
        helper.setText(
            R.id.name,
            DeviceUtils.getDeviceName(context, item.deviceType, item.shortAddress)
        ).setImageResource(
            R.id.icon,
            DeviceUtils.getDeviceIcon(context, item.deviceType)
        ).setImageResource(
            R.id.added,
            R.mipmap.arrow_right
        )
    }
}

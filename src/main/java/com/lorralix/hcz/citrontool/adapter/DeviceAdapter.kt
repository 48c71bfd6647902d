/*
 * Renders mesh devices as grid cells, three across the screen, each with a display name, a
 * category icon and an online state. Each bind sizes the cell from the screen width and takes a
 * user-set name from Contents.deviceNameMap, keyed by MAC. It then sets isSelected on the icon and
 * the name from the mesh state. The light and bridge icons are selector drawables that react to
 * that flag, while the other categories use fixed images.
 */
package com.lorralix.hcz.citrontool.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.Contents
import com.lorralix.hcz.citrontool.bean.Device
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType

class DeviceAdapter(layout: Int, data: MutableList<Device>) :
    BaseQuickAdapter<Device, BaseViewHolder>(layout,data) {

    override fun convert(holder: BaseViewHolder, item: Device) {

        val layoutParams: ViewGroup.LayoutParams = holder.itemView.layoutParams
        val padding = ConvertUtils.dp2px(12f)
        // Cell height comes from a third of the width left after 12dp padding on each side. For
        // example, at 1080 px wide and density 3 the padding is 36 px, so width = (1080 - 72) / 3
        // = 336 and height = (int)(336 * 0.8181818) = 274, plus 48, giving 322 px. Only the height
        // is set here; the width comes from the layout.
        val width = (ScreenUtils.getScreenWidth() - padding * 2) / 3
        val height = (width * 0.8181818f).toInt()+ConvertUtils.dp2px(16f)
        layoutParams.height = height
        holder.itemView.layoutParams = layoutParams

        val deviceName = Contents.deviceNameMap[item.mac]
        // Falls back to the device's own name when there is no mapping or the mapped name is
        // blank.
        if (deviceName.isNullOrEmpty()) {
            holder.setText(R.id.name, item.name)
        } else {
            holder.setText(R.id.name, deviceName)
        }
        val ivDevice = holder.getView<ImageView>(R.id.icon)
        val tvDeviceName = holder.getView<TextView>(R.id.name)
        val deviceState = item.meshDevice.state
        // meshType must be non-null here, or the !! throws. Lights show on as selected and off as
        // unselected. Every other category is drawn selected whenever it is reachable, whether on
        // or off. Offline always shows the ivOffline marker and clears selection.
        when (item.meshType!!.category) {
            // Any state other than on, off and offline falls into the empty else branch, so a
            // recycled holder keeps the previous row's marker and selection.
            MeshDeviceType.Category.light -> when (deviceState) {
                MeshDevice.State.on -> {
                    holder.setVisible(R.id.ivOffline, false)
                    ivDevice.isSelected = true
                    tvDeviceName.isSelected = true
                }
                MeshDevice.State.off -> {
                    holder.setVisible(R.id.ivOffline, false)
                    ivDevice.isSelected = false
                    tvDeviceName.isSelected = false
                }
                MeshDevice.State.offline -> {
                    holder.setVisible(R.id.ivOffline, true)
                    ivDevice.isSelected = false
                    tvDeviceName.isSelected = false
                }

                else -> {}
            }
            else -> when (deviceState) {
                MeshDevice.State.on, MeshDevice.State.off -> {
                    holder.setVisible(R.id.ivOffline, false)
                    ivDevice.isSelected = true
                    tvDeviceName.isSelected = true
                }
                MeshDevice.State.offline -> {
                    holder.setVisible(R.id.ivOffline, true)
                    ivDevice.isSelected = false
                    tvDeviceName.isSelected = false
                }
                else -> {}
            }
        }
        // The icon follows category only. Transmitter, peripheral and unsupported share
        // device_other, and a category missing from this list keeps whatever image the recycled
        // view last had.
        item.meshType.apply {
            when (category) {
                MeshDeviceType.Category.light -> {
                    ivDevice.setImageResource(R.drawable.device_light_selector)
                }
                MeshDeviceType.Category.sensor -> {
                    ivDevice.setImageResource(R.mipmap.device_sensor)
                }
                MeshDeviceType.Category.remote -> {
                    ivDevice.setImageResource(R.mipmap.device_remote)
                }
                MeshDeviceType.Category.transmitter -> {
                    ivDevice.setImageResource(R.mipmap.device_other)
                }
                MeshDeviceType.Category.peripheral -> {
                    ivDevice.setImageResource(R.mipmap.device_other)
                }
                MeshDeviceType.Category.curtain -> {
                    ivDevice.setImageResource(R.mipmap.device_curtain)
                }
                MeshDeviceType.Category.outlet -> {
                    ivDevice.setImageResource(R.mipmap.device_outlet)
                }
                MeshDeviceType.Category.rfPa -> {
                    ivDevice.setImageResource(R.mipmap.device_amplifier)
                }
                MeshDeviceType.Category.customPanel -> {
                    ivDevice.setImageResource(R.mipmap.device_panel)
                }
                MeshDeviceType.Category.bridge -> {
                    ivDevice.setImageResource(R.drawable.device_bridge_selector)
                }
                MeshDeviceType.Category.unsupported -> {
                    ivDevice.setImageResource(R.mipmap.device_other)
                }

                else -> {}
            }
        }

    }
}

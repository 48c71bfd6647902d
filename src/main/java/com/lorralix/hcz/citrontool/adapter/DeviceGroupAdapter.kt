/*
 * Marks each device row as done, current or pending relative to currentPosition. Rows before it
 * show a finished icon and the number of groups stored for the device's mesh address in
 * deviceGroupMap. The row at currentPosition shows a MyProgressbar drawable, and later rows hide
 * both views. updateCurrentPosition moves the marker and redraws the affected rows.
 */
package com.lorralix.hcz.citrontool.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.Device
import com.lorralix.hcz.citrontool.view.MyProgressbar

class DeviceGroupAdapter(layout: Int, data: MutableList<Device>,
                          var currentPosition:Int,
                          var deviceGroupMap: HashMap<Int, ArrayList<Int>>) :
    BaseQuickAdapter<Device, BaseViewHolder>(layout,data) {




    override fun convert(
        holder: BaseViewHolder,
        item: Device
    ) {
        holder.setText(R.id.name,item.name)

        val position = holder.adapterPosition
        // The group count falls back to 0 when the map has no entry for the address.
        if(position < currentPosition){
            holder.setVisible(R.id.added,true)
                .setImageResource(R.id.added,R.mipmap.device_add)
                .setVisible(R.id.groupId,true)
                .setText(R.id.groupId,context.getString(R.string.groups_size,deviceGroupMap[item.meshAddress]?.size ?: 0))
        }else if(position == currentPosition){
            // A new black MyProgressbar drawable is built on every bind of the current row.
            val myProgressbar = MyProgressbar()
            myProgressbar.setColor(Color.BLACK)
            holder.setVisible(R.id.added,true)
                .setImageDrawable(R.id.added,myProgressbar)
                .setGone(R.id.groupId,true)
        }else{
            holder.setGone(R.id.added,true)
                .setGone(R.id.groupId,true)
        }
    }

    fun updateCurrentPosition(currentPosition: Int) {
        this.currentPosition=currentPosition;
        notifyItemChanged(currentPosition);
        // Only the new row and the one before it are redrawn, so moving forward one step at a time
        // keeps every row correct. A larger jump leaves the rows in between showing their old
        // state.
        if (currentPosition - 1 >= 0) {
            notifyItemChanged(currentPosition - 1);
        }
    }
}

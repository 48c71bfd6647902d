/*
 * Shows integer addresses as decimal followed by uppercase hex, for example 10 becomes "10(0x0A)"
 * and 300 becomes "300(0x12C)", because %02x only pads to two digits.
 */
package com.lorralix.hcz.citrontool.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.hcz.citrontool.R
import java.util.Locale

class AddrAdapter(layout: Int, datas: ArrayList<Int>):BaseQuickAdapter<Int, BaseViewHolder>(layout,datas) {
    override fun convert(
        holder: BaseViewHolder,
        item: Int
    ) {
        holder.setText(R.id.addr,"$item" + "(0x" + String.format("%02x", item)
            .uppercase(Locale.getDefault()) + ")")
    }
}

/*
 * Fills one list row per GroupBean. Each row shows the name with a right arrow, and the id,
 * no-group and size views are hidden on every row.
 */
package com.lorralix.hcz.citrontool.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.GroupBean

class GroupAdapter(layout: Int, data: MutableList<GroupBean>) :
    BaseQuickAdapter<GroupBean, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: GroupBean) {
        holder.setText(R.id.name, item.name)
            .setImageResource(R.id.added, R.mipmap.arrow_right)
            .setGone(R.id.groupId, true)
            .setGone(R.id.noGroup, true)
            .setGone(R.id.size, true)
    }
}

/*
 * Renders a group list that mixes three row kinds chosen by groupId: -2 shows the noGroup text, -1
 * shows the size text, and any other id shows the rlGroup block with the group's name.
 */
package com.lorralix.hcz.citrontool.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.GroupBean

class NewGroupsAdapter(layout: Int, data: MutableList<GroupBean>): BaseQuickAdapter<GroupBean, BaseViewHolder>(layout,data) {

    override fun convert(holder: BaseViewHolder, item: GroupBean) {
        // Every branch shows one view and hides the other two, because a recycled holder may still
        // be displaying another kind's view.
        when(item.groupId){
            -2->{
                holder.setVisible(R.id.noGroup,true).setText(R.id.noGroup,item.name)
                    .setGone(R.id.size,true)
                    .setGone(R.id.rlGroup,true)
            }
            -1->{
                holder.setVisible(R.id.size,true).setText(R.id.size,item.name)
                    .setGone(R.id.noGroup,true)
                    .setGone(R.id.rlGroup,true)
            }
            else->{
                holder.setVisible(R.id.rlGroup,true).setText(R.id.name,item.name)
                    .setGone(R.id.size,true)
                    .setGone(R.id.noGroup,true)
            }
        }
    }
}

/*
 * Binds a swipe-to-delete list of integer addresses, each shown as decimal plus uppercase hex such
 * as "26(0x1A)". Each row holder tells WeSwipeHelper which layout slides, how far it slides and
 * which view stays on screen. Tapping the revealed delete text reports the row's position to a
 * DeletedItemListener, which does the actual removal. setList replaces the backing list in place
 * and refreshes through the proxy adapter.
 */
package com.lorralix.hcz.citrontool.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.we.swipe.helper.WeSwipeHelper
import cn.we.swipe.helper.WeSwipeProxyAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.lorralix.hcz.citrontool.R
import java.util.Locale

class AddressAdapter(var datas: ArrayList<Int>) :
    WeSwipeProxyAdapter<AddressAdapter.MyViewHolder?>() {

    /**
     * Optional; while it is null, delete taps only log.
     */
    var delectedItemListener: DeletedItemListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {

        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.blue_item_addrs, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        val item=datas[position]
        holder.addr.text= "$item" + "(0x" + String.format("%02x", item)
            .uppercase(Locale.getDefault()) + ")"
        holder.deleteItem.setOnClickListener {
            System.out.println("deleted +deleteItem")
            if (null != delectedItemListener) {
                // adapterPosition is read at tap time instead of being captured at bind time, so
                // the index stays correct after earlier rows are removed.
                delectedItemListener!!.deleted(holder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class MyViewHolder(val view: View) : RecyclerView.ViewHolder(
        view
    ), WeSwipeHelper.SwipeLayoutTypeCallBack {
        var clSlid: ConstraintLayout
        var addr:TextView
        var deleteItem: TextView
        var rl_addr: RelativeLayout

        init {
            rl_addr = view.findViewById(R.id.rl_addr)
            clSlid = view.findViewById(R.id.clSlid)
            addr=view.findViewById(R.id.addr)
            deleteItem = view.findViewById(R.id.deleteItem)
        }

        override fun needSwipeLayout(): View {
            return clSlid
        }

        override fun getSwipeWidth(): Float {
            // The swipe distance is 80dp converted to pixels, for example 240 px on a density-3
            // screen.
            return ConvertUtils.dp2px(80f).toFloat()
        }

        override fun onScreenView(): View {
            return rl_addr
        }
    }


    /**
     * 清空后添加
     * @param list
     */
    fun setList(list: ArrayList<Int>) {
        // This mutates the same list the constructor received, so callers that hold that reference
        // see the new contents.
        this.datas.clear()
        this.datas.addAll(list)
        proxyNotifyDataSetChanged()
    }


    interface DeletedItemListener {
        fun deleted(position: Int)
    }
}

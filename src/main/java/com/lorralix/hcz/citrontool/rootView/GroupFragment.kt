/*
 * Lists the groups stored for the current network and opens either a group's screen or the add
 * screen. The database's LiveData fills the shared companion list and the adapter. It switches
 * between the list and an empty view whose text ends in a clickable add link. Adding starts from
 * that link or from a GroupAddEvent posted on the EventBus, and both paths pass through addGroup's
 * limit check.
 */
package com.lorralix.hcz.citrontool.rootView

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.adapter.GroupAdapter
import com.lorralix.hcz.citrontool.bean.GroupBean
import com.lorralix.hcz.citrontool.dao.DataBase
import com.lorralix.hcz.citrontool.databinding.FragmentGroupBinding
import com.lorralix.hcz.citrontool.eventbus.GroupAddEvent
import com.lorralix.hcz.citrontool.groupView.GroupActivity
import com.lorralix.hcz.citrontool.groupView.GroupAddActivity
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GroupFragment : Fragment() {
    private lateinit var viewModel: RootViewModel
    lateinit var binding: FragmentGroupBinding
    companion object {
        /**
         * Held in the companion, so the list is shared by every instance and outlives the
         * fragment; item clicks index it directly.
         */
        val data = ArrayList<GroupBean>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[RootViewModel::class.java]
        // Paired with unregister in onDestroy, so GroupAddEvent reaches the fragment for its whole
        // life, not only while its view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val netId = PreferenceUtils.getString(context, "netName", "")
        val liveData = DataBase.appDatabase.groupDao().getAll(netId)
        // Shows the empty state until the first database result arrives.
        setNodeviceView()
        // The observer first runs once the view lifecycle is started, and by then adapter below
        // has been assigned.
        liveData.observe(viewLifecycleOwner) {
            println("group fragment")
            data.clear()
            data.addAll(it)
            if (data.isEmpty()) {
                binding.emptyView.clEmpty.isVisible = true
                binding.deviceRcv.isVisible = false
            } else {
                binding.emptyView.clEmpty.isVisible = false
                binding.deviceRcv.isVisible = true
                // The empty branch leaves the adapter's previous list in place and only hides it.
                adapter.setList(data)
            }
        }
        binding.deviceRcv.layoutManager = LinearLayoutManager(context)
        adapter = GroupAdapter(R.layout.blue_item_group, data)
        binding.deviceRcv.adapter = adapter
        // The chosen group is handed over through GroupActivity's static groupBean, which is set
        // before the activity starts.
        adapter.setOnItemClickListener { adapter, view, position ->
            GroupActivity.groupBean = data[position]
            startActivity(Intent(context, GroupActivity::class.java))
        }
    }

    lateinit var adapter: GroupAdapter

    fun addGroup() {
        // With 254 (0xFE) or more stored groups only a toast is shown; below that the add screen
        // opens.
        if (data.size >= 0xFE) {
            ToastUtils.showShort(R.string.cannot_add_more_groups)
        } else {
            startActivity(Intent(context, GroupAddActivity::class.java))
        }
    }

    @Subscribe
    fun getAddEvent(groupAddEvent: GroupAddEvent) {
        addGroup()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun setNodeviceView() {
        binding.deviceRcv.isVisible = false

        binding.emptyView.clEmpty.isVisible = true
        binding.emptyView.ivEmpty.setImageResource(R.mipmap.undraw_add)

        val emptyText = SpannableStringBuilder(getString(R.string.no_groups_first_msg))
        val addGroupLink = SpannableStringBuilder(getString(R.string.no_groups_add_msg))
        // The whole add phrase is the link, and clicking it runs the same limit check as the
        // event.
        addGroupLink.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                addGroup()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Colours and underlines the link; context!! requires the fragment to be attached
                // whenever the span is drawn.
                ds.color = context!!.getColor(R.color.btnBg)
                ds.isUnderlineText = true// 显示下划线
            }
        }, 0, addGroupLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        emptyText.append(addGroupLink)

        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpan.
        binding.emptyView.tvEmpty.movementMethod = LinkMovementMethod.getInstance() // 使可点击生效
        binding.emptyView.tvEmpty.text = emptyText
    }
}

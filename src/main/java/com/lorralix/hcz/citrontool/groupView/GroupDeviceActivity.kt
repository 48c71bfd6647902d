/*
 * Shows which lights belong to one mesh group and lets the user move lights into or out of it.
 * initView asks the group for its members, shows a loading dialog and arms a four-second timer.
 * Each DeviceAddressEvent adds the reported light to inList and restarts that timer, while a
 * GetGroupsEvent naming this group adds the light and triggers an immediate rebuild. The
 * main-looper handler then derives inListIds and outList from inList and DeviceManager, refreshes
 * both adapters and closes the dialog. The caller must set groupBean before starting the activity.
 */
package com.lorralix.hcz.citrontool.groupView

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lorralix.hcz.citrontool.BaseActivity
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.adapter.InAdapter
import com.lorralix.hcz.citrontool.adapter.OutAdapter
import com.lorralix.hcz.citrontool.bean.Device
import com.lorralix.hcz.citrontool.bean.DeviceManager
import com.lorralix.hcz.citrontool.bean.GroupBean
import com.lorralix.hcz.citrontool.databinding.ActivityGroupDeviceBinding
import com.lorralix.hcz.citrontool.eventbus.DeviceAddressEvent
import com.lorralix.hcz.citrontool.eventbus.GetGroupsEvent
import com.lorralix.hcz.citrontool.view.LoadingDialog
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe

class GroupDeviceActivity : BaseActivity() {
    lateinit var binding: ActivityGroupDeviceBinding
    lateinit var inAdapter: InAdapter
    lateinit  var outAdapter: OutAdapter

    /**
     * inList is the list of members; inListIds only copies their mesh addresses, is refreshed when
     * the handler runs, and is edited directly when a light is removed.
     */
    val inList = ArrayList<Device>()
    val inListIds = ArrayList<Int>()
    val outList = ArrayList<Device>()

    /**
     * These are message codes for the handler. The handler ignores msg.what, so ADD and OVER both
     * run the same rebuild. removeMessages(OVER) cancels only the pending timer and leaves a
     * queued ADD alone.
     */
    val ADD = 1
    var OVER = 0
        private set
    var loadingDialog: LoadingDialog? = null

    companion object {
        /**
         * The starting screen sets this before launch. initView and the click listeners
         * dereference it with !!, so starting the activity without it throws.
         */
        var groupBean: GroupBean? = null
    }

    // Rebuilds the in-group and out-of-group light lists from the collected device reports
    val handler = Handler(Looper.getMainLooper()) { msg ->
            inListIds.clear()
            outList.clear()

            inList.forEach {
                inListIds.add(it.meshAddress)
            }
            // outList is rebuilt from scratch: every known device whose type is a light and whose
            // address is not in inListIds. A light that was just added to inList therefore drops
            // out of outList on the next rebuild.
            val all = DeviceManager.getAll()
            println("inListIds=$inListIds")
            all.forEach {
                println("all =${it.meshAddress}")
                if (it.meshType != null && it.meshType.category === MeshDeviceType.Category.light && !inListIds.contains(
                        it.meshAddress
                    )) {
                        outList.add(it)
                }
            }
             inAdapter.setList(inList)
             outAdapter.setList(outList)

        if (!outList.isEmpty()) binding.noText.visibility = View.VISIBLE
        else binding.noText.visibility = View.GONE

            loadingDialog?.let {
                if(it.isShowing) {
                    it.dismiss()
                }
            }

        // Returning true marks the message as handled by this callback.
        true
    }
    override fun disconnect(){

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadingDialog = LoadingDialog(this)

        initView()
    }
    fun initView() {
        binding.head.leftIv.setImageResource(R.drawable.back_selector)
        binding.head.leftIv.setOnClickListener {
            finish()
        }
        binding.head.titleTv.setText(R.string.device_settings)

        inAdapter = InAdapter(R.layout.item_group_blue,inList )
        outAdapter = OutAdapter(R.layout.item_group_blue,outList )

        binding.inRcv.adapter = inAdapter
        inAdapter.addChildClickViewIds(R.id.ivAdd)

        // 列表的item点击事件
        inAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = inList[position]
            // The removal is shown at once, without waiting for any reply from the device.
            MeshManager.getInstance()
                .send(MeshCommand.deleteGroup(groupBean!!.groupId, item.meshAddress))

                inListIds.remove(item.meshAddress)
                inList.remove(item)
                outList.add(item)
            inAdapter.setList(inList)
            outAdapter.setList(outList)
            if (!outList.isEmpty()) binding.noText.visibility = View.VISIBLE
            else binding.noText.visibility = View.GONE
            }

        binding.outRcv.adapter = outAdapter
        outAdapter.addChildClickViewIds(R.id.ivAdd)

        // 列表的item点击事件
        outAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = outList[position]
            // Unlike removal, the lists are not changed here. The light only moves once a later
            // event puts it in inList and the handler rebuilds outList.
            MeshManager.getInstance()
                .send(MeshCommand.addGroup(groupBean!!.groupId, item.meshAddress))
        }

        MeshManager.getInstance().send(MeshCommand.getGroupDevices(groupBean!!.groupId))

        // This is a fallback in case no device reports: the rebuild and dialog dismissal still
        // happen after four seconds.
        handler.sendEmptyMessageDelayed(OVER, 4000);

        loadingDialog?.show()

    }


    @Subscribe
    fun getAddress(event: DeviceAddressEvent) {
        println("group device")
        // Each report cancels the pending rebuild and schedules a new one. For example, reports at
        // 0 s, 1 s and 2 s lead to a single rebuild at 6 s.
        handler.removeMessages(OVER)
        val device = DeviceManager.getDeviceByAddress(event.deviceAddress)
        if (device != null && device.meshType != null
            && device.meshType.category === MeshDeviceType.Category.light
            && inList.none { it.meshAddress == device.meshAddress }) {
            inList.add(device)
        }
            handler.sendEmptyMessageDelayed(OVER, 4000);

    }

        @Subscribe
        fun getGroups(event: GetGroupsEvent) {
            println("group device getGroups =${event.groups}")
            println("group device getGroups =${event.deviceAddress}")

            val groups: List<Int?>? = event.groups
            if (groups == null || groups.isEmpty()) {
                return
            }
            if (groups.contains(groupBean!!.groupId)) {
                // Both checks are needed because inListIds only reflects inList as of the last
                // rebuild.
                if (inListIds.contains(event.deviceAddress) || inList.any { it.meshAddress == event.deviceAddress }) {
                    return
                }
                val device = DeviceManager.getDeviceByAddress(event.deviceAddress)
                if (device != null && device.meshType != null
                    && device.meshType.category === MeshDeviceType.Category.light) {
                    inList.add(device)
                    println("group device getGroups =add")
                }
                // This is sent whenever the group matches, even if no light was added, so the list
                // refresh and dialog dismissal happen right away.
                handler.sendEmptyMessage(ADD)
        }
    }

    override fun onDestroy() {
        // Dropping the queued messages keeps the handler from touching the views or the dialog
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        super.onDestroy()

        }

}

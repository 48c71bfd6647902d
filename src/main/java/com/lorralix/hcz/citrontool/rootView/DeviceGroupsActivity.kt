/*
 * Scans the connected lights one at a time for the mesh groups they belong to, then offers to save
 * the groups not yet stored for the current network. Start resets the position and posts the first
 * message. The handler queries the light at currentPosition, and getGroup advances and reposts
 * every second until the list ends, which reveals Next. Replies arrive through getEvent into
 * deviceGroupMap, which the device adapter also holds. Next builds the new and old listing from
 * that map and the database, and Done inserts the new groups.
 */
package com.lorralix.hcz.citrontool.rootView

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorralix.hcz.citrontool.BaseActivity
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.adapter.DeviceGroupAdapter
import com.lorralix.hcz.citrontool.adapter.NewGroupsAdapter
import com.lorralix.hcz.citrontool.bean.Device
import com.lorralix.hcz.citrontool.bean.DeviceManager
import com.lorralix.hcz.citrontool.bean.GroupBean
import com.lorralix.hcz.citrontool.dao.DataBase
import com.lorralix.hcz.citrontool.databinding.ActivityDeviceGroupsBinding
import com.lorralix.hcz.citrontool.eventbus.GetGroupsEvent
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe

class DeviceGroupsActivity : BaseActivity() {
    lateinit var deviceAdapter: DeviceGroupAdapter
    /**
     * Holds only devices whose mesh type category is light, filled once in onCreate; the handler
     * indexes it by currentPosition.
     */
    val datas = ArrayList<Device>()
    /**
     * Index of the light being queried; after the last query it equals datas.size, one past the
     * end, and the adapter is given that value too.
     */
    var currentPosition = 0
    /**
     * Each message queries one light, updates the "n of total" label and the row highlight, then
     * calls getGroup to schedule the next message. With 3 lights, queries go out at about 0 s, 1 s
     * and 2 s, and currentPosition ends at 3.
     */
    val handler = Handler(Looper.getMainLooper()) {
        MeshManager.getInstance().send(MeshCommand.getGroups(datas[currentPosition].meshAddress))
        binding.deviceSize.text = getString(
            R.string.device_size, currentPosition + 1, datas.size
        )
        deviceAdapter.updateCurrentPosition(currentPosition)
        getGroup()
        true
    }
    val msg_getGroup = 0
    /**
     * Advances first, so the check tests the index of the next light; leaving here swaps Stop for
     * Next.
     */
    private fun getGroup() {
        currentPosition++
        if (currentPosition >= datas.size) {
            binding.stop.isVisible = false
            binding.next.isVisible = true
            deviceAdapter.updateCurrentPosition(currentPosition)
            return
        }
        // The one-second gap spaces the mesh queries; removeCallbacksAndMessages(null) in Stop,
        // Back and onDestroy cancels this pending step.
        handler.sendEmptyMessageDelayed(msg_getGroup, 1_000)
    }

    lateinit var binding: ActivityDeviceGroupsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceGroupsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headView.titleTv.text = getString(R.string.discover_groups)
        binding.headView.leftIv.setImageResource(R.drawable.back_selector)
        binding.headView.leftIv.setOnClickListener {
            // Queries can only be pending while Stop is shown, so only then is the handler cleared
            // before leaving.
            if (binding.stop.isVisible) handler.removeCallbacksAndMessages(null)
            finish()
        }

        DeviceManager.getAll().forEach {
            // meshType must be non-null for every device here, because !! throws otherwise.
            if (it.meshType!!.category == MeshDeviceType.Category.light) {
                datas.add(it)
            }
        }
        // Start stays hidden when there is no light, so the handler never indexes an empty list.
        if (datas.isEmpty()) {
            binding.emptyView.tvEmpty.text =
                getString(R.string.please_connect_a_light_first)
        } else {
            binding.emptyView.tvEmpty.text =
                getString(R.string.discover_groups_from_connected_lights)
            binding.emptyView.ivEmpty.setImageResource(R.mipmap.find)
            binding.start.isVisible = true
        }
        // deviceGroupMap is passed as the same map instance that getEvent later fills.
        deviceAdapter = DeviceGroupAdapter(R.layout.blue_item_group, datas, currentPosition, deviceGroupMap)
        binding.rcv.adapter = deviceAdapter
        (binding.rcv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.deviceSize.text = getString(
            R.string.device_size, currentPosition + 1, datas.size
        )
        binding.start.setOnClickListener {
            // A rerun after a finished or stopped scan restarts at the first light and moves the
            // adapter's highlight back to the first row.
            if (currentPosition != 0) {
                currentPosition = 0
                deviceAdapter.currentPosition = 0
                deviceAdapter.notifyDataSetChanged()
            }
            it.isVisible = false
            binding.emptyView.clEmpty.isVisible = false
            binding.stop.isVisible = true // 隐藏开始显示停止
            binding.llDeviceGroups.isVisible = true
            // 逐个设备顺序查询组
            handler.sendEmptyMessage(msg_getGroup)
        }
        // Stop cancels the chain and restores the start screen; currentPosition is left as it is
        // until the next Start resets it.
        binding.stop.setOnClickListener {
            handler.removeCallbacksAndMessages(null)
            it.isVisible = false // 隐藏停止显示开始
            binding.llDeviceGroups.isVisible = false
            binding.emptyView.clEmpty.isVisible = true
            binding.emptyView.tvEmpty.text =
                getString(R.string.discover_groups_from_connected_lights)
            binding.emptyView.ivEmpty.setImageResource(R.mipmap.find)
            binding.start.isVisible = true
            binding.llGroups.isVisible = false
            binding.done.isVisible = false
            binding.next.isVisible = false
        }
        // Next is shown only after the last light has been queried, so deviceGroupMap holds every
        // reply received up to then.
        binding.next.setOnClickListener {
            it.isVisible = false
            binding.done.isVisible = true
            binding.llDeviceGroups.isVisible = false
            binding.llGroups.isVisible = true
            getGroups()
        }
        binding.done.setOnClickListener {
            // Only the groups built as new in getGroups are inserted, each with id 0, the current
            // netId and a default name.
            newGroups.forEach {
                DataBase.appDatabase.groupDao().insertGroup(it)
            }
            finish()
        }

    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Rows for the result list. Count lines use groupId -1 and "none" lines use -2, mixed in with
     * the real groups.
     */
    val groupDatas = ArrayList<GroupBean>()
    var newGroups = ArrayList<GroupBean>()

    /**
     * 已获取的group Id map
     */
    val deviceGroupMap = HashMap<Int, ArrayList<Int>>()
    /**
     * Merges the ids reported by all lights, drops duplicates and ids already stored for this
     * network, then lists new and stored groups, each section led by a count row. Example: replies
     * [1, 2] and [2, 5] with group 5 stored give the new groups 1 and 2.
     */
    fun getGroups() {
        val netId = PreferenceUtils.getString(this, "netName", "")

        val dao = DataBase.appDatabase.groupDao()
        // This local list shadows the field. From here on the bare name means the stored groups,
        // and the field is reached through this@DeviceGroupsActivity.
        val groupDatas = dao.getAllGroup(netId)

        val existId = ArrayList<Int>()
        groupDatas.forEach {
            existId.add(it.groupId)
        }

        val reportedGroups = deviceGroupMap.values
        val newGroupIds = ArrayList<Int>()
        reportedGroups.forEach {
            it.forEach {
                if (!newGroupIds.contains(it) && !existId.contains(it) ) {
                    newGroupIds.add(it)
                }
            }
        }

        newGroups.clear()
        newGroupIds.forEach {
            // The name suffix is the id's low byte, so an id of 0x8003 gets the suffix 3.
            newGroups.add(
                GroupBean(
                    0, netId, getString(R.string.group) + (it and 0xFF), it, 0
                )
            )
        }

        this@DeviceGroupsActivity.groupDatas.add(
            GroupBean(0, "", getString(R.string.new_group_size,newGroups.size), -1, 0)
        )
        if(newGroups.isEmpty()) {
            this@DeviceGroupsActivity.groupDatas.add(
                GroupBean(0, "", getString(R.string.no_new_groups), -2, 0)
            )
        } else {
            this@DeviceGroupsActivity.groupDatas.addAll(newGroups)
        }

        this@DeviceGroupsActivity.groupDatas.add(
            GroupBean(0, "", getString(R.string.old_group_size,groupDatas.size), -1, 0)
        )
        if(groupDatas.isEmpty()) {
            this@DeviceGroupsActivity.groupDatas.add(
                GroupBean(0, "", getString(R.string.no_old_groups), -2, 0)
            )
        } else {
            this@DeviceGroupsActivity.groupDatas.addAll(groupDatas)
        }
        val adapter = NewGroupsAdapter(
            R.layout.blue_item_group, this@DeviceGroupsActivity.groupDatas
        )
        binding.rcvGroups.adapter = adapter
    }


    /**
     * Stores each light's reported groups under its mesh address. A later report for the same
     * address replaces the earlier one, and a null list is stored as empty.
     */
    @Subscribe
    fun getEvent(event: GetGroupsEvent) {
        println("event.deviceAddress=${event.deviceAddress}  event.groups${event.groups?.size}")
        deviceGroupMap[event.deviceAddress] = event.groups ?: ArrayList()
        deviceAdapter.notifyDataSetChanged()
    }

}

/*
 * Group settings screen: it shows the group's name and id, opens the rename and membership
 * screens, and deletes the group. Before each child screen starts, it receives this same GroupBean
 * through its companion field. The rename screen reports back with a GroupNameEvent, which updates
 * both the bean and the label here. groupBean must be set before launch because initView
 * dereferences it with !!.
 */
package com.lorralix.hcz.citrontool.groupView

import android.content.Intent
import android.os.Bundle
import com.lorralix.hcz.citrontool.BaseActivity
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.GroupBean
import com.lorralix.hcz.citrontool.dao.DataBase
import com.lorralix.hcz.citrontool.databinding.ActivityGroupSetBinding
import com.lorralix.hcz.citrontool.eventbus.GroupDeleteEvent
import com.lorralix.hcz.citrontool.eventbus.GroupNameEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

public class GroupSetActivity : BaseActivity(){
    lateinit var binding: ActivityGroupSetBinding

    companion object {
        var groupBean: GroupBean? = null
    }

    override fun  onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }
    fun initView() {
        binding.head.leftIv.setImageResource(R.drawable.back_selector)
        binding.head.leftIv.setOnClickListener {
            finish()
        }
        binding.head.titleTv.setText(R.string.group_settings)

        binding.groupName.setText(groupBean!!.name)

        binding.rlGroupName.setOnClickListener {
            GroupNameEditActivity.groupBean = groupBean
            startActivity(Intent(
                this,
                GroupNameEditActivity::class.java))
        }

        // Only the low eight bits of groupId are shown; for example, 257 is shown as 1.
        binding.groupId.setText((groupBean!!.groupId and 0xFF).toString())

        binding.rlDeviceSet.setOnClickListener {
            GroupDeviceActivity.groupBean = groupBean
            startActivity(Intent(
                this,
                GroupDeviceActivity::class.java))
        }

        // Only the database row is removed here. finish() only schedules closing, so the event is
        // still posted from this live instance.
        binding.deleteGroup.setOnClickListener {
            DataBase.getAppDatabase().groupDao().deleteGroup(groupBean)
            finish()
            EventBus.getDefault().post(GroupDeleteEvent());
        }
        
    }

    @Subscribe
    fun getGroupName(event: GroupNameEvent) {
        // Because the child screen was handed this same bean object, updating it here means
        // reopening the rename screen shows the new name.
        groupBean!!.name = event.name
        binding.groupName.setText(groupBean!!.name)
    }

    override fun disconnect(){

    }
    override fun onDestroy() {
        super.onDestroy()

        }
}

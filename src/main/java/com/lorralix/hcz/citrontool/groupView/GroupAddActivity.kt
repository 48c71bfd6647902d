/*
 * Adds a light group. initData proposes the lowest group id in 32769–33022 not already in
 * GroupFragment.data and shows its low byte. On done, doAddGroup turns the typed number 1–254 into
 * an id by setting bit 0x8000. It rejects ids already in use or an empty name, trims the name to
 * 25 characters, and tries an update of the stored name before inserting a new row.
 */
package com.lorralix.hcz.citrontool.groupView

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.GroupBean
import com.lorralix.hcz.citrontool.dao.DataBase
import com.lorralix.hcz.citrontool.databinding.ActivityAddGroupBinding
import com.lorralix.hcz.citrontool.rootView.GroupFragment
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.hcz.citrontool.utils.ToastUtil

class GroupAddActivity : AppCompatActivity() {
    val allGroupIds = ArrayList<Int>()
    lateinit var binding: ActivityAddGroupBinding
    /**
     * Default 0x8001, group number 1, kept when no id is free.
     */
    var groupId = 32769

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()

    }


    fun initData() {
        allGroupIds.clear()
        // Covers 0x8001 through 0x80FE, matching the group numbers 1 to 254 that doAddGroup
        // accepts.
        for (i in 32769 until 33023) {
            allGroupIds.add(i)
        }
        var used = ArrayList<Int>()
        GroupFragment.data.map {
            used.add(it.groupId)
        }
        allGroupIds.removeAll(used)
        // Picks the lowest free id; if all 254 are used the list is empty and the default stays.
        groupId = allGroupIds.firstOrNull() ?: groupId
    }

    fun initView() {
        binding.head.titleTv.setText(R.string.add_group)
        binding.head.rightTv.setText(R.string.done)
        binding.head.leftIv.setImageResource(R.drawable.back_selector)
        binding.head.leftIv.setOnClickListener { finish() }
        binding.head.rightTv.setOnClickListener {
            doAddGroup()
        }
        // Shows only the group number, e.g. id 32771 (0x8003) shows 3.
        binding.groupId.setText((groupId and 0xff).toString())

    }

    private fun doAddGroup() {
        val groupIdText = binding.groupId.text.toString()
        if (groupIdText.isNotEmpty()) {
            val groupNumber = groupIdText.toInt()
            if (groupNumber < 1 || groupNumber > 254) {
                ToastUtil.showToast(R.string.group_id_out_range_message)
                return
            }
            // For example, 5 becomes 0x8005, which is 32773.
            this.groupId = 0x8000 or groupNumber
            var used = ArrayList<Int>()
            GroupFragment.data.map {
                used.add(it.groupId)
            }
            println("used-" + used)
            println("toInt =" + groupNumber)
            println("groupId =" + this.groupId)
            if (used.contains(this.groupId)) {
                ToastUtil.showToast(R.string.group_exists_message)
                return
            }
            val netId = PreferenceUtils.getString(this, "netName", "")
            var name = binding.groupName.text.toString()
            // An empty name returns silently, with no message and the screen left open.
            if(name.isEmpty()) {
                return
            }
            if (name.length > 25) {
                name = name.substring(0, 25)
            }
            val updatedRows = DataBase.appDatabase.groupDao().updateGroupName(name, netId, this.groupId )
            // When the update touches a row, the method returns without inserting or closing; only
            // the insert path calls finish.
            if (updatedRows >= 1) {
                return
            }
            val groupNameBean = GroupBean(0, netId, name, this.groupId, 0)
            DataBase.appDatabase.groupDao().insertGroup(groupNameBean)
            finish()
        }
    }

}

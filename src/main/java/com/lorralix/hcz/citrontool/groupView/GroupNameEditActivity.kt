/*
 * Renames a group. The field starts with groupBean's name, and Done stores the new name in the
 * local database, announces it through EventBus and closes the screen. The caller must set
 * groupBean before launch, since initView and doUpdateName dereference it with !!.
 */
package com.lorralix.hcz.citrontool.groupView

import android.os.Bundle
import com.lorralix.hcz.citrontool.BaseActivity
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.GroupBean
import com.lorralix.hcz.citrontool.dao.DataBase
import com.lorralix.hcz.citrontool.databinding.ActivityNameEditBinding
import com.lorralix.hcz.citrontool.eventbus.GroupNameEvent
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import org.greenrobot.eventbus.EventBus

class GroupNameEditActivity : BaseActivity() {
    companion object {
        var groupBean: GroupBean? = null
    }
    lateinit var binding: ActivityNameEditBinding
    override fun  onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNameEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView(){

        binding.head.titleTv.setText(getString(R.string.group_name))
        binding.head.rightTv.setText(R.string.done)

        binding.head.leftIv.setImageResource(R.drawable.back_selector)
        binding.head.leftIv.setOnClickListener { finish() }

        binding.newName.setText(groupBean!!.name)

        binding.head.rightTv.setOnClickListener{
            val newName = binding.newName.text.toString()

            // An empty field is ignored and the screen stays open.
            if (newName.isEmpty()){
                return@setOnClickListener
            }

            // Names longer than 25 characters are cut to their first 25; for example, a
            // 30-character name is saved as characters 0 through 24.
            if (newName.length > 25) {
                doUpdateName(newName.subSequence(0, 25).toString())
                return@setOnClickListener
            }
            doUpdateName(newName)

        }

    }

    fun doUpdateName(name: String){
        // The saved network name from preferences is passed along with the group id to pick the
        // row to update.
        val netId = PreferenceUtils.getString(this, "netName", "")

        val updatedRows = DataBase.getAppDatabase().groupDao()
            .updateGroupName(name, netId, groupBean!!.groupId)
        println("group updateDeviceNam= $updatedRows")
        // GroupSetActivity subscribes to this event to refresh its label. The event is posted
        // whatever updatedRows turns out to be.
        EventBus.getDefault().post(GroupNameEvent(name));

        finish()
    }

    override fun disconnect(){

    }

    override fun onDestroy() {
        super.onDestroy()

    }
}

/*
 * Controls one light group taken from the static groupBean, which must be set before this screen
 * opens, since initView dereferences it with !!. The lamp icon toggles the group on and off and
 * the slider sets brightness, each sent as a mesh command to the group's id. The settings icon
 * hands the same bean to GroupSetActivity, and the subscriber methods react to rename and delete
 * events by updating the title or closing the screen.
 */
package com.lorralix.hcz.citrontool.groupView

import android.content.Intent
import android.os.Bundle
import android.widget.SeekBar
import com.lorralix.hcz.citrontool.BaseActivity
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.GroupBean
import com.lorralix.hcz.citrontool.databinding.ActivityGroupBinding
import com.lorralix.hcz.citrontool.eventbus.GroupDeleteEvent
import com.lorralix.hcz.citrontool.eventbus.GroupNameEvent
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe

class GroupActivity : BaseActivity() {
    var progressValue = 0
    lateinit var binding: ActivityGroupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun disconnect() {
    }

    private fun initView() {
        binding.headView.leftIv.setImageResource(R.drawable.back_selector)
        binding.headView.leftIv.setOnClickListener { finish() }
        binding.headView.rightIv.setImageResource(R.mipmap.set)
        binding.headView.rightIv.setOnClickListener {
            // Shared through a static field, so both screens work on the same GroupBean object.
            GroupSetActivity.groupBean = groupBean
            startActivity(Intent(this, GroupSetActivity::class.java))
        }
        binding.headView.titleTv.text = groupBean!!.name
        // The controls start as on at 100% rather than reflecting the group's actual state.
        binding.ivLightStatus.isSelected = true
        binding.sbLight.progress = 100
        binding.ivLightStatus.setOnClickListener { v ->
            v.isSelected = !v.isSelected
            if (v.isSelected) {
                MeshManager.getInstance().send(MeshCommand.turnOnOff(groupBean!!.groupId, true, 0))
            } else {
                MeshManager.getInstance().send(MeshCommand.turnOnOff(groupBean!!.groupId, false, 0))
            }
        }
        binding.sbLight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                println("onProgressChanged")
                binding.tvBr.text = "$progress%"
                if (progress == 0) {
                    progressValue = 1
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Brightness is sent only when the drag ends, so one drag sends one command instead of
            // one per step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                println("onStopTrackingTouch")
                val progress = seekBar!!.progress
                MeshManager.getInstance()
                    .send(MeshCommand.setBrightness(groupBean!!.groupId, progress))
            }
        })
    }

    @Subscribe
    fun getGroupName(event: GroupNameEvent) {
        // Updates the shared bean before the title, so other holders of the bean see the new name
        // too.
        groupBean!!.name = event.name
        binding.headView.titleTv.text = groupBean!!.name
    }

    @Subscribe
    fun deleteGroup(event: GroupDeleteEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        var groupBean: GroupBean? = null
    }
}

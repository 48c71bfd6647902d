/*
 * Edits the display name of one device, which the caller supplies through the companion field
 * device before starting the activity. The text box starts with the name saved in
 * Contents.deviceNameMap, or with the device's own name when none is saved. Done ignores empty
 * input, cuts the name to 25 characters and calls doUpdateName. That method updates or inserts the
 * database row keyed by network name and mac, updates the in-memory map, posts DeviceNameEvent and
 * closes the screen.
 */
package com.lorralix.hcz.citrontool.lightView

import android.os.Bundle
import com.lorralix.hcz.citrontool.BaseActivity
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.Contents
import com.lorralix.hcz.citrontool.bean.Device
import com.lorralix.hcz.citrontool.bean.DeviceNameBean
import com.lorralix.hcz.citrontool.dao.DataBase
import com.lorralix.hcz.citrontool.databinding.ActivityNameEditBinding
import com.lorralix.hcz.citrontool.eventbus.DeviceNameEvent
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import org.greenrobot.eventbus.EventBus

class NameEditActivity : BaseActivity() {
    lateinit var binding :ActivityNameEditBinding


    /**
     * This is shared static state that stays set after the activity ends; it must be non-null
     * before onCreate, since initView and doUpdateName use device!!.
     */
    companion object{var device:Device?=null}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNameEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    private fun initView() {
        binding.head.titleTv.text = getString(R.string.device_name)
        binding.head.rightTv.setText(R.string.done)
        binding.head.leftIv.setImageResource(R.drawable.back_selector)
        binding.head.leftIv.setOnClickListener { finish() }
        val savedName = Contents.deviceNameMap.get(device!!.mac)
        if (savedName.isNullOrEmpty()){
            binding.newName.setText(device!!.name)
        }else{
            binding.newName.setText(savedName)
        }
        binding.head.rightTv.setOnClickListener {
            val newName = binding.newName.text.toString()
            // Only an empty string is rejected, and the screen stays open; names made only of
            // spaces still pass.
            if (newName.isEmpty()){
                return@setOnClickListener
            }
            //文本限制25个字符
            if(newName.length>25){
                // For example, a 30-character entry keeps only its first 25 characters.
                doUpdateName(newName.subSequence(0,25).toString())
            }else {
                doUpdateName(newName)
            }
            }
        }
    fun doUpdateName(name:String){
        // Name rows are scoped by the current network name from preferences together with the
        // device mac.
        val netName = PreferenceUtils.getString(this, "netName", "")
        val updatedRows =
            DataBase.getAppDatabase().deviceNameDao().updateDeviceName(name, netName, device!!.mac)
        System.out.println("updateDeviceName =" + updatedRows)
        // updateDeviceName returns the number of rows it changed; below 1 means no row exists yet
        // for this network and mac, so a new one is inserted.
        if (updatedRows <1){//无记录则新增
            val deviceNameBean = DeviceNameBean(0,netName,name,device!!.mac )
            DataBase.getAppDatabase().deviceNameDao().insertDevice(deviceNameBean)
        }
        // Updating the map lets later reads, such as LightSetFragment.initView, find the new name
        // without a database query.
        Contents.deviceNameMap.put(device!!.mac,name)
        EventBus.getDefault().post(DeviceNameEvent(name))
        finish()
    }
    override fun onDestroy() {
        super.onDestroy()
    }
}

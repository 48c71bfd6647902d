/*
 * Shows and controls one mesh light, which is held by an activity-scoped LightViewModel. When the
 * view is created, the title, the on/off icon and the brightness slider are filled from the stored
 * device. Taps on the icon and releases of the slider update the stored meshDevice and send the
 * matching MeshCommand through MeshManager. EventBus events refresh the slider or the title while
 * the fragment is registered, which lasts from onCreate to onDestroy. Bridge devices show a bridge
 * icon, the switch is disabled and the brightness controls are hidden.
 */
package com.lorralix.hcz.citrontool.lightView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.Contents
import com.lorralix.hcz.citrontool.databinding.FragmentLightBinding
import com.lorralix.hcz.citrontool.eventbus.DeviceNameEvent
import com.lorralix.hcz.citrontool.eventbus.DevicesEvent
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LightFragment : Fragment() {

    lateinit var binding:FragmentLightBinding
    lateinit var lightViewModel:LightViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // The view model is scoped to the activity, so any fragment of that activity that uses the
        // same provider gets this instance and its device.
        lightViewModel =  ViewModelProvider(requireActivity()).get(LightViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLightBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.head.leftIv.setImageResource(R.drawable.back_selector)
        binding.head.leftIv.setOnClickListener {
            activity?.finish()
        }
        binding.head.rightIv.setImageResource(R.drawable.more_selector)
        binding.head.rightIv.setOnClickListener {
            it.findNavController().navigate(R.id.lightSetAction)
        }
        lightViewModel.device?.let {
            // A saved name keyed by MAC takes precedence over the device's own name, and a null or
            // empty entry falls back to it.
            val savedName = Contents.deviceNameMap[it.mac]
            if (savedName.isNullOrEmpty()){
                binding.head.titleTv.text = it.name
            }else{
                binding.head.titleTv.text = savedName
            }
            binding.ivLightStatus.isSelected = it.meshDevice.state == MeshDevice.State.on
            // The seek bar listener is attached only further down, so this call fires no callback;
            // that is why the percentage text is set by hand on the next line.
            binding.sbLight.progress = it.meshDevice.brightness
            binding.tvBr.text = "${it.meshDevice.brightness}%"
        }
        // binding.ivLightStatus 点击事件
        binding.ivLightStatus.setOnClickListener {
            // The selection is flipped first, and the branch below acts on the new state.
            it.isSelected = !it.isSelected

            if (it.isSelected){
                lightViewModel.device?.let { d ->
                    //turnOnOff
                    val brightness = d.meshDevice.brightness
                    println("brightness =$brightness")
                    // The brightness is taken from the stored value rather than the slider,
                    // because switching off drops the slider to 0 but keeps the stored brightness.
                    binding.sbLight.progress = brightness
                    d.meshDevice.state = MeshDevice.State.on
                    MeshManager.getInstance().send(MeshCommand.turnOnOff(d.meshAddress, true, 0))
                }

            }else{
                println("brightness off =${lightViewModel.device!!.meshDevice.brightness}")
                // The stored brightness stays as it was, so a later turn-on restores it. For
                // example, 60 shows 0 while off and 60 again after the next tap.
                binding.sbLight.progress = 0
                lightViewModel.device?.let { d ->
                    d.meshDevice.state = MeshDevice.State.off
                    MeshManager.getInstance().send(MeshCommand.turnOnOff(d.meshAddress, false, 0))
                }
            }
        }
        binding.sbLight.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                println("onProgressChanged")

                binding.tvBr.text = "$progress%"
                // Any nonzero position marks the icon as on, and 0 marks it as off. This changes
                // only the icon: it sends no on/off command and does not touch meshDevice.state.
                binding.ivLightStatus.isSelected = progress != 0
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                println("onStopTrackingTouch")

                // The brightness is sent only when the finger lifts, so each drag sends one
                // command instead of one per progress step.
                val br = seekBar!!.progress

                lightViewModel.device?.let { d ->
                    d.meshDevice.brightness = br
                    // Only the brightness is stored and sent, and meshDevice.state is left as it
                    // was.
                    MeshManager.getInstance().send(MeshCommand.setBrightness(d.meshAddress, br));
                }

            }
        })

        // 网桥设备：禁用开关并隐藏亮度控件
        lightViewModel.device?.meshType?.let {
            // Only the bridge category changes the layout, and every other category keeps the
            // light controls.
            when(it.category){
                MeshDeviceType.Category.bridge -> {
                    binding.ivLightStatus.setImageResource(R.mipmap.bridge)
                    binding.ivLightStatus.isEnabled = false
                    binding.sbLight.visibility = View.INVISIBLE
                    binding.tvBr.visibility = View.INVISIBLE
                    binding.ivBr.visibility = View.INVISIBLE
                }
                else -> {

                }
            }
        }
    }
    @Subscribe
    fun getState(devicesEvent: DevicesEvent){
        // The slider is reset from the stored brightness (0 while off) only when the event lists this device.
        for (device in devicesEvent.devices) {
            // Devices are matched by mesh address, and the loop stops at the first match.
            if (device.address == lightViewModel.device!!.meshAddress){
                binding.sbLight.progress = if (lightViewModel.device!!.meshDevice.state == MeshDevice.State.on) lightViewModel.device!!.meshDevice.brightness else 0
                break
            }
        }
    }
    @Subscribe
    fun getName(event: DeviceNameEvent){
        println("light  DeviceNameEvent")
        val name = event.name
        println("light  DeviceNameEvent  =$name")
        // The new name is written into the shared device object, so anything else that holds this
        // view model reads it too.
        lightViewModel.device!!.name = name
        binding.head.titleTv.text = lightViewModel.device!!.name
        println("light  DeviceNameEvent  lightViewModel.device!!.name=${lightViewModel.device!!.name}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate, so events keep arriving for as long as the
        // fragment exists, not just while its view does.
        EventBus.getDefault().unregister(this)
    }
}

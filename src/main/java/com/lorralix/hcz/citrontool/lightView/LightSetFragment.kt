/*
 * Shows the details of one mesh device and lets the user rename it, change its short address,
 * remove it from the network, or set the light on/off duration. The device comes from a
 * LightViewModel scoped to the activity. On view creation the fragment asks the mesh for the
 * current duration, and the reply comes back through EventBus as a LightOnOffDurationEvent that
 * fills hour, min and second. Setting a duration raises isSet, so the next matching reply triggers
 * a fresh query instead of being shown. Removal sends a reset, waits one second through handler
 * and then shows a confirm dialog that closes the activity and posts RescanEvent.
 */
package com.lorralix.hcz.citrontool.lightView

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.Contents
import com.lorralix.hcz.citrontool.databinding.FragmentLightSetBinding
import com.lorralix.hcz.citrontool.eventbus.DeviceNameEvent
import com.lorralix.hcz.citrontool.eventbus.LightOnOffDurationEvent
import com.lorralix.hcz.citrontool.eventbus.RescanEvent
import com.lorralix.hcz.citrontool.utils.DeviceUtils
import com.lorralix.hcz.citrontool.view.LoadingDialog
import com.lorralix.hcz.citrontool.view.OneClickListener
import com.lorralix.hcz.citrontool.view.RemoveTipDialog
import com.lorralix.hcz.citrontool.view.TimerDialog
import com.lorralix.hcz.citrontool.view.TipTwoClickDialog
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LightSetFragment : Fragment() {
    lateinit  var binding: FragmentLightSetBinding
    lateinit var lightViewModel:LightViewModel

     /**
      * hour, min and second hold the last reported duration split into parts and seed the
      * TimerDialog; they stay 0 until a reply arrives.
      */
     var hour =0
    var min =0
    var second =0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity scope gives this fragment the same LightViewModel instance that the activity's
        // other fragments get from this provider; device must already be set, since later code
        // reads it with device!!.
        lightViewModel = ViewModelProvider(requireActivity()).get(LightViewModel::class.java)
        // Registering in onCreate keeps events arriving while NameEditActivity is in front;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLightSetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }

    private fun initData(){
        // The reply is handled by getLightOnOffDuration, and only if its address matches this
        // device.
        MeshManager.getInstance().send(MeshCommand.getLightOnOffDuration(lightViewModel.device!!.meshAddress))//获取开关灯时长。
    }

    private fun initView() {
        binding.head.leftIv.setImageResource(R.drawable.back_selector)
        binding.head.leftIv.setOnClickListener {
            val navigatedUp =
                it.findNavController()
                    .navigateUp()
            // When there is no back-stack entry to pop, the whole activity closes instead.
            if (!navigatedUp) this.activity?.finish()
        }
        // A name saved in Contents.deviceNameMap under the mac takes precedence over the device's
        // own name.
        lightViewModel.device?.let { device ->
            val savedName = Contents.deviceNameMap.get(device.mac)
            if (savedName.isNullOrEmpty()) {
                binding.head.titleTv.setText(device.name)
                binding.lightName.setText(device.name)
            } else {
                binding.head.titleTv.setText(savedName)
                binding.lightName.setText(savedName)
            }
            // The duration row is only kept for the light category; meshType must be non-null
            // here.
            if (device.meshType!!.category != MeshDeviceType.Category.light){
                binding.rlDuration.visibility = View.GONE
            }
        }
        binding.shortAddr.setText(lightViewModel.device!!.meshAddress.toString())
        binding.macAddr.setText(lightViewModel.device!!.mac.uppercase())
        binding.deviceType.setText(DeviceUtils.getDeviceTypeString(requireContext(),lightViewModel.device!!.meshType!!))
        if (lightViewModel.device!!.meshDevice.state == MeshDevice.State.offline)
            binding.state.setText(getString(R.string.offline)) else
            binding.state.setText(getString(R.string.online))


        binding.rlAddr.setOnClickListener {

            val navController = it.findNavController()
            navController.navigate(R.id.action_to_short)
        }
        binding.rlRemove.setOnClickListener {
            val dialog = TipTwoClickDialog(requireContext())
            dialog.setOneClickListener(object : OneClickListener{
                override fun onOkClick(position: Int) {
                    super.onOkClick(position)
                    loadDialog.show()
                    MeshManager.getInstance().send( MeshCommand.resetNetwork(lightViewModel.device!!.meshAddress))
                    // What 0 is used here, but the handler callback ignores the message. It runs
                    // after 1000 ms whether or not the device has answered the reset.
                    handler.sendEmptyMessageDelayed(0,1000)
                }
            })
            dialog.show()
        }
        binding.rlName.setOnClickListener {
            // The device is handed over through NameEditActivity's companion field rather than the
            // intent.
            NameEditActivity.device = lightViewModel.device
            startActivity(Intent(context, NameEditActivity::class.java))
        }
        binding.rlDuration.setOnClickListener {
            val timerDialog = TimerDialog(context,hour,min,second)
            timerDialog.listener = (object :TimerDialog.TimerListener{
                override fun getTime(time:Int) {
                    MeshManager.getInstance().send(MeshCommand.setLightOnOffDuration(lightViewModel.device!!.meshAddress,time))
                    // Marks the next duration reply for this address to be answered with a new
                    // query rather than displayed.
                    isSet=true
                }
            })
            timerDialog.show()
        }

    }

    /**
     * Posted by NameEditActivity.doUpdateName; the event carries only a name, which is applied to
     * whatever device this fragment holds.
     */
    @Subscribe
    fun getName(event: DeviceNameEvent){
        System.out.println("light set DeviceNameEvent")
        lightViewModel.device!!.name = event.name
        binding.head.titleTv.setText(lightViewModel.device!!.name)
        binding.lightName.setText(lightViewModel.device!!.name)
    }
    var isSet = false
    @Subscribe
    fun getLightOnOffDuration(event: LightOnOffDurationEvent){
        System.out.println("getLightOnOffDuration  addr =" +event.address + "    event.duration="+event.duration)
        if (event.address == lightViewModel.device!!.meshAddress) {
            // The first reply after a set only triggers another get and clears the flag; that
            // second reply reaches the code below and updates the display.
            if (isSet){
                MeshManager.getInstance().send(MeshCommand.getLightOnOffDuration(lightViewModel.device!!.meshAddress))
                isSet = false
                return
            }
            val duration = event.duration
            // Example: duration 3725 gives hour 1, 3725 % 3600 = 125 so min 2, and 125 % 60 = 5
            // seconds, shown as 1h2m5s with the localized abbreviations.
            hour = duration / 3600
            min = duration % 3600 / 60
            second = duration % 3600 % 60
            binding.duration.setText(hour.toString() + getString(R.string.hour_abbr) +min+getString(R.string.minute_abbr) +second+getString(R.string.second_abbr))
        }
    }
    /**
     * Lazy creation delays the call to requireContext until the first removal, after the fragment
     * is attached.
     */
    val loadDialog by lazy { LoadingDialog(requireContext(),getString(R.string.removing)) }


    /**
     * Runs on the main looper for any message it gets. It closes the loading dialog and shows
     * RemoveTipDialog; confirming that dialog finishes the activity and then posts RescanEvent.
     */
    val handler= android.os.Handler(android.os.Looper.getMainLooper(), Handler.Callback {
        loadDialog.dismiss()
        val removeTipDialog = RemoveTipDialog(context)
        removeTipDialog.show()
        removeTipDialog.setOneClickListener(object : OneClickListener {
            override fun onOkClick(position: Int) {
                super.onOkClick(position)
                activity!!.finish()
                EventBus.getDefault().post(RescanEvent())
            }
        } )
        return@Callback true
    })

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

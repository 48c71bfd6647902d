/*
 * Lets the user change a mesh device's short address. onCreate copies the device from the
 * activity-shared LightViewModel. The pending address arrives through the view model's newAddr
 * LiveData. An update click sends a changeAddress command and starts a 4-second timeout. A
 * DeviceTypeEvent from EventBus with the same mac and new address counts as success. Both outcomes
 * go through a main-looper Handler to showUpdateResult, whose dialog decides whether the activity
 * finishes.
 */
package com.lorralix.hcz.citrontool.lightView

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.lorralix.hcz.citrontool.R
import com.lorralix.hcz.citrontool.bean.Device
import com.lorralix.hcz.citrontool.databinding.FragmentShortAddrBinding
import com.lorralix.hcz.citrontool.eventbus.DeviceTypeEvent
import com.lorralix.hcz.citrontool.eventbus.UpdateShortEvent
import com.lorralix.hcz.citrontool.view.LoadingDialog
import com.lorralix.hcz.citrontool.view.OneClickListener
import com.lorralix.hcz.citrontool.view.UpdateTipDialog
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShortAddrFragment : Fragment() {
    lateinit var binding: FragmentShortAddrBinding
    lateinit var lightViewModel: LightViewModel
    lateinit var device: Device

    var newAddr = 0
    var updateClick = false            //是否正在等待修改地址的返回信息
    var updateAddrSuccess = false             //是否修改短地址成功

    /**
     * Handler message codes: what 1 means timeout and what 0 means success.
     */
    private val timeout = 1        //修改短地址超时

    private var updateSuccess = 0          //修改短地址成功

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lightViewModel =
            ViewModelProvider(requireActivity()).get(LightViewModel::class.java)
        EventBus.getDefault().register(this)
        // Needs lightViewModel.device to be non-null; the !! calls throw otherwise.
        device = Device(
            lightViewModel.device!!.name, lightViewModel.device!!.meshDevice, lightViewModel.device!!.mac,
            lightViewModel.device!!.macData, lightViewModel.device!!.meshType, lightViewModel.device!!.meshAddress
        )
        // Seeds the shared LiveData with the current address, so the update button does nothing
        // until a different value is chosen.
        lightViewModel.newAddr.value = device.meshAddress
        println("shoradd onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShortAddrBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("shoradd onViewCreated")
        binding.headView.leftIv.setImageResource(R.drawable.back_selector)
        binding.headView.leftIv.setOnClickListener {
            it.findNavController().navigateUp()
        }
        binding.headView.titleTv.setText(getString(R.string.short_address))

        binding.attrName.text = device.name
        binding.currentValue.text = device.meshAddress.toString()
        binding.newValue.text = device.meshAddress.toString()
        newAddr = device.meshAddress

        binding.newValue.setOnClickListener {
            it.findNavController().navigate(R.id.action_to_edit)
        }

        // LiveData redelivers its latest value when the view is recreated after navigating back,
        // so this replaces the reset done a few lines above with the pending address.
        lightViewModel.newAddr.observe(viewLifecycleOwner) {
            println("newAddr observe$it")
            binding.newValue.text = it.toString()
            newAddr = it
        }

        binding.update.setOnClickListener {
            // With an unchanged address, for example current 5 and new 5, nothing is sent and no
            // dialog appears.
            if (newAddr == device.meshAddress)
                return@setOnClickListener
            loadDialog.show()
            MeshManager.getInstance().send(
                MeshCommand.changeAddress(
                    device.meshAddress,
                    newAddr,
                    device.macData
                )
            )
            // These flags are set after the send; getDeviceType only reacts while updateClick is
            // true.
            updateClick = true
            updateAddrSuccess = false
            // Posts what 1 after 4000 ms unless a matching event removes it first.
            handler.sendEmptyMessageDelayed(timeout, 4000)
        }
    }

    val loadDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext(), getString(R.string.updating))
    }

    var updateTipDialog: UpdateTipDialog? = null
    /**
     * what 0 shows success and what 1 shows failure; any other code is ignored but still reported
     * as handled.
     */
    val handler = Handler(Looper.getMainLooper()) {
        if (it.what == updateSuccess) {
            showUpdateResult(true)
        } else if (it.what == timeout) {
            showUpdateResult(false)
        }
        return@Handler true
    }

    fun showUpdateResult(isSuccess: Boolean) {
        // Clearing updateClick makes events that arrive after the result is shown be ignored.
        updateClick = false
        if (loadDialog.isShowing)
            loadDialog.dismiss()
        updateTipDialog = UpdateTipDialog(requireContext())
        updateTipDialog!!.setOneClickListener(dialogListener)
        updateTipDialog!!.show()
        if (!isSuccess) {
            updateTipDialog!!.showFail()
        }
    }

    val dialogListener = object : OneClickListener {
        override fun onOkClick(value: Int) {
            super.onOkClick(value)
            // Only a confirmed change finishes the activity and posts UpdateShortEvent; after a
            // failure, OK just runs the default behaviour.
            if (updateAddrSuccess) {
                activity!!.finish()
                //通知deviceUpdate接收到短地址更新信息,去改变地址
                EventBus.getDefault().post(UpdateShortEvent())
            }
        }
    }

    @Subscribe
    fun getDeviceType(deviceTypeEvent: DeviceTypeEvent) {
        //更新短地址成功
        if (this.updateClick) {
            // Both fields must match; for example, newAddr 7 succeeds only when this device's mac
            // reports address 7.
            if (device.mac == deviceTypeEvent.mac && newAddr == deviceTypeEvent.deviceAddr) {
                updateAddrSuccess = true
                // Queues the success result and then cancels the pending timeout, so only one
                // result dialog is shown.
                handler.sendEmptyMessage(updateSuccess)
                handler.removeMessages(timeout)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in onCreate; the pending messages are also cleared so no dialog is
        // built after destruction.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        if (loadDialog.isShowing)
            loadDialog.dismiss()
        if (updateTipDialog != null && updateTipDialog!!.isShowing)
            updateTipDialog!!.dismiss()
    }
}

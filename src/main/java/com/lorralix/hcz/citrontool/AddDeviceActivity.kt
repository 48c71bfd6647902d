/*
 * Runs the device-pairing screen: Start shows the progress indicator and passes the saved network
 * name and password to the DevicePairingManager instance, with pairCallback attached. Each of the
 * four callbacks ends the waiting state the same way: it sets a result message in tvTip, hides
 * Cancel and the progress indicator, and shows OK. Cancel stops pairing before closing, while OK
 * only closes, and both return RESULT_OK to the caller.
 */
package com.lorralix.hcz.citrontool

import android.os.Bundle
import android.os.Parcel
import android.view.View

import com.lorralix.hcz.citrontool.databinding.ActivityAddBridgeBinding
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.hcz.citrontool.view.MyProgressbar
import com.lorralix.telinkblemeshlib.DevicePairingManager
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshNetwork

class AddDeviceActivity() : BaseActivity() {
    lateinit var binding: ActivityAddBridgeBinding
    val addrList = ArrayList<Int>()


    val pairCallback = object : DevicePairingManager.Callback() {
        // No more addresses, a failed connection, a normal finish and an unsupported device differ
        // only in the message shown; the button and progress changes are identical.
        override fun terminalWithNoMoreNewAddresses(manager: DevicePairingManager?) {
            super.terminalWithNoMoreNewAddresses(manager)
            binding.tvTip.text = getString(R.string.no_address)
            binding.btnCancel.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
        }

        override fun failToConnect(manager: DevicePairingManager?) {
            super.failToConnect(manager)
            binding.tvTip.text = getString(R.string.no_device_add)
            binding.btnCancel.visibility = View.GONE
            binding.progress.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
        }

        override fun didFinish(manager: DevicePairingManager?) {
            super.didFinish(manager)
            binding.tvTip.text = getString(R.string.pairing_complete)
            binding.btnCancel.visibility = View.GONE
            binding.progress.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
        }

        override fun terminalWithUnsupportedDevice(
            manager: DevicePairingManager?, address: Int, deviceType: MeshDeviceType?, macData: ByteArray?
        ) {
            super.terminalWithUnsupportedDevice(manager, address, deviceType, macData)
            binding.tvTip.text = getString(R.string.unsupported_device_type_message)
            binding.btnCancel.visibility = View.GONE
            binding.progress.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddBridgeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.headView.titleTv.text = getString(R.string.add_device)
        binding.tvTip.text = getString(R.string.add_device_hint_2)
        binding.btnStart.setOnClickListener {
            binding.tvTip.text = getString(R.string.pairing_hint)
            binding.btnStart.visibility = View.GONE
            binding.progress.visibility = View.VISIBLE
            binding.progress.setImageDrawable(MyProgressbar())
            doAddDevice()
        }
        binding.btnCancel.setOnClickListener {
            // Cancel is the only path on this screen that calls stop; OK becomes visible only from
            // one of the callbacks.
            DevicePairingManager.getInstance().stop()
            setResult(RESULT_OK)
            finish()
        }
        binding.btnOk.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }


    }



    private fun doAddDevice() {
        // Same preference keys that LoginActivity writes, netName and nerPassword; missing values
        // become empty strings.
        val name = PreferenceUtils.getString(this, "netName", "")
        val pwd = PreferenceUtils.getString(this, "nerPassword", "")
        DevicePairingManager.getInstance().setCallback(pairCallback)
        DevicePairingManager.getInstance().startPairing(MeshNetwork(name, pwd), application)
    }

    constructor(parcel: Parcel) : this() {
    }

    /**
     * Empty so a DisconnectEvent does not trigger BaseActivity's finish() on this screen.
     */
    override fun disconnect() {
    }

    /**
     * The back key does nothing, so the screen closes only through Cancel or OK.
     */
    override fun onBackPressed() {
    }

}

/*
 * Runs the accessory-pairing screen: Start passes the saved network name and password to the
 * AccessoryPairingManager instance and registers pairCallback. The callback's didAddNode adds each
 * new, not yet listed node to data, then refreshes the count text and the list adapter. When the
 * manager reports no more new addresses, the callback stops pairing, hides the device list and
 * shows the tip and the OK button. isPairing is set just before startPairing and cleared on the
 * callback and stop-button paths, so onDestroy calls stop only while a run may still be active.
 */
package com.lorralix.hcz.citrontool

import android.os.Bundle
import android.view.View

import com.lorralix.hcz.citrontool.adapter.AddDeviceAdapter
import com.lorralix.hcz.citrontool.databinding.ActivityAddDeviceNewBinding
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.hcz.citrontool.view.MyProgressbar
import com.lorralix.telinkblemeshlib.AccessoryPairingManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshNode

class AddAccessoryActivity : BaseActivity() {
    lateinit var binding: ActivityAddDeviceNewBinding
    /**
     * Backing list shared with the adapter created in initView; didAddNode appends to it and hands
     * the same list back through setList.
     */
    val data = ArrayList<MeshNode>()
    val addrList = ArrayList<Int>()
    lateinit var adapter: AddDeviceAdapter
    /** True from Start until pairing is stopped; onDestroy stops a pairing still running. */
    private var isPairing = false


    val pairCallback = object : AccessoryPairingManager.Callback() {
        override fun terminalWithNoMoreNewAddresses(manager: AccessoryPairingManager?) {
            super.terminalWithNoMoreNewAddresses(manager)
            AccessoryPairingManager.getInstance().stop()
            isPairing = false
            binding.llDevices.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.setText(R.string.no_address)
        }

        //设备添加成功
        override fun didAddNode(
            manager: AccessoryPairingManager?,
            node: MeshNode?,
            newAddress: Int
        ) {
            super.didAddNode(manager, node, newAddress)
            println("node meshUuid${node?.meshUuid}")
            println("node shortAddress${node?.shortAddress}")
            println("node name${node?.name}")
            node?.let {
                // Skips a node already in data by equals, so a repeated report does not raise the
                // count; e.g. after three distinct nodes the format string receives 3.
                if (!data.contains(it)) {
                    data.add(it)
                    binding.newDeviceCount.text = String.format(
                        getString(R.string.add_device_result_message_format),
                        data.size
                    )
                    adapter.setList(data)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddDeviceNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.headView.titleTv.text = getString(R.string.add_accessory)
        binding.btnStart.setOnClickListener {
            binding.tvTip.visibility = View.GONE
            binding.btnStart.visibility = View.GONE
            binding.btnCancel.visibility = View.GONE
            binding.llDevices.visibility = View.VISIBLE
            doAddDevice()
        }
        binding.btnCancel.setOnClickListener {
            finish()
        }
        binding.btnOk.setOnClickListener {
            AccessoryPairingManager.getInstance().stop()
            setResult(RESULT_OK)
            finish()
        }
        binding.stop.setOnClickListener {
            AccessoryPairingManager.getInstance().stop()
            isPairing = false
            setResult(RESULT_OK)
            finish()
        }
        binding.progress.setImageDrawable(MyProgressbar())
        adapter = AddDeviceAdapter(R.layout.blue_add_device, data)
        binding.rcv.adapter = adapter
    }


    private fun doAddDevice() {
        // Reads the network name and password that LoginActivity saves under netName and
        // nerPassword; a missing value comes back as an empty string.
        val name = PreferenceUtils.getString(this, "netName", "")
        val pwd = PreferenceUtils.getString(this, "nerPassword", "")
        AccessoryPairingManager.getInstance().setCallback(pairCallback)
        isPairing = true
        AccessoryPairingManager.getInstance().startPairing(MeshNetwork(name, pwd), application)
    }

    /**
     * Left empty so a DisconnectEvent, which BaseActivity turns into finish(), does not close this
     * screen while pairing.
     */
    override fun disconnect() {
    }

    /**
     * Empty so the back key does nothing; the screen is left only through Cancel, OK or the stop
     * button.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        if (isPairing) {
            AccessoryPairingManager.getInstance().stop()
        }
        super.onDestroy()
    }

}

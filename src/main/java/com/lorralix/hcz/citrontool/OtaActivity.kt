/*
 * Scans for mesh nodes, lists each one found, and connects to the node the user taps, then opens
 * OtaUpdateActivity once that node logs in. onCreate reads the "paired" extra before initView,
 * because initView picks the network credentials from it: stored preferences when true, fixed
 * values in the code when false. The callBack object is registered with the MeshManager singleton
 * and drives the screen from there, adding discovered nodes to data (the list the adapter shows)
 * and closing the loading dialog on login or failure. Leaving by the header back icon or the back
 * key calls stop to end the scan and disconnect.
 */
package com.lorralix.hcz.citrontool

import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorralix.hcz.citrontool.adapter.OtaScanDeviceAdapter
import com.lorralix.hcz.citrontool.databinding.ActivityOtaBinding
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.hcz.citrontool.view.ConnectDialog
import com.lorralix.hcz.citrontool.view.LoadingDialog
import com.lorralix.hcz.citrontool.view.MyProgressbar
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshNode
import com.lorralix.telinkblemeshlib.callback.NodeCallback

class OtaActivity : BaseActivity() {
    lateinit var binding:ActivityOtaBinding
    lateinit var adaper:OtaScanDeviceAdapter

    /**
     * Created on the first tap and reused after that; the callbacks dismiss it when a connect or
     * login attempt ends.
     */
    var loadingDialog: LoadingDialog?=null
    val data:ArrayList<MeshNode> = ArrayList<MeshNode>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtaBinding.inflate(layoutInflater);
        setContentView(binding.root);
        // A missing extra counts as paired, so the stored network credentials are used.
        isPaired  = intent.getBooleanExtra("paired",true)
        initView()
    }

    var isPaired:Boolean = false;
    private fun initView() {
        binding.headView.titleTv.text = getString(R.string.firmware_updates)
        binding.headView.leftIv.setImageResource(R.drawable.back_selector)
        binding.headView.leftIv.setOnClickListener {
            stop();finish()
        }
        binding.progress.setImageDrawable(MyProgressbar())
        // Stops scanning without disconnecting and hides the stop row; nodes already in data stay
        // listed.
        binding.stop.setOnClickListener {
            MeshManager.getInstance().stopScanNode()
            binding.rlStop.visibility  = View.GONE
        }
        adaper = OtaScanDeviceAdapter(R.layout.blue_item_group,data)
        binding.rcv.setAdapter(adaper)
        adaper.setOnItemClickListener{adapter, view, position->
            var meshNode:MeshNode = data.get(position)
            // Scanning is stopped before connecting, and the stop row is hidden just as the stop
            // button would do.
            MeshManager.getInstance().stopScanNode()
            binding.rlStop.visibility  = View.GONE
            if (loadingDialog == null){
                loadingDialog = LoadingDialog(this@OtaActivity,getString(R.string.connecting_hint))
            }
            if (!loadingDialog!!.isShowing){
                loadingDialog?.show()
            }
            // Registers callBack again just before connect so the connect and login events for
            // this node reach this screen's handlers.
            MeshManager.getInstance().setNodeCallback(callBack)
            MeshManager.getInstance().connect(meshNode)
        }
        // Registered before scanNode so didDiscoverNode receives the first results.
        MeshManager.getInstance().setNodeCallback(callBack)
        if (isPaired){
            val netName =  PreferenceUtils.getString(this@OtaActivity,"netName","")
            val nerPassword =  PreferenceUtils.getString(this@OtaActivity,"nerPassword","")
            val network = MeshNetwork(netName,nerPassword);
            MeshManager.getInstance().scanNode(network)
        }else{
            // Unpaired nodes are scanned with a fixed name and password held here instead of the
            // stored ones.
            val netName =  "Srm@7478@a"
            val nerPassword =  "475869"
            val network = MeshNetwork(netName,nerPassword);
            MeshManager.getInstance().scanNode(network)
        }
    }

    override fun disconnect() {

    }
    /**
     * super finishes the screen first, then stop ends the scan and the connection.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        stop()
    }

    fun stop(){

        MeshManager.getInstance().stopScanNode()
        MeshManager.getInstance().disconnect()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Initialized when the activity is constructed, so it already exists when initView registers
     * it from onCreate.
     */
    val callBack:NodeCallback = object:NodeCallback(){
        override fun didDiscoverNode(manager:MeshManager,node: MeshNode?) {
            super.didDiscoverNode(manager,node)
            node?.apply {
                println("node meshUuid"+meshUuid)
                println("node shortAddress"+shortAddress)
                println("node name"+name)
                // The contains check keeps a node that is reported again from being listed twice,
                // as far as MeshNode equality matches it; after a third distinct node, scanCount
                // is formatted with 3.
                if (!data.contains(this)){
                    data.add(this)
                    adaper.setList(data)
                    binding.scanCount.text = String.format(getString(R.string.scan_to_n_devices_format),data.size)
                }
            }
        }

        override fun didConnectNode(manager:MeshManager,node: MeshNode?) {
            super.didConnectNode(manager,node)
        }

        override fun didDisconnectNode(manager:MeshManager,
            isActiveDisConnected: Boolean?,
            node: MeshNode?,
            gatt: BluetoothGatt?
        ) {
            super.didDisconnectNode(manager,isActiveDisConnected, node, gatt)
            println("didDisconnectNode")
        }

        override fun didFailToConnectNode(manager:MeshManager,node: MeshNode?) {
            super.didFailToConnectNode(manager,node)
            println("didFailToConnectNode")
            // The dialog was created in the item click handler before connect, and is closed only
            // if it is still showing before the failure dialog appears.
            if (loadingDialog!!.isShowing){
                loadingDialog?.dismiss()
            }
            ConnectDialog(this@OtaActivity,getString(R.string.connect_failed)).show()
        }

        override fun didLoginNode(manager:MeshManager,node: MeshNode?) {
            super.didLoginNode(manager,node)
            println("didLoginNode")
            if (loadingDialog!!.isShowing){
                loadingDialog?.dismiss()
            }
            // The node and the paired flag are handed over through OtaUpdateActivity's shared
            // fields, set before startActivity so the new screen can read them.
            OtaUpdateActivity.meshNode = node
            OtaUpdateActivity.isPaired = isPaired
            startActivity(Intent(this@OtaActivity, OtaUpdateActivity::class.java))
        }

        override fun didFailToLoginNode(manager:MeshManager) {
            super.didFailToLoginNode(manager)
            println("didFailToLoginNode")
            if (loadingDialog!!.isShowing){
                loadingDialog?.dismiss()
            }
            ConnectDialog(this@OtaActivity,getString(R.string.connect_failed)).show()
        }

        override fun didConfirmNewNetwork(manager:MeshManager,isSuccess: Boolean?) {
            super.didConfirmNewNetwork(manager,isSuccess)
        }

        override fun didGetFirmware(manager:MeshManager,firmware: String?) {
            super.didGetFirmware(manager,firmware)

        }


    }
}

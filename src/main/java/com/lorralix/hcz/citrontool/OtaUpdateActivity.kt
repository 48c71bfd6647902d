/*
 * Shows a mesh node's current firmware next to the newest OTA file for its device type, and on a
 * tap runs the firmware update through MeshOtaManager while a dialog reports the result. The node
 * to update and its pairing state come in through companion fields, which the caller must set
 * before launching. On create, the node is asked for its firmware, and the reply is written into
 * currentVersion. The update button compares that text with the file's version. Starting an update
 * clears isSuccess, opens the dialog and registers the disconnect and OTA callbacks that drive it.
 */
package com.lorralix.hcz.citrontool

import android.bluetooth.BluetoothGatt
import android.os.Bundle
import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.lorralix.hcz.citrontool.databinding.ActivityOtaUpdateBinding
import com.lorralix.hcz.citrontool.utils.DeviceUtils
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.hcz.citrontool.view.OneClickListener
import com.lorralix.hcz.citrontool.view.UpdateOtaDialog
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshNode
import com.lorralix.telinkblemeshlib.MeshOtaManager
import com.lorralix.telinkblemeshlib.callback.NodeCallback

class OtaUpdateActivity : BaseActivity() {
    companion object {
        /**
         * Read with !! in onCreate and in the click handler, so leaving this null makes the screen
         * throw a NullPointerException before it is built.
         */
        var meshNode: MeshNode? = null
        /**
         * Chooses the network credentials for the OTA: true uses the name and password saved in
         * preferences, false uses a fixed pair built in code.
         */
        var isPaired = false
    }

    lateinit var binding: ActivityOtaUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtaUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headView.titleTv.text = getString(R.string.firmware_updates)
        binding.headView.leftIv.setImageResource(R.drawable.back_selector)
        binding.headView.leftIv.setOnClickListener {
            MeshManager.getInstance().disconnect()
            finish()
        }

        binding.lightName.text = DeviceUtils.getDeviceName(this, meshNode!!.deviceType, meshNode!!.shortAddress)

        // Looked up once at creation and captured by the click handler, so a null result makes
        // every tap only show the no-updates toast.
        val meshOtaFile = MeshOtaManager.getInstance().getLatestOtaFile(meshNode!!.deviceType, "123")
        if (meshOtaFile != null) {
            binding.newVersion.text = meshOtaFile.version
        } else {
            binding.newVersion.setText(R.string.no_updates)
        }
        getVersion()

        binding.update.setOnClickListener {

            if (meshOtaFile == null) {
                ToastUtils.make()
                    .setDurationIsLong(true)
                    .setBgResource(R.drawable.dialog_bg)
                    .setGravity(Gravity.CENTER, 0, 0)
                    .show(R.string.no_updates)
                return@setOnClickListener
            }

            // Holds whatever didGetFirmware last wrote, and until that reply arrives it holds the
            // layout's own text.
            val currentVersion = binding.currentVersion.text.toString()
            val newVersion: String = meshOtaFile.version
            // Compares the numbers in turn. With current "V1.9" and new "V1.10", 9 < 10, so the
            // update proceeds. Until the firmware reply fills currentVersion, a tap does nothing.
            if (currentVersion.none { it.isDigit() }) return@setOnClickListener
            if (MeshOtaManager.compareVersions(currentVersion, newVersion) >= 0) {
                ToastUtils.make()
                    .setDurationIsLong(true)
                    .setBgResource(R.drawable.dialog_bg)
                    .setGravity(Gravity.CENTER, 0, 0)
                    .show(R.string.no_updates)
                return@setOnClickListener
            }

            // 显示升级界面
            val updateOtaDialog = UpdateOtaDialog(this)
            updateOtaDialog.show()
            // Position 1 stops the running OTA before closing the screen, while positions 0 and 2
            // only close it.
            updateOtaDialog.setOneClickListener(object : OneClickListener {
                override fun onOkClick(position: Int) {
                    super.onOkClick(position)
                    when (position) {
                        0 -> finish()
                        1 -> {
                            MeshOtaManager.getInstance().stopOta()
                            finish()
                        }

                        2 -> finish()
                    }
                }

            })
            // Cleared before each run because didDisconnectNode checks it, so a disconnect during
            // this run is shown as a failure even if an earlier run had completed.
            isSuccess = false

            if (isPaired) {
                // When nothing is stored under these keys, empty strings are passed as the network
                // name and password.
                val meshName = PreferenceUtils.getString(this, "netName", "")
                val meshPassword = PreferenceUtils.getString(
                    this,
                    "nerPassword", ""
                )
                val meshNetwork = MeshNetwork(meshName, meshPassword)
                MeshOtaManager.getInstance().startOta(meshNode!!.shortAddress, meshNetwork, meshOtaFile, this)
            } else {
                // Unpaired nodes are reached with these fixed network credentials instead of the
                // stored ones.
                val meshName = "Srm" + "@" + "7478" + "@" + "a"
                val meshPassword = "475869"
                val meshNetwork = MeshNetwork(meshName, meshPassword)
                MeshOtaManager.getInstance().startOta(meshNode!!.shortAddress, meshNetwork, meshOtaFile, this)
            }

            // Once didUpdateComplete has set isSuccess, a later disconnect returns early and the
            // dialog keeps showing completion instead of the disconnected failure.
            MeshManager.getInstance().setNodeCallback(object : NodeCallback() {
                override fun didDisconnectNode(
                    manager: MeshManager, isActiveDisConnected: Boolean, node: MeshNode,
                    gatt: BluetoothGatt
                ) {
                    super.didDisconnectNode(manager, isActiveDisConnected, node, gatt)
                    println("didDisconnectNode")
                    if (isSuccess) return
                    updateOtaDialog.showFail(getString(R.string.disconnected))
                }
            })

            MeshOtaManager.getInstance().setCallback(object : MeshOtaManager.Callback() {
                override fun didUpdateFailed(
                    manager: MeshOtaManager,
                    reason: MeshOtaManager.FailedReason?
                ) {
                    super.didUpdateFailed(manager, reason)
                    println("FailedReason -->$reason")
                    // Only these three reasons change the dialog, and any other reason, including
                    // null, is printed and leaves the dialog as it was.
                    when (reason) {
                        MeshOtaManager.FailedReason.disconnected -> {
                            println("MeshOtaManager FailedReason disconnected")
                            updateOtaDialog.showFail(getString(R.string.disconnected))
                        }

                        MeshOtaManager.FailedReason.invalidOtaFile -> {
                            println("MeshOtaManager FailedReason invalidOtaFile")
                            updateOtaDialog.showFail(getString(R.string.no_updates))
                        }

                        MeshOtaManager.FailedReason.connectOvertime -> {
                            println("MeshOtaManager FailedReason connectOvertime")
                            updateOtaDialog.showFail(getString(R.string.connect_overtime))
                        }

                        else -> {}
                    }
                }

                override fun didUpdateProgress(manager: MeshOtaManager, progress: Int) {
                    super.didUpdateProgress(manager, progress)
                    // The progress value goes to the dialog unchanged, once for each library
                    // report.
                    updateOtaDialog.updateProgress(progress)
                }

                override fun didUpdateComplete() {
                    super.didUpdateComplete()
                    isSuccess = true
                    updateOtaDialog.showCompleted()
                }
            })

        }

    }

    var isSuccess = false
    var firmware: String = ""
    /**
     * Starts the connect-and-read and registers the callback that writes the reported string into
     * currentVersion, which the update button needs to contain a digit before it will act.
     */
    private fun getVersion() {
        MeshManager.getInstance().readFirmwareWithConnectNode()
        MeshManager.getInstance().setNodeCallback(object : NodeCallback() {
            override fun didGetFirmware(manager: MeshManager, firmware: String) {
                binding.currentVersion.text = firmware
            }
        })
    }

    override fun disconnect() {

    }

    /**
     * Disconnects after the parent handles back, matching the header back icon, which disconnects
     * before finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MeshManager.getInstance().disconnect()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

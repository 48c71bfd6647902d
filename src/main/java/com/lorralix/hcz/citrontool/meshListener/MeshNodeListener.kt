package com.lorralix.hcz.citrontool.meshListener

import android.bluetooth.BluetoothGatt
import com.lorralix.hcz.citrontool.eventbus.DeviceAddressEvent
import com.lorralix.hcz.citrontool.eventbus.DisconnectEvent
import com.lorralix.hcz.citrontool.eventbus.LoginEvent
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNode
import com.lorralix.telinkblemeshlib.callback.NodeCallback
import org.greenrobot.eventbus.EventBus

/**
 * Hands the node events of the mesh to the screens as EventBus events.
 */
object MeshNodeListener : NodeCallback() {

    override fun didLoginNode(manager: MeshManager?, node: MeshNode?) {
        EventBus.getDefault().post(LoginEvent(true))
    }

    override fun didFailToLoginNode(manager: MeshManager?) {
        EventBus.getDefault().post(LoginEvent(false))
    }

    override fun didFailToConnectNode(manager: MeshManager?, node: MeshNode?) {
        EventBus.getDefault().post(LoginEvent(false))
    }

    /** Only a connection lost by itself is posted; disconnect() calls are the app's own doing. */
    override fun didDisconnectNode(manager: MeshManager?, isActiveDisConnected: Boolean?, node: MeshNode?, gatt: BluetoothGatt?) {
        if (isActiveDisConnected != true) {
            EventBus.getDefault().post(DisconnectEvent())
        }
    }

    override fun didGetDeviceAddress(manager: MeshManager?, address: Int) {
        EventBus.getDefault().post(DeviceAddressEvent(address))
    }
}

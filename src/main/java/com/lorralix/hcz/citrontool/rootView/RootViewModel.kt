/*
 * Holds the device list for the root screens and a live list of saved device names. scanDevice
 * only starts the library's scan; the results arrive as events.
 */
package com.lorralix.hcz.citrontool.rootView

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorralix.hcz.citrontool.bean.Device
import com.lorralix.hcz.citrontool.bean.DeviceNameBean
import com.lorralix.hcz.citrontool.dao.DataBase
import com.lorralix.hcz.citrontool.utils.PreferenceUtils
import com.lorralix.telinkblemeshlib.MeshManager

class RootViewModel(application: Application) : AndroidViewModel(application) {

    val devicesData = MutableLiveData<ArrayList<Device>>()

    /**
     * The network name is read from preferences once, at construction, so changing the saved name
     * later does not point this LiveData at the new network. DataBase.init must already have run.
     */
    val allDeviceName: LiveData<List<DeviceNameBean>>? = DataBase.getAppDatabase().deviceNameDao()
        .getAllDevices(PreferenceUtils.getString(application, "netName", ""))

    /** The devices answer through MeshDeviceListener (DevicesEvent). */
    fun scanDevice() {
        MeshManager.getInstance().scanMeshDevices()
    }
}

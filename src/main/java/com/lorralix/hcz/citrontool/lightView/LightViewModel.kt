package com.lorralix.hcz.citrontool.lightView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorralix.hcz.citrontool.bean.Device

class LightViewModel : ViewModel() {
    var device: Device? = null

    /** The short address typed in EditFragment, shown by ShortAddrFragment. */
    val newAddr = MutableLiveData<Int>()
}

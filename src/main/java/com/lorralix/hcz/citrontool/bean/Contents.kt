package com.lorralix.hcz.citrontool.bean

object Contents {
    var currentNetId: String = ""

    /** MAC to the name the user gave the device. */
    val deviceNameMap = HashMap<String, String>()
}

package com.lorralix.hcz.citrontool.eventbus

/**
 * "rescan_msg" lists the devices again over the current login; any other message logs in again.
 */
class RescanEvent(override val msg: String = RESCAN_LOGIN_MSG) : BaseEvent(msg) {
    companion object {
        const val RESCAN_LOGIN_MSG = "rescan_login_msg"
    }
}

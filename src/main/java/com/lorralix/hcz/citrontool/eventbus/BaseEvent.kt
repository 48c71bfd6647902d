/*
 * An open base that carries a text message; RescanEvent overrides msg with its own default.
 */
package com.lorralix.hcz.citrontool.eventbus

open class BaseEvent(open val msg: String)

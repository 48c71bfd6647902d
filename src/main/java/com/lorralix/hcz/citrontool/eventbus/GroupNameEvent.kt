/*
 * Carries a single group name string to whoever subscribes.
 */
package com.lorralix.hcz.citrontool.eventbus

class GroupNameEvent(val name: String)

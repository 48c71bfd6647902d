/*
 * Posted by MeshNodeListener: true after a login, false after a failed login or connection.
 */
package com.lorralix.hcz.citrontool.eventbus

class LoginEvent(val loginStatus: Boolean)

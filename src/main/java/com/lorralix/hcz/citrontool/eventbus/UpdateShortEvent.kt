/*
 * Holds no fields; only its type tells subscribers that something happened.
 */
package com.lorralix.hcz.citrontool.eventbus

class UpdateShortEvent

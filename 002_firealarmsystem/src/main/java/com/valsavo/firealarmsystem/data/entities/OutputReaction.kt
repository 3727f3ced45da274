/*
 * Read-only contract: output name, event text, nullable event number and five Boolean activation
 * flags.
 */
package com.valsavo.firealarmsystem.data.entities

interface OutputReaction {
    val name: String
    val event: String
    val eventNumber: Int?
    val isActiveByOwnEvent: Boolean
    val isActiveByExternalEvent: Boolean
    val isActiveByOwnFire: Boolean
    val isActiveByExternalFire: Boolean
    val isActiveWithoutFire: Boolean
}

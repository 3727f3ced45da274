/*
 * Wraps a stored Stick with device counters, a link status and a fire flag that callers update; a
 * new instance reads as offline, with zero counts and no fire.
 */
package com.valsavo.firealarmsystem.data.entities

import com.valsavo.firealarmsystem.data.room.entity.Stick

data class StickWithStatus(
    val ethCan: Stick,
    var ppkCount: Int = 0,
    var ppkOnlineCount: Int = 0,
    var ppkDefectCount: Int = 0,
    var ppkServiceModeCount: Int = 0,
    var ethCanStatus: EthCanStatus = EthCanStatus.OFFLINE,
    var fire: Boolean = false,
) {

    data class StickN(
        var ip: String, var buildAddress: String,
        var postAddress: String,
        var id: Int,
        var n: Int,
    )
    /**
     * New instances default to OFFLINE, so the status stays offline until it is set explicitly.
     */
    enum class EthCanStatus {
        ALL_GOOD, NEED_ACTION, OFFLINE
    }
}

/*
 * Callback interface that delivers each new Marm.Message with its canEthId.
 */
package com.valsavo.firealarmsystem.ws

import com.valsavo.firealarmsystem.protocol.marm.Marm

interface MarmListener {
    fun onNewMessage(canEthId: Int, message: Marm.Message)
}

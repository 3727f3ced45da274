/*
 * Callback interface that delivers each new PpkDigest with its canEthId.
 */
package com.valsavo.firealarmsystem.ws

interface DigestListener {
    fun onNewDigest(canEthId: Int, digest: PpkDigest)
}

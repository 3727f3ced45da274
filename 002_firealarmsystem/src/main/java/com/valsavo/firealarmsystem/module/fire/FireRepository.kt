/*
 * Keeps, for each of two fire signals, the list of device ids now reporting it: proceedDigest
 * derives a unique id from every digest and adds it to or removes it from two state flows, which
 * callers read as fire1 and fire2.
 */
package com.valsavo.firealarmsystem.module.fire

import com.valsavo.firealarmsystem.module.processor.AbstractDigestProcessor
import com.valsavo.firealarmsystem.ws.AlarmSystem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class FireRepository(
    private val alarmSystem: AlarmSystem
) : AbstractDigestProcessor(alarmSystem) {

    private val _fire1 = MutableStateFlow(emptyList<Long>())
    private val _fire2 = MutableStateFlow(emptyList<Long>())

    val fire1: Flow<List<Long>> = _fire1
    val fire2: Flow<List<Long>> = _fire2

    override suspend fun proceedDigest(digest: DigestWrapper) {
        val deviceId = AlarmSystem.complexId(digest.stick, digest.digest.digest)
        val uniqueId = AlarmSystem.uniqueId(digest.digest.serial, deviceId)

        // The f array must hold Booleans at indexes 0 and 1, or the index or the cast throws.
        val f1 = digest.digest.f[0] as Boolean
        val f2 = digest.digest.f[1] as Boolean

        if (f1) {
            // distinct stops repeated reports from listing the same id twice.
            _fire1.value = (_fire1.value + uniqueId).distinct()
        } else {
            _fire1.value -= uniqueId
        }

        if (f2) {
            _fire2.value = (_fire2.value + uniqueId).distinct()
        } else {
            _fire2.value -= uniqueId
        }
    }
}

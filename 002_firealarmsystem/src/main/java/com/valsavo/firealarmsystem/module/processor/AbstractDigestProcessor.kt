/*
 * Turns alarm-system digest callbacks into a sequential coroutine pipeline. onNewDigest wraps each
 * canEthId and digest and queues it, and the flow launched by start hands queued items to the
 * subclass's proceedDigest one at a time. The listener is added when collection starts and removed
 * when it completes.
 */
package com.valsavo.firealarmsystem.module.processor

import com.valsavo.firealarmsystem.ws.AlarmSystem
import com.valsavo.firealarmsystem.ws.DigestListener
import com.valsavo.firealarmsystem.ws.PpkDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber

abstract class AbstractDigestProcessor(
    private val alarmSystem: AlarmSystem
) : CoroutineProcessor, DigestListener {

    /**
     * Unlimited buffer: digests arriving during proceedDigest wait their turn, so each reaches it.
     */
    private val _digestProcessor = Channel<DigestWrapper>(Channel.UNLIMITED)

    /**
     * If proceedDigest throws, catch logs the exception and collection ends; onCompletion sits
     * above catch, so it still removes the listener.
     */
    override fun start(scope: CoroutineScope) {
        _digestProcessor.receiveAsFlow()
            .onStart { alarmSystem.addDigestListener(this@AbstractDigestProcessor) }
            .onCompletion { alarmSystem.removeDigestListener(this@AbstractDigestProcessor) }
            .onEach { proceedDigest(it) }
            .catch { Timber.w(it) }
            .launchIn(scope)
    }

    override fun onNewDigest(canEthId: Int, digest: PpkDigest) {
        _digestProcessor.trySend(DigestWrapper(canEthId, digest))
    }

    abstract suspend fun proceedDigest(digest: DigestWrapper)

    /**
     * stick holds the canEthId the digest arrived with.
     */
    data class DigestWrapper(
        val stick: Int,
        val digest: PpkDigest
    )
}

/*
 * Feeds Marm messages from the alarm system to the subclass's proceedMarmMessage one at a time,
 * within the scope passed to start; onNewMessage wraps each message with its canEthId.
 */
package com.valsavo.firealarmsystem.module.processor

import com.valsavo.firealarmsystem.protocol.marm.Marm
import com.valsavo.firealarmsystem.ws.AlarmSystem
import com.valsavo.firealarmsystem.ws.MarmListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber

abstract class AbstractMarmProcessor(
    private val alarmSystem: AlarmSystem
) : CoroutineProcessor, MarmListener {
    /**
     * Rendezvous capacity: trySend succeeds only while the collector waits in receive, so a
     * message arriving during proceedMarmMessage is not queued.
     */
    private val _digestProcessor = Channel<MarmMessageWrapper>()

    /**
     * An exception from proceedMarmMessage is logged and ends collection.
     */
    override fun start(scope: CoroutineScope) {
        _digestProcessor.receiveAsFlow()
            .onEach { proceedMarmMessage(it) }
            .catch { Timber.w(it) }
            .launchIn(scope)
    }

    override fun onNewMessage(canEthId: Int, message: Marm.Message) {
        _digestProcessor.trySend(MarmMessageWrapper(canEthId, message))
    }

    abstract suspend fun proceedMarmMessage(message: MarmMessageWrapper)

    data class MarmMessageWrapper(
        val canEthId: Int,
        val message: Marm.Message
    )
}

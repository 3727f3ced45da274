/*
 * Wraps a register write in a suspending call. It subscribes a write listener, sends a JSON write
 * command, and resumes when the device confirms the matching CAN address and register. A failed
 * confirmation becomes an IllegalArgumentException, and cancellation removes the listener.
 */
package com.valsavo.firealarmsystem.ws

import com.valsavo.firealarmsystem.utils.RequestLogger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Отправляет запрос записи значения в регистр и ждёт подтверждения устройства.
 * При ошибке записи бросает [IllegalArgumentException].
 * При отмене корутины слушатель снимается с сокета.
 */
internal suspend fun CanEthWebSocket.awaitWrite(
    can: Int,
    register: Int,
    value: Any?,
): Unit = suspendCancellableCoroutine { continuation ->
    val listener = object : CanEthWebSocket.WriteListener {
        override fun onWrite(canAddr: Int, writeAddr: Int, success: Boolean) {
            // Confirmations for other CAN addresses or registers are skipped, and this listener
            // stays subscribed for its own.
            if (canAddr != can || writeAddr != register) return
            unsubscribeWrite(this)
            if (success) {
                runCatching { continuation.resume(Unit) }
            } else {
                runCatching {
                    continuation.resumeWithException(
                        IllegalArgumentException("Ошибка записи can $canAddr регистра $writeAddr")
                    )
                }
            }
        }
    }
    // The listener is registered before sending, so an immediate confirmation is not lost.
    subscribeWrite(listener)
    // Строковые значения передаются в кавычках, остальные как есть
    val message = if (value is String) {
        "{\"addr\":$can,\"write\":$register,\"value\":\"$value\"}"
    } else {
        "{\"addr\":$can,\"write\":$register,\"value\":$value}"
    }
    // For example, can 3, register 10 and value 5 give {"addr":3,"write":10,"value":5}, while the
    // value "on" is sent quoted.
    Timber.d("sendText $message")
    // With a null ws no command goes out, and the coroutine suspends until cancelled or a matching
    // confirmation arrives.
    ws?.sendText(message)
    // Only when the requestLogs developer setting is on is the sent command also passed to
    // RequestLogger.
    if (devSettings.requestLogs) {
        RequestLogger.log(message)
    }
    continuation.invokeOnCancellation { unsubscribeWrite(listener) }
}

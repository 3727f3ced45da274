/*
 * Turns the socket's callback-based register read into a suspending call. A listener is subscribed
 * and the read request is sent as JSON. The first reply that matches both the CAN address and the
 * register resumes the caller with the value or an exception.
 */
package com.valsavo.firealarmsystem.ws

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Отправляет запрос чтения регистра и ждёт ответа устройства. Возвращает
 * значение регистра либо бросает исключение при ошибке чтения.
 * При отмене корутины слушатель снимается с сокета.
 */
internal suspend fun CanEthWebSocket.awaitRead(can: Int, register: Int): Any? =
    suspendCancellableCoroutine { continuation ->
        val listener = object : CanEthWebSocket.ReadListener {
            override fun onRead(canAddr: Int, writeAddr: Int, success: Boolean, value: Any?) {
                // Replies for other addresses or registers are ignored, so parallel reads of
                // different registers do not resume each other.
                if (canAddr != can || writeAddr != register) return
                unsubscribeRead(this)
                if (success) {
                    // runCatching absorbs any exception from resuming, such as when the
                    // continuation has already been resumed.
                    runCatching { continuation.resume(value) }
                } else {
                    runCatching {
                        continuation.resumeWithException(
                            IllegalArgumentException("Ошибка чтения can $canAddr регистра $writeAddr")
                        )
                    }
                }
            }
        }
        // Subscribing before sending means a fast reply cannot arrive before the listener exists.
        subscribeRead(listener)
        val message = "{\"addr\":$can, \"read\":$register}"
        // When ws is null nothing is sent, and the call waits until a matching reply or
        // cancellation.
        ws?.sendText(message)
        Timber.d("sendText $message")
        continuation.invokeOnCancellation { unsubscribeRead(listener) }
    }

/*
 * Contract for components that launch their work in a caller-supplied coroutine scope.
 */
package com.valsavo.firealarmsystem.module.processor

import kotlinx.coroutines.CoroutineScope

interface CoroutineProcessor {
    fun start(scope: CoroutineScope)
}

/*
 * Maps PLS status codes 0–2 to labels; any other code is shown inside an unsupported-status text.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

fun plsState(state: Int): String {
    return when (state) {
        0 -> "норма"
        1 -> "работает ПЛС1 (ПЛС2 неисправна)"
        2 -> "работает ПЛС2 (ПЛС1 неисправна)"
        else -> "статус не поддерживается $state"
    }
}

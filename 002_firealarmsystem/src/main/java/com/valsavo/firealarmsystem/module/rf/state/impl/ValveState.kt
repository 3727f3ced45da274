/*
 * Maps a valve status code to a display label. Codes 0–3 cover closed, closing, open and opening,
 * and 4–13 cover faults such as timeouts, feedback failure, an L1 or L2 short or break, and loss
 * of power. Any other code is shown inside an unsupported-status text.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

fun valveState(state: Int): String {
    return when (state) {
        0 -> "Клапан закрыт"
        1 -> "Идет закрытие клапана"
        2 -> "Клапан открыт"
        3 -> "Идет открытие клапана"
        4 -> "Таймаут закрытия клапана"
        5 -> "Нет фиксации закрытия клапана"
        6 -> "Таймаут открытия клапана"
        7 -> "Нет фиксации открытия клапана"
        8 -> "Неисправность обратной связи"
        9 -> "Замыкание L1"
        10 -> "Обрыв L1"
        11 -> "Замыкание L2"
        12 -> "Обрыв L2"
        13 -> "Нет питания"
        else -> "Статус не поддерживается $state"
    }
}

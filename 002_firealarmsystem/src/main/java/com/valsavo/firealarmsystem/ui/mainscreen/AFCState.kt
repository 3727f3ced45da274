/*
 * Holds mutable indicator state: each lamp is on, blinking or off, with reserve power and norm
 * starting on and the rest off.
 */
package com.valsavo.firealarmsystem.ui.mainscreen

class AFCState {
    var diversion: Boolean = false
    var time: Long = 0
    var reservePower: State = State.ON
    var norm: State = State.ON
    var fault: State = State.OFF
    var fire: State = State.OFF
    var auto: State = State.OFF
    var off: State = State.OFF
    var stick: Int = -1

    enum class State {
        ON, BLINK, OFF
    }
}

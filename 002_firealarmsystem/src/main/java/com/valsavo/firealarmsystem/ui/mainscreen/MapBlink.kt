/*
 * Turns a stream of lamp states into the on/off values the indicators draw.
 */
package com.valsavo.firealarmsystem.ui.mainscreen

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * An indicator's state as on/off: ON is on, OFF is off, and BLINK turns it on and off every half
 * second for as long as the state stays BLINK.
 */
fun Flowable<AFCState.State>.mapBlink(): Flowable<Boolean> = distinctUntilChanged().switchMap { state ->
    when (state) {
        AFCState.State.ON -> Flowable.just(true)
        AFCState.State.OFF -> Flowable.just(false)
        // Even ticks give true, so the lamp is on at 0 ms, off at 500 ms and on at 1000 ms;
        // switchMap stops the timer when the state changes.
        AFCState.State.BLINK -> Flowable.interval(0, 500, TimeUnit.MILLISECONDS).map { it % 2 == 0L }
    }
}

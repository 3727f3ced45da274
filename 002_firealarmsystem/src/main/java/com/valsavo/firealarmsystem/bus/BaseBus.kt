/*
 * Base for buses: subclasses send through the protected PublishRelay, and others only subscribe
 * through eventObservable.
 */
package com.valsavo.firealarmsystem.bus

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

abstract class BaseBus {
    protected val eventRelay: PublishRelay<Event> = PublishRelay.create()

    val eventObservable: Observable<Event> get() = eventRelay
}

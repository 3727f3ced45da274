/*
 * Keeps one relay per logic scheme of the AFC that the complex id names. update reads a scheme's
 * registers through the gateway socket and emits a Scheme. Every write goes to the device and then
 * calls update, so subscribers to getScheme see the value read back rather than the one sent.
 */
package com.valsavo.firealarmsystem.interactors

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.data.entities.LogicScheme
import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.protocol.register.Register
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Observable
import org.koin.core.component.inject

/** The eight logic schemes of cfg.eventLogic, read from the device and written field by field. */
class LogicSchemesInteractor(private val id: Int = AfcEventBus.afcId) {
    private data class Scheme(
        override val conditionEvents: List<Int> = emptyList(), override val actionEvent: Int? = null,
        override val condition: Int? = null, override val operation: Int? = null,
        override val delayOff: Float? = null, override val delayOn: Float? = null
    ) : LogicScheme

    private val alarmSystem by Di.inject<AlarmSystem>()
    private val schemes = Array(SIZE) { BehaviorRelay.create<LogicScheme>() }
    private val stick get() = AlarmSystem.stickFromComplexId(id)
    private val afc get() = AlarmSystem.afcFromComplexId(id)
    private fun logic(i: Int): Config.Cfg.EventLogic = alarmSystem.requireConfig(stick).cfg.eventLogic[i]

    fun getScheme(i: Int): Observable<LogicScheme> = schemes[i]
    /**
     * True until each of the eight relays has received a scheme; a relay stays empty while its
     * gateway has no socket, because update then returns without emitting.
     */
    fun isLoading() = schemes.any { !it.hasValue() }

    suspend fun update(i: Int) {
        val ws = alarmSystem.getCanEthWebSocket(stick) ?: return
        suspend fun read(r: Register) = ws.read(afc, r.register) as? Number
        val l = logic(i)
        // Condition event n is bit n - 1 of the mask words, 32 bits a word.
        val words = l.evtMask.map { read(it)?.toInt() ?: 0 }
        // Example: mask words [5, 1] set bits 0 and 2 of word 0 and bit 0 of word 1, so the events
        // are 1, 3 and 33; an unread word counts as 0.
        val events = (0 until words.size * 32).filter { (words[it shr 5] ushr (it and 31)) and 1 != 0 }.map { it + 1 }
        schemes[i].accept(Scheme(events, read(l.event)?.toInt(), read(l.mods)?.toInt(), read(l.type)?.toInt(),
            read(l.offDelay)?.toFloat(), read(l.onDelay)?.toFloat()))
    }

    suspend fun updateAll() = (0 until SIZE).forEach { update(it) }

    suspend fun write(i: Int, register: (Config.Cfg.EventLogic) -> Register, value: Any) {
        alarmSystem.write(stick, afc, register(logic(i)), value)
        update(i)
    }

    suspend fun writeConditionEvents(i: Int, events: List<Int>) {
        val words = IntArray(logic(i).evtMask.size)
        // The inverse of the decoding in update: event 33 sets bit 0 of word 1. Numbers outside 1
        // to words.size * 32 are dropped, and every word is written, zeros included, so events
        // left out of the list are cleared on the device.
        events.filter { it in 1..words.size * 32 }.forEach { words[(it - 1) shr 5] = words[(it - 1) shr 5] or (1 shl ((it - 1) and 31)) }
        words.forEachIndexed { w, v -> alarmSystem.write(stick, afc, logic(i).evtMask[w], v) }
        update(i)
    }

    companion object {
        const val SIZE = 8
    }
}

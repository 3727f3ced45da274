/*
 * Keeps a local cache of the eleven event inputs of one alarm-system device and writes their range
 * limits and event numbers back to it. update reads the config and each input's state, fault,
 * limits and event numbers through the websocket from getCanEthWebSocket, then calls the listener
 * with -1. Each write method sends one register through alarmSystem, copies the value into inputs
 * and calls the listener with that input's index. Every call targets the values that
 * stickFromComplexId and afcFromComplexId derive from id.
 */
package com.valsavo.firealarmsystem.module.event

import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.EventInput
import com.valsavo.firealarmsystem.data.entities.EventInputImpl
import com.valsavo.firealarmsystem.ws.AlarmSystem
import com.valsavo.firealarmsystem.protocol.register.Register
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject

class EventInputInteractor(
    private var id: Int,
    private val updateListener: ((input: Int) -> Unit)? = null
) {

    companion object {
        /**
         * Must equal the number of names and of status/fault pairs that update builds.
         */
        const val SIZE = 11

        /**
         * Built once, when the companion is first used; position i labels inputs[i], and each
         * label is wrapped in input_fmt.
         */
        val names = listOf(
            FireTabApp.context.getString(R.string.same_1),
            FireTabApp.context.getString(R.string.same_2),
            FireTabApp.context.getString(R.string.input_fire_1),
            FireTabApp.context.getString(R.string.input_fire_2),
            FireTabApp.context.getString(R.string.valve_i, 1),
            FireTabApp.context.getString(R.string.valve_i, 2),
            FireTabApp.context.getString(R.string.valve_i, 3),
            FireTabApp.context.getString(R.string.valve_i, 4),
            FireTabApp.context.getString(R.string.valve_i, 5),
            FireTabApp.context.getString(R.string.valve_i, 6),
            FireTabApp.context.getString(R.string.valve_i, 7)
        ).map { FireTabApp.context.getString(R.string.input_fmt, it) }
    }

    private val alarmSystem: AlarmSystem by Di.inject()

    private val inputs = Array(SIZE) { EventInputImpl() }

    /**
     * Stays true until an update completes.
     */
    private var loading = true

    /**
     * runBlocking blocks the calling thread until every read is done; with no config or no
     * websocket, update returns without touching loading or calling the listener.
     */
    fun update() = runBlocking {
        val st = AlarmSystem.stickFromComplexId(id)
        val af = AlarmSystem.afcFromComplexId(id)
        val config = alarmSystem.getConfig(st) ?: return@runBlocking
        val ws = alarmSystem.getCanEthWebSocket(st) ?: return@runBlocking
        // Each read yields null unless the register value is a Number, so unreadable fields are
        // stored as null.
        suspend fun f(r: Register) = (ws.read(af, r.register) as? Number)?.toFloat()
        suspend fun n(r: Register) = (ws.read(af, r.register) as? Number)?.toInt()
        // Inputs in the order of names: two SOUE, two fire inputs, seven valves.
        val states = config.inf.soue.map { it.status to it.fault } + config.inf.fireIn.map { it.status to it.fault } +
            config.inf.valves.map { it.status to it.fault }
        // i indexes both eventIn and states, so each needs at least SIZE entries.
        inputs.forEachIndexed { i, input ->
            val e = config.cfg.eventIn[i]
            input.state = n(states[i].first); input.fault = n(states[i].second)
            input.rMin = f(e.roff.from); input.rMax = f(e.roff.to)
            input.e1 = n(e.ron[0].evt); input.r1Min = f(e.ron[0].from); input.r1Max = f(e.ron[0].to)
            input.e2 = n(e.ron[1].evt); input.r2Min = f(e.ron[1].from); input.r2Max = f(e.ron[1].to)
            input.e3 = n(e.ron[2].evt); input.r3Min = f(e.ron[2].from); input.r3Max = f(e.ron[2].to)
        }
        loading = inputs.any { it.isLoading() }
        // -1 means that every input may have changed; the write methods pass a single index
        // instead.
        updateListener?.invoke(-1)
    }

    /**
     * For example, -1 or 11 gives true, and the write methods then return without writing.
     */
    private fun wrongRange(index: Int): Boolean {
        return index !in 0 until SIZE
    }

    /**
     * An out-of-range index gives null instead of throwing.
     */
    fun get(index: Int): EventInput? {
        return inputs.getOrNull(index)
    }

    /**
     * The list is new, but it holds the same objects that update and the write methods change.
     */
    fun getAll(): List<EventInput> {
        return inputs.toList()
    }

    suspend fun writeMin(index: Int, value: Float, event: Int) {
        if (wrongRange(index)) return

        val st = AlarmSystem.stickFromComplexId(id)
        val af = AlarmSystem.afcFromComplexId(id)

        val cfg = alarmSystem.requireConfig(st).cfg

        // Writes go to the device first; the local copy in inputs is updated only after write
        // returns, so if it throws, the cached limit stays unchanged and no listener fires. Event
        // 0 is the input's own range (roff), events 1 to 3 its ron[0..2].
        val addr = cfg.eventIn[index].let { if (event == 0) it.roff.from else it.ron[event - 1].from }
        // For example, event 2 writes to ron[1].from and then stores the value in r2Min.
        alarmSystem.write(st, af, addr, value)

        when (event) {
            0 -> inputs[index].rMin = value
            1 -> inputs[index].r1Min = value
            2 -> inputs[index].r2Min = value
            3 -> inputs[index].r3Min = value
        }

        updateListener?.let { it(index) }
    }

    suspend fun writeMax(index: Int, value: Float, event: Int) {
        if (wrongRange(index)) return

        val st = AlarmSystem.stickFromComplexId(id)
        val af = AlarmSystem.afcFromComplexId(id)

        val cfg = alarmSystem.requireConfig(st).cfg

        // Same as writeMin, but it uses the "to" address of each range and fills the Max fields.
        val addr = cfg.eventIn[index].let { if (event == 0) it.roff.to else it.ron[event - 1].to }
        alarmSystem.write(st, af, addr, value)

        when (event) {
            0 -> inputs[index].rMax = value
            1 -> inputs[index].r1Max = value
            2 -> inputs[index].r2Max = value
            3 -> inputs[index].r3Max = value
        }

        updateListener?.let { it(index) }
    }

    suspend fun writeEventNumber(index: Int, value: Int, event: Int) {
        if (wrongRange(index)) return

        val st = AlarmSystem.stickFromComplexId(id)
        val af = AlarmSystem.afcFromComplexId(id)

        val cfg = alarmSystem.requireConfig(st).cfg

        // Here event must be 1 to 3; event 1 uses ron[0].evt.
        val addr = cfg.eventIn[index].ron[event - 1].evt
        alarmSystem.write(st, af, addr, value)

        // Event 0 has no event number field to keep locally
        when (event) {
            1 -> inputs[index].e1 = value
            2 -> inputs[index].e2 = value
            3 -> inputs[index].e3 = value
        }

        updateListener?.let { it(index) }
    }

    fun isLoading(): Boolean {
        return loading
    }
}

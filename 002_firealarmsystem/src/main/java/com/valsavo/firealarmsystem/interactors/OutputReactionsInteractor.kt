/*
 * Caches and edits the reaction settings of the 21 outputs of one unit, addressed by a complex id
 * split into stick and afc parts. update reads two registers per output over the stick's
 * websocket: a mode register holding a bit mask of five activation conditions, and an event
 * register. It then resolves each event's name, recomputes the loading flag and notifies the
 * listener with -1. The write methods send one register through alarmSystem and then copy the
 * value into the local cache. Mask writes change one bit of the cached mask, so update should run
 * first or the other bits are sent as zero.
 */
package com.valsavo.firealarmsystem.interactors

import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.OutputReaction
import com.valsavo.firealarmsystem.module.event.EventsInteractor
import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.runBlocking
import org.koin.core.component.inject

class OutputReactionsInteractor(private var id: Int, private val updateListener: ((Int) -> Unit)? = null){
    /**
     * Cached state of one output; its name is fixed when it is built.
     */
    private class ReactionImpl(override val name: String = ""): OutputReaction {
        override var eventNumber: Int? = null
        var reactionMask: Int = 0
            set(value) {
                // Any assignment, even of 0, marks the mask as loaded.
                field = value
                loadingMask = false
            }
        override var event: String = ""
        override val isActiveWithoutFire get() = (reactionMask and MASK_NO_FIRE) != 0
        override val isActiveByOwnFire get() = (reactionMask and MASK_OWN_FIRE) != 0
        override val isActiveByExternalFire get() = (reactionMask and MASK_EXT_FIRE) != 0
        override val isActiveByOwnEvent get() = (reactionMask and MASK_OWN_EVENT) != 0
        override val isActiveByExternalEvent get() = (reactionMask and MASK_EXT_EVENT) != 0

        // stays true until a reaction mask has been assigned
        var loadingMask = true
        /**
         * Loading until the event register has been read and a mask has been assigned.
         */
        val isLoading get() = eventNumber == null || loadingMask
    }

    companion object {
        /**
         * Must match the 21 entries in names; update also indexes config.cfg.eventOut from 0 to
         * 20.
         */
        const val SIZE = 21
        /**
         * Bits of the mode register. For example, 0b01010 means active by own fire and by own
         * event.
         */
        private const val MASK_NO_FIRE = 0b00001
        private const val MASK_OWN_FIRE = 0b00010
        private const val MASK_EXT_FIRE = 0b00100
        private const val MASK_OWN_EVENT = 0b01000
        private const val MASK_EXT_EVENT = 0b10000

        /**
         * Built in order: 2 same, 5 dry, 7 valve L1 and 7 valve L2, for 21 in total, each wrapped
         * in output_fmt.
         */
        private val names = listOf(
            FireTabApp.context.getString(R.string.same_1),
            FireTabApp.context.getString(R.string.same_2),
            FireTabApp.context.getString(R.string.dry_format, 1),
            FireTabApp.context.getString(R.string.dry_format, 2),
            FireTabApp.context.getString(R.string.dry_format, 3),
            FireTabApp.context.getString(R.string.dry_format, 4),
            FireTabApp.context.getString(R.string.dry_format, 5),
            FireTabApp.context.getString(R.string.valve_l1_i, 1),
            FireTabApp.context.getString(R.string.valve_l1_i, 2),
            FireTabApp.context.getString(R.string.valve_l1_i, 3),
            FireTabApp.context.getString(R.string.valve_l1_i, 4),
            FireTabApp.context.getString(R.string.valve_l1_i, 5),
            FireTabApp.context.getString(R.string.valve_l1_i, 6),
            FireTabApp.context.getString(R.string.valve_l1_i, 7),
            FireTabApp.context.getString(R.string.valve_l2_i, 1),
            FireTabApp.context.getString(R.string.valve_l2_i, 2),
            FireTabApp.context.getString(R.string.valve_l2_i, 3),
            FireTabApp.context.getString(R.string.valve_l2_i, 4),
            FireTabApp.context.getString(R.string.valve_l2_i, 5),
            FireTabApp.context.getString(R.string.valve_l2_i, 6),
            FireTabApp.context.getString(R.string.valve_l2_i, 7)
        ).map {
            FireTabApp.context.getString(R.string.output_fmt, it)
        }
    }

    private val alarmSystem by Di.inject<AlarmSystem>()
    private val eventInteractor = EventsInteractor()
    private val outputs = Array(SIZE) { ReactionImpl(names[it]) }

    private var loading = true
    fun get(i: Int): OutputReaction? = outputs.getOrNull(i)
    fun getAll(): List<OutputReaction> = outputs.toList()
    /**
     * Blocks the calling thread. If the config or socket is missing, it returns without notifying
     * the listener.
     */
    fun update() = runBlocking {
        val stick = AlarmSystem.stickFromComplexId(id)
        val afc = AlarmSystem.afcFromComplexId(id)
        val config = alarmSystem.getConfig(stick) ?: return@runBlocking
        val ws = alarmSystem.getCanEthWebSocket(stick) ?: return@runBlocking
        outputs.forEachIndexed { i, output ->
            val out = config.cfg.eventOut[i]
            (ws.read(afc, out.mode.register) as? Number)?.let { output.reactionMask = it.toInt() }
            (ws.read(afc, out.evt.register) as? Number)?.let { output.eventNumber = it.toInt() }
            // Event 0 means not set. Otherwise numbers are 1-based, so 5 looks up index 4 and
            // waits for the first name emitted. A null number gives an empty string.
            output.event = output.eventNumber?.let { if (it == 0) FireTabApp.context.getString(R.string.not_set)
                else eventInteractor.getName(id, it - 1).blockingFirst().first } ?: ""
        }
        // Loading stays true while any output still lacks either register.
        loading = outputs.any { it.isLoading }
        // -1 tells the listener that the whole list changed.
        updateListener?.invoke(-1)
    }

    /**
     * Valid indices are 0 to 20.
     */
    private fun wrongRange(i: Int) = i < 0 || i >= SIZE

    suspend fun writeReactionEvent(i: Int, value: Int) {
        if (wrongRange(i)) return
        val stick = AlarmSystem.stickFromComplexId(id)
        val afc = AlarmSystem.afcFromComplexId(id)
        val config = alarmSystem.getConfig(stick) ?: return
        (config.cfg.eventOut[i] as Config.Cfg.EventOut).run {
            // The cache changes only after write returns; if write throws, the cached number stays
            // as it was.
            alarmSystem.write(stick, afc, evt, value)
            outputs[i].eventNumber = value
            updateListener?.invoke(i)
        }
    }

    suspend fun writeReactionWithoutFire(i: Int, value: Boolean) {
        writeReactionMask(i, value, MASK_NO_FIRE)
    }

    suspend fun writeReactionOwnFire(i: Int, value: Boolean) {
        writeReactionMask(i, value, MASK_OWN_FIRE)
    }

    suspend fun writeReactionExtFire(i: Int, value: Boolean) {
        writeReactionMask(i, value, MASK_EXT_FIRE)
    }

    suspend fun writeReactionOwnEvent(i: Int, value: Boolean) {
        writeReactionMask(i, value, MASK_OWN_EVENT)
    }

    suspend fun writeReactionExtEvent(i: Int, value: Boolean) {
        writeReactionMask(i, value, MASK_EXT_EVENT)
    }

    private suspend fun writeReactionMask(i: Int, value: Boolean, mask: Int) {
        if(wrongRange(i)) return
        val stick = AlarmSystem.stickFromComplexId(id)
        val afc = AlarmSystem.afcFromComplexId(id)
        // Clears the bit, then sets it if value is true. For example, mask 0b00011 with OWN_FIRE
        // cleared gives 0b00001; setting EXT_FIRE then gives 0b00101.
        val newMask = (outputs[i].reactionMask and mask.inv()) or (if (value) mask else 0)
        val config = alarmSystem.getConfig(stick) ?: return
        (config.cfg.eventOut[i] as Config.Cfg.EventOut).run {
            alarmSystem.write(stick, afc, mode, newMask)
            // The setter also clears loadingMask. Unlike event writes, this does not notify the
            // listener.
            outputs[i].reactionMask = newMask
        }
    }

    /**
     * Reflects only the last update; the write methods do not recompute it.
     */
    val isLoading get() = loading
}

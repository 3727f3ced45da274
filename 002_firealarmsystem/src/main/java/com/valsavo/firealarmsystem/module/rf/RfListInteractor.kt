/*
 * Reads the RF devices on one CAN bus of a controller by fetching the controller's config from
 * AlarmSystem and then running many reads in parallel. Slot lists come from masks that arrive as
 * string segments. mask() joins the segments after passing each one through MaskReverser, and
 * getSlotsFromMask() turns each '1' position into a slot index. readRf() and readRfGroup() build
 * one record from several concurrent field reads. The public list functions start either from the
 * active slots or from the union of diversion and fire slots.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.data.entities.RF
import com.valsavo.firealarmsystem.data.entities.RfGroup
import com.valsavo.firealarmsystem.ui.afc.main.RFAdapter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class RfListInteractor(
    internal val alarmSystem: AlarmSystem
) {
    /**
     * Slots whose device cannot be read are dropped by mapNotNull, so the result can be shorter
     * than the slot list. The map reads one slot after another, not in parallel.
     */
    fun getRfList(canEthId: Int, can: Int): Flow<List<RF>> = getActiveRfSlots(canEthId, can)
        .map { slots -> slots.mapNotNull { slot -> readRf(canEthId, can, slot) } }

    /**
     * This is a cold flow that emits a single list. Each new collection reads the masks again.
     */
    fun getActiveRfSlots(canEthId: Int, can: Int): Flow<List<Int>> = flow {
        val slots = activeSlots(canEthId, can)
        emit(slots)
    }

    /**
     * Both names are read at the same time. The result is null if there is no config or if either
     * name is null.
     */
    suspend fun readRfGroup(canEthId: Int, can: Int, slot: Int): RfGroup? = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope null
        val groups = config.cfg.rf.groups[slot]

        val name1 = async { readRfGroupName1(canEthId, can, groups) }
        val name2 = async { readRfGroupName2(canEthId, can, groups) }

        RfGroup(
            slot,
            name1.await() ?: return@coroutineScope null,
            name2.await() ?: return@coroutineScope null
        )
    }

    /**
     * The config lookup sits outside the try block. Inside it, all eight fields are read at the
     * same time. Every field except group is required, so any null among them makes the whole
     * device null.
     */
    suspend fun readRf(canEthId: Int, can: Int, slot: Int): RF? = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope null
        try {
            val dev = config.cfg.rf.dev[slot]
            val devInfo = config.inf.rf.dev[slot]

            val serial = async { readRfSerial(canEthId, can, dev) }
            val type = async { readRfType(canEthId, can, dev) }
            val off = async { readRfOff(canEthId, can, dev) }
            val group = async { readRfGroup(canEthId, can, dev) }
            val name1 = async { readRfName1(canEthId, can, dev) }
            val name2 = async { readRfName2(canEthId, can, dev) }
            val state = async { readRfState(canEthId, can, devInfo) }
            val error = async { readRfError(canEthId, can, devInfo) }

            RF(
                id = serial.await() ?: return@coroutineScope null,
                type = type.await() ?: return@coroutineScope null,
                off = off.await() ?: return@coroutineScope null,
                // a group number of zero or less means the device has no group
                group = group.await()?.takeIf { it > 0 },
                name1 = name1.await() ?: return@coroutineScope null,
                name2 = name2.await() ?: return@coroutineScope null,
                state = state.await() ?: return@coroutineScope null,
                error = error.await() ?: return@coroutineScope null,
                slot = slot
            )
        } catch (e: IndexOutOfBoundsException) {
            // A slot past the end of either device list means there is no device there, so it
            // returns null without logging.
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * distinct() keeps the first occurrence of each slot, so diversion slots come first. For
     * example, diversion [2, 5] and fire [5, 7] give [2, 5, 7].
     */
    suspend fun fireDiversionGroupedRfs(canEthId: Int, can: Int): List<RFAdapter.RfGroup> = coroutineScope {
        val diversionSlots = diversionSlots(canEthId, can)
        val fireSlots = fireSlots(canEthId, can)
        // A slot that is both disabled and on fire appears once.
        slotsRfs((diversionSlots + fireSlots).distinct(), canEthId, can)
    }

    suspend fun allGroupedRfs(canEthId: Int, can: Int): List<RFAdapter.RfGroup> = coroutineScope {
        slotsRfs(activeSlots(canEthId, can), canEthId, can)
    }

    /**
     * The segments of each list are read at the same time. Fire and logic slots each form their
     * own mask, and a null mask adds no slots.
     */
    private suspend fun fireSlots(canEthId: Int, can: Int): List<Int> = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()

        val fireMask = mask(*config.inf.rf.fire1List.map {
            async { readFireSlots1Mask(canEthId, can, it) }
        }.awaitAll().toTypedArray())

        val logicMask = mask(*config.inf.rf.fire2List.map {
            async { readFireSlots2Mask(canEthId, can, it) }
        }.awaitAll().toTypedArray())

        val fireSlots = fireMask?.getSlotsFromMask() ?: emptyList()
        val logicSlots = logicMask?.getSlotsFromMask() ?: emptyList()

        (fireSlots + logicSlots).distinct()
    }

    /**
     * Returns an empty list when there is no config or when the joined mask is null.
     */
    private suspend fun diversionSlots(canEthId: Int, can: Int): List<Int> = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()
        val disabledListMask = mask(*config.inf.rf.disabledList.map {
            async { readDiversionSlotsUsedMask(canEthId, can, it) }
        }.awaitAll().toTypedArray())
        disabledListMask?.getSlotsFromMask() ?: emptyList()
    }

    /**
     * Returns an empty list when there is no config or when any segment other than the last one is
     * missing.
     */
    private suspend fun activeSlots(canEthId: Int, can: Int): List<Int> = coroutineScope {
        val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()
        val usedListMask = mask(*config.inf.rf.usedList.map {
            async { readActiveSlotsUsedMask(canEthId, can, it) }
        }.awaitAll().toTypedArray())
        usedListMask?.getSlotsFromMask()
            ?: emptyList()
    }

    /** Returns the positions of all '1' characters in the mask. */
    private fun String.getSlotsFromMask(): List<Int> {
        // For example, "0101" gives [1, 3], and an empty string gives an empty list.
        return mapIndexedNotNull { index, char ->
            if (char == '1') {
                index
            } else {
                null
            }
        }
    }

    /**
     * A null segment before the last makes the whole mask null, as later slot positions would
     * otherwise move down; a null last segment is dropped before joining.
     */
    private fun mask(vararg masks: String?) =
        if (masks.dropLast(1).any { it == null }) null
        else masks.filterNotNull()
            .joinToString(separator = "") { MaskReverser(it) }
}

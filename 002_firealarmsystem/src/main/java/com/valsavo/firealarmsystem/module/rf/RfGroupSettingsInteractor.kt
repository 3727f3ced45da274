/*
 * Reads and writes the settings of one RF group on a fire alarm panel through AlarmSystem. Every
 * register address comes from the config that requireConfig returns for canEthId, picked by group
 * slot. Reads start all register reads at once with async inside coroutineScope and then await
 * them. Setters switch to Dispatchers.IO and write one register each, except the name, which spans
 * two registers: cfg.name and cfg.name.next. The reaction block is kept on the panel as a bit mask
 * and is turned into a Boolean on the way back.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.protocol.register.next
import com.valsavo.firealarmsystem.utils.combineNullableName
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class RfGroupSettingsInteractor(internal val alarmSystem: AlarmSystem) {
    /**
     * Awaits the reads in field order, and the first null makes the whole result null. The scope
     * still waits for the remaining reads to finish before it returns.
     */
    suspend fun readRfGroupSettings(canEthId: Int, can: Int, slot: Int): RfGroupSettings? = coroutineScope {
        val cfg = alarmSystem.requireConfig(canEthId).cfg.rf.groups[slot]
        val name1 = async { alarmSystem.read<String>(canEthId, can, cfg.name) }
        val name2 = async { alarmSystem.read<String>(canEthId, can, cfg.name.next) }
        val evtFire1 = async { alarmSystem.read<Int>(canEthId, can, cfg.evtFire1) }
        val evtFire2 = async { alarmSystem.read<Int>(canEthId, can, cfg.evtFire2) }
        val evtFault = async { alarmSystem.read<Int>(canEthId, can, cfg.evtFault) }
        val fire2From2RF = async { alarmSystem.read<Boolean>(canEthId, can, cfg.fire2From2RF) }
        val fire1ToFire2Time = async { alarmSystem.read<Int>(canEthId, can, cfg.fire1ToFire2Time) }
        val reactionBlock = async { alarmSystem.read<Int>(canEthId, can, cfg.reactionBlock) }
        return@coroutineScope RfGroupSettings(
            slot = slot,
            name1 = name1.await() ?: return@coroutineScope null,
            name2 = name2.await() ?: return@coroutineScope null,
            eventFire1 = evtFire1.await() ?: return@coroutineScope null,
            eventFire2 = evtFire2.await() ?: return@coroutineScope null,
            eventFault = evtFault.await() ?: return@coroutineScope null,
            allowFire2ManySensors = fire2From2RF.await() ?: return@coroutineScope null,
            fire1ToFire2Time = fire1ToFire2Time.await() ?: return@coroutineScope null,
            blockReactions = isBlockReactions(reactionBlock.await() ?: return@coroutineScope null),
        )
    }

    /**
     * Unlike readRfGroupSettings, a null half does not fail here; both halves are handed to
     * combineNullableName as they are.
     */
    suspend fun getName(canEthId: Int, can: Int, groupId: Int): String? = coroutineScope {
        val cfg = alarmSystem.requireConfig(canEthId).cfg.rf.groups[groupId]
        val name1 = async { alarmSystem.read<String>(canEthId, can, cfg.name) }
        val name2 = async { alarmSystem.read<String>(canEthId, can, cfg.name.next) }
        return@coroutineScope combineNullableName(name1.await(), name2.await())
    }

    /**
     * Each setter below resolves the register from the current config and writes the caller's
     * value unchanged, with no range check.
     */
    suspend fun setFaultEvent(canEthId: Int, can: Int, groupId: Int, eventId: Int): Unit = withContext(Dispatchers.IO) {
        val cfg = alarmSystem.requireConfig(canEthId).cfg.rf.groups[groupId]
        alarmSystem.write(canEthId, can, cfg.evtFault, eventId)
    }

    suspend fun setFire1Event(canEthId: Int, can: Int, groupId: Int, eventId: Int): Unit = withContext(Dispatchers.IO) {
        val cfg = alarmSystem.requireConfig(canEthId).cfg.rf.groups[groupId]
        alarmSystem.write(canEthId, can, cfg.evtFire1, eventId)
    }

    suspend fun setFire2Event(canEthId: Int, can: Int, groupId: Int, eventId: Int): Unit = withContext(Dispatchers.IO) {
        val cfg = alarmSystem.requireConfig(canEthId).cfg.rf.groups[groupId]
        alarmSystem.write(canEthId, can, cfg.evtFire2, eventId)
    }

    suspend fun setAllowFire2ManySensors(canEthId: Int, can: Int, groupId: Int, enabled: Boolean): Unit =
        withContext(Dispatchers.IO) {
            val cfg = alarmSystem.requireConfig(canEthId).cfg.rf.groups[groupId]
            alarmSystem.write(canEthId, can, cfg.fire2From2RF, enabled)
        }

    suspend fun setF1ToF2Value(canEthId: Int, can: Int, groupId: Int, value: Int): Unit =
        withContext(Dispatchers.IO) {
            val cfg = alarmSystem.requireConfig(canEthId).cfg.rf.groups[groupId]
            alarmSystem.write(canEthId, can, cfg.fire1ToFire2Time, value)
        }

    /**
     * Writing true stores 511. On reading back, any nonzero low nine bits count as blocked, so a
     * mask with only some bits set is shown as blocked until this overwrites it with all or none.
     */
    suspend fun setBlockReactions(canEthId: Int, can: Int, groupId: Int, enabled: Boolean): Unit =
        withContext(Dispatchers.IO) {
            val cfg = alarmSystem.requireConfig(canEthId).cfg.rf.groups[groupId]
            // All nine reaction bits set, or none
            alarmSystem.write(canEthId, can, cfg.reactionBlock, if (enabled) 0b111111111 else 0)
        }

    suspend fun setGroupName(canEthId: Int, can: Int, groupId: Int, newName: String): Unit = withContext(Dispatchers.IO) {
        val cfg = alarmSystem.requireConfig(canEthId).cfg.rf.groups[groupId]
        // The name is stored in two registers: the first 8 characters and the rest
        val name1 = if (newName.length > 8) newName.substring(0, 8) else newName
        val name2 = if (newName.length > 8) newName.substring(8, newName.length) else ""
        alarmSystem.write(canEthId, can, cfg.name, name1)
        // The two writes are separate calls, so if this one throws, the first half has already
        // been written.
        alarmSystem.write(canEthId, can, cfg.name.next, name2)
    }

    // Puts device rfId into a group: 0 is no group, otherwise the group slot plus one
    suspend fun modifyRfGroup(canEthId: Int, can: Int, rfId: Int, group: Int): Unit = withContext(Dispatchers.IO) {
        // rfId indexes the device table, not the group table, and group is written without being
        // checked.
        alarmSystem.write(canEthId, can, alarmSystem.requireConfig(canEthId).cfg.rf.dev[rfId].group, group)
    }

    // Reactions count as blocked if any of the low nine bits is set
    private fun isBlockReactions(value: Int): Boolean {
        // Gives the same answer as testing value and 0x1FF against zero.
        for (i in 0..8) {
            if (value.shr(i).and(1) == 1) {
                return true
            }
        }
        return false
    }

    data class RfGroupSettings(
        val slot: Int,
        val name1: String,
        val name2: String,
        val eventFire1: Int,
        val eventFire2: Int,
        val eventFault: Int,
        val allowFire2ManySensors: Boolean,
        val fire1ToFire2Time: Int,
        val blockReactions: Boolean
    ) {
        /**
         * Joins the halves with no separator, which undoes the split done in setGroupName.
         */
        fun getName(): String = name1 + name2
    }
}

/*
 * Reads fire input properties from a device. Each method finds the slot's register in the config
 * for canEthId, reads it at the given can address through that id's websocket, and emits the value
 * in a cold flow. If the register is not configured, there is no socket or the value has the wrong
 * type, the flow ends without emitting.
 */
package com.valsavo.firealarmsystem.module.input.fire

import com.valsavo.firealarmsystem.ws.AlarmSystem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FireInputPropertiesInteractor(
    private val alarmSystem: AlarmSystem
) {

    fun alarmResistance(
        canEthId: Int,
        can: Int,
        slot: Int,
    ) = flow<Float> {
        val regValue = alarmSystem.requireConfig(canEthId)
            .cfg.fireIn[slot].rFireValue ?: return@flow

        // The read may return a Double or a Float, and either one is turned into a Float.
        val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(
            can,
            regValue.register
        ).let {
            (it as? Double)?.toFloat() ?: it as? Float
        }

        value?.let { emit(it) }
    }

    fun normalResistance(
        canEthId: Int,
        can: Int,
        slot: Int,
    ) = flow<Float> {
        val regValue = alarmSystem.requireConfig(canEthId)
            .cfg.fireIn[slot].rOkValue ?: return@flow

        val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(
            can,
            regValue.register
        ).let {
            (it as? Double)?.toFloat() ?: it as? Float
        }

        value?.let { emit(it) }
    }


    fun fireAction(canEthId: Int, can: Int, slot: Int) = flow<InputFireAction> {
        val regValue = alarmSystem.requireConfig(canEthId).cfg.fireIn[slot].mode ?: return@flow
        val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(
            can,
            regValue.register
        ) as? Int

        // The raw number is used as an InputFireAction ordinal, so a value out of range throws.
        value?.let { emit(InputFireAction.values()[it]) }
    }

    /**
     * Reads the input's status register and emits the raw number.
     */
    fun fireState(canEthId: Int, can: Int, slot: Int) = flow<Int> {
        // Unlike the other methods, this one takes its register from the inf section, not from
        // cfg.
        val regValue = alarmSystem.requireConfig(canEthId).inf.fireIn[slot].status ?: return@flow

        val value = alarmSystem.getCanEthWebSocket(canEthId)?.read(
            can,
            regValue.register
        ) as? Int

        value?.let { emit(it) }
    }
}

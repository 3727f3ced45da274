/*
 * Keeps a local copy of the dry contact settings for the device addressed by id, which AlarmSystem
 * splits into stick and afc parts. load fills the copy from device registers, while setFunction
 * and setInversion write one register and update the copy. Each of these reports the touched
 * contact index through changeListener, and each returns quietly when no config exists for the
 * stick.
 */
package com.valsavo.firealarmsystem.module.dry

import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.ws.AlarmSystem

import org.koin.core.component.inject

class DryInteractor(
    var changeListener: ((Int) -> Unit)? = null
) {
    companion object {
        const val SIZE = 5
        private const val UPDATE_PERIOD = 30L

        /**
         * The order of this array fixes which bit in a contact's function mask selects each label.
         */
        val functions = intArrayOf(
            R.string.norm,
            R.string.fire_1_own,
            R.string.fire_1_external,
            R.string.fire_2_own,
            R.string.fire_2_external,
            R.string.fault_own,
            R.string.fault_external,
            R.string.when_grid,
            R.string.when_battery,
            R.string.when_auto_off,
            R.string.when_sound_off
        )
    }

    private val alarmSystem: AlarmSystem by Di.inject()

    /**
     * Bit i is set once contact i has been read, so all five read gives 31.
     */
    private var loadMask = 0

    var id: Int = -1
        set(value) {
            // Assigning the same id keeps the loaded data, while a different id resets every
            // contact and all load bits.
            if (value != field) {
                contacts.forEach { it.clear() }
                loadMask = 0
            }
            field = value
        }

    private val contacts = Array(SIZE) { DryContact() }

    /**
     * True once every contact has been read, one bit per contact.
     */
    val isLoad: Boolean
        get() = loadMask == 1.shl(SIZE) - 1

    /**
     * Reads the inversion mask, then each contact's function mask, reporting every contact read.
     */
    suspend fun load() {
        val canEthId = AlarmSystem.stickFromComplexId(id)
        val can = AlarmSystem.afcFromComplexId(id)
        val status = alarmSystem.getConfig(canEthId)?.cfg?.status ?: return
        val inv = alarmSystem.read<Int>(canEthId, can, status.CKInv) ?: return
        for (i in 0 until SIZE) {
            // A failed read stops the loop, which keeps the contacts already read and leaves
            // isLoad false.
            contacts[i].function = alarmSystem.read<Int>(canEthId, can, status.ck[i]) ?: return
            // An inversion mask of 5 marks contacts 0 and 2 as inverted.
            contacts[i].inversion = inv and (1 shl i) != 0
            loadMask = loadMask or (1 shl i)
            changeListener?.invoke(i)
        }
    }

    suspend fun setFunction(i: Int, function: Int) {
        val status = alarmSystem.getConfig(AlarmSystem.stickFromComplexId(id))?.cfg?.status ?: return
        alarmSystem.write(AlarmSystem.stickFromComplexId(id), AlarmSystem.afcFromComplexId(id), status.ck[i], function)
        contacts[i].function = function
        changeListener?.invoke(i)
    }

    suspend fun setInversion(i: Int, inversion: Boolean) {
        val status = alarmSystem.getConfig(AlarmSystem.stickFromComplexId(id))?.cfg?.status ?: return
        contacts[i].inversion = inversion
        // The whole mask is rebuilt from the cached flags, so the new flag must be set first;
        // contacts 1 and 3 inverted give 10.
        val inv = contacts.foldIndexed(0) { n, acc, c -> if (c.inversion) acc or (1 shl n) else acc }
        alarmSystem.write(AlarmSystem.stickFromComplexId(id), AlarmSystem.afcFromComplexId(id), status.CKInv, inv)
        changeListener?.invoke(i)
    }


    /**
     * An index outside 0 until SIZE throws.
     */
    fun get(i: Int) = contacts[i]
}

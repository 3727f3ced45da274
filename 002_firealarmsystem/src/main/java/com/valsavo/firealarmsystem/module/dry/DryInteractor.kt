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

    private var loadMask = 0

    var id: Int = -1
        set(value) {
            // A different id clears every contact so the previous device's settings never linger;
            // setting the same id keeps them.
            if (value != field) contacts.forEach { it.clear() }
            field = value
        }

    private val contacts = Array(SIZE) { DryContact() }

    /**
     * True only when the low six bits are all set, so loadMask must equal 63.
     */
    val isLoad: Boolean
        get() = loadMask == 1.shl(6) - 1


    /**
     * Throws for i outside 0 until SIZE.
     */
    fun get(i: Int) = contacts[i]
}

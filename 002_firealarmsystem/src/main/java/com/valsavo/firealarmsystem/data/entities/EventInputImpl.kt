/*
 * Mutable EventInput implementation whose fields all start null; stateStr turns the state and
 * fault codes into localized text through the app context, and isLoading is true while any field
 * is still null.
 */
package com.valsavo.firealarmsystem.data.entities

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R

data class EventInputImpl(
    var state: Int? = null,
    var fault: Int? = null,
    override var rMin: Float? = null,
    override var rMax: Float? = null,
    override var e1: Int? = null,
    override var r1Min: Float? = null,
    override var r1Max: Float? = null,
    override var e2: Int? = null,
    override var r2Min: Float? = null,
    override var r2Max: Float? = null,
    override var e3: Int? = null,
    override var r3Min: Float? = null,
    override var r3Max: Float? = null
) : EventInput() {

    /**
     * A null fault counts as no fault, just like 0.
     */
    override val isFault: Boolean
        get() = fault != null && fault != 0

    override fun stateStr(): String {
        // State is checked before fault, so state 0 with fault 1 still reads inactive; a null or
        // out-of-range state falls through to fault codes 1 to 3, else empty text.
        return when {
            state == 0 -> FireTabApp.context.getString(R.string.inactive)
            state in 1..3 -> FireTabApp.context.getString(R.string.active_r_i, state)
            fault == 1 -> FireTabApp.context.getString(R.string.fault_break)
            fault == 2 -> FireTabApp.context.getString(R.string.fault_circuit)
            fault == 3 -> FireTabApp.context.getString(R.string.fault_resistance)
            else -> ""
        }
    }

    fun isLoading(): Boolean {
        return state == null || fault == null || rMin == null || rMax == null || r1Min == null || r1Max == null || e1 == null || r2Min == null || r2Max == null || e2 == null || r3Min == null || r3Max == null || e3 == null
    }

}

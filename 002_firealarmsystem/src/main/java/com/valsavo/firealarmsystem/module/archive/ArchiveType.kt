/*
 * Maps numeric archive event type codes to localized titles. The codes are the consecutive
 * integers 0 to 12. getTitleFromType reads the matching string resource through FireTabApp.context
 * and returns an empty string for any code outside that set.
 */
package com.valsavo.firealarmsystem.module.archive

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R

object ArchiveType {

    const val TYPE_NO_CONNECTION = 0
    const val TYPE_FIRE1 = 1
    const val TYPE_FIRE2 = 2
    const val TYPE_FAULT = 3
    const val TYPE_FAULT_RF = 4
    const val TYPE_FAULT_SAME = 5
    const val TYPE_FAULT_INPUT = 6
    const val TYPE_FAULT_VALVE = 7
    const val TYPE_FAULT_MAIN_POWER = 8
    const val TYPE_FAULT_RESERVE_POWER = 9
    const val TYPE_FAULT_RF_RETRANSLATION = 10
    const val TYPE_ARM_ON = 11
    const val TYPE_ARM_OFF = 12

    /**
     * The string is fetched from the context's resources on every call, so FireTabApp.context must
     * be available before any title is requested.
     */
    fun getTitleFromType(type: Int): String {
        return when (type) {
            TYPE_NO_CONNECTION -> FireTabApp.context.getString(R.string.no_connection)
            TYPE_FIRE1 -> FireTabApp.context.getString(R.string.state_f1)
            TYPE_FIRE2 -> FireTabApp.context.getString(R.string.state_f2)
            TYPE_FAULT -> FireTabApp.context.getString(R.string.general_fault)
            TYPE_FAULT_RF -> FireTabApp.context.getString(R.string.state_fault_rf)
            TYPE_FAULT_SAME -> FireTabApp.context.getString(R.string.state_fault_same)
            TYPE_FAULT_INPUT -> FireTabApp.context.getString(R.string.state_fault_input)
            TYPE_FAULT_VALVE -> FireTabApp.context.getString(R.string.state_fault_valve)
            TYPE_FAULT_MAIN_POWER -> FireTabApp.context.getString(R.string.main_power_fault)
            TYPE_FAULT_RESERVE_POWER -> FireTabApp.context.getString(R.string.reserve_power_fault)
            TYPE_FAULT_RF_RETRANSLATION -> FireTabApp.context.getString(R.string.fault_rf_retranslators)
            TYPE_ARM_ON -> FireTabApp.context.getString(R.string.arm_start_event_title)
            TYPE_ARM_OFF -> FireTabApp.context.getString(R.string.arm_stop_event_title)
            else -> ""
        }
    }
}

/*
 * Defines the stored alert row for an AFC device element and turns packed alert type codes into
 * display text. A type code keeps the alert kind in its low byte and an element number in the bits
 * above. typeForN packs the two parts and clearType and clearNumber split them again.
 * getMessageByType switches on the kind and builds a string from the application context, using
 * the fault tables for the fault code.
 */
package com.valsavo.firealarmsystem.data.room.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.module.valve.ValveConstants
import com.valsavo.firealarmsystem.ws.AlarmSystem

/**
 * A row is keyed by afc, dig and type together, so one element holds at most one alert of each
 * packed type. The afc and dig pair must match an AFC row's serial and address, and deleting that
 * AFC row deletes its alerts.
 */
@Entity(
    tableName = Alert.TABLE_NAME,
    primaryKeys = [Alert.COLUMN_AFC, Alert.COLUMN_DIG, Alert.COLUMN_TYPE],
    foreignKeys = [ForeignKey(
        entity = AFC::class,
        parentColumns = [AFC.COLUMN_SERIAL, AFC.COLUMN_ADDRESS],
        childColumns = [Alert.COLUMN_AFC, Alert.COLUMN_DIG],
        onDelete = ForeignKey.CASCADE
    )]
)
data class Alert(
    var name: String,
    var afc: Long,
    val dig: Int,
    val time: Long,
    val type: Int,
    val sound: Boolean = true,
) {
    /**
     * Identifies the device element from afc and dig through AlarmSystem.uniqueId; type is not
     * part of it, so alerts of different types on one element share it.
     */
    fun uid(): Long {
        return AlarmSystem.uniqueId(afc, dig)
    }

    /**
     * Built only from type and the low 32 bits of afc, which keeps it consistent with equals; for
     * example, type 1 with afc 5 hashes to 4.
     */
    override fun hashCode(): Int {
        return type.xor(afc.toInt())
    }

    /**
     * Equality ignores dig, name, time and sound, so alerts of the same type on different elements
     * of one AFC compare equal in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Alert) {
            return other.afc == afc && other.type == type
        }
        return false
    }

    companion object {
        const val TABLE_NAME = "Alerts"

        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_AFC = "afc"
        const val COLUMN_DIG = "dig"
        const val COLUMN_TIME = "time"
        const val COLUMN_TYPE = "type"
        const val COLUMN_SOUND = "sound"

        const val TYPE_NO_CONNECTION = 0
        const val TYPE_FIRE1 = 1
        const val TYPE_FIRE2 = 2
        const val TYPE_FAULT = 3
        const val TYPE_FAULT_RF = 4
        const val TYPE_FAULT_SOUE = 5
        const val TYPE_FAULT_INPUT = 6
        const val TYPE_FAULT_VALVE = 7
        const val TYPE_FAULT_MAIN_POWER = 8
        const val TYPE_FAULT_RESERVE_POWER = 9
        const val TYPE_FAULT_RF_RETRANSLATION = 10
        const val TYPE_AWP_ON = 11
        const val TYPE_AWP_OFF = 12

        private val O_ERROR = intArrayOf(
            R.string.fault_none,
            R.string.fault_break,
            R.string.fault_circuit,
            R.string.fault_resistance
        )

        private val I_ERROR = intArrayOf(
            R.string.fault_none,
            R.string.fault_break,
            R.string.fault_circuit,
            R.string.fault_resistance
        )

        private val RF_ERROR = intArrayOf(
            R.string.fault_none,
            R.string.fault_battery_main,
            R.string.fault_battery_reserve,
            R.string.fault_penetration,
            R.string.fault_data,
            R.string.fault_no_connection
        )

        private val IMPORTANT_ALERT_TYPES = listOf(TYPE_FIRE1, TYPE_FIRE2)

        fun getMessageByType(
            type: Int,
            fault: Int = 0,
            name: String? = null
        ): String {
            // Only the low byte selects the case, and any kind not listed returns an empty string.
            return when (clearType(type)) {
                TYPE_FIRE1 -> FireTabApp.context.getString(R.string.state_f1)

                TYPE_FIRE2 -> FireTabApp.context.getString(R.string.state_f2)

                TYPE_FAULT -> FireTabApp.context.getString(R.string.general_fault)

                TYPE_FAULT_RF -> FireTabApp.context.getString(R.string.state_fault_rf)


                TYPE_FAULT_SOUE -> clearNumber(type)
                    .plus(1)
                    .let { nn ->
                        if (fault > 0) FireTabApp.context.getString(R.string.state_fault_same_i_fmt, nn, FireTabApp.context.getString(O_ERROR[fault]))
                        else FireTabApp.context.getString(R.string.state_fault_same_i, nn)
                    }

                // The element number is shown one-based: type 518 (6 or 2 shl 8) splits into kind
                // 6 and number 2 and is displayed as 3. A fault of 0 gives the message without
                // fault text.
                TYPE_FAULT_INPUT -> clearNumber(type)
                    .plus(1)
                    .let { nn ->
                        if (fault > 0) FireTabApp.context.getString(R.string.state_fault_input_i_fmt, nn, FireTabApp.context.getString(I_ERROR[fault]))
                        else FireTabApp.context.getString(R.string.state_fault_input_i, nn)
                    }

                TYPE_FAULT_VALVE -> {
                    // A given name takes priority over the one-based element number.
                    val valveNumOrName = name ?: run {
                        val nameN = type.shr(8) + 1
                        nameN.toString()
                    }

                    if (fault > 0) {
                        // If the valveErrors lookup or the formatting fails, for example for a
                        // fault code outside that table, this returns a fixed literal instead of
                        // throwing.
                        runCatching {
                            FireTabApp.context.getString(
                                R.string.state_fault_valve_i_fmt, valveNumOrName,
                                FireTabApp.context.getString(ValveConstants.valveErrors[fault])
                            )
                        }.getOrElse { "Неизвестная неисправность" }
                    } else {
                        FireTabApp.context.getString(R.string.state_fault_valve_i, valveNumOrName)
                    }
                }

                TYPE_FAULT_MAIN_POWER -> FireTabApp.context.getString(R.string.main_power_fault)

                TYPE_FAULT_RESERVE_POWER -> FireTabApp.context.getString(R.string.reserve_power_fault)

                // Unlike the input and SOUE cases, the number is passed as is, without adding one.
                TYPE_FAULT_RF_RETRANSLATION -> clearNumber(type)
                    .let { i ->
                        FireTabApp.context.getString(R.string.fault_rf_retranslator_i, i)
                    }

                TYPE_NO_CONNECTION -> FireTabApp.context.getString(R.string.no_connection)

                else -> ""
            }
        }

        /**
         * A fault code outside RF_ERROR falls back to the generic RF fault text.
         */
        fun getRfFaultMessage(name: String, fault: Int = 0): String {
            return "$name: ${FireTabApp.context.getString(RF_ERROR.getOrNull(fault) ?: R.string.state_fault_rf)}"
        }

        /**
         * The full value is compared, so a fire type that carries an element number above the low
         * byte also counts as a warning.
         */
        fun isWarningType(type: Int): Boolean {
            return IMPORTANT_ALERT_TYPES.contains(type).not()
        }

        // The low byte of a type holds the alert type, the higher bits hold the element number
        fun clearNumber(type: Int): Int {
            return type.shr(8)
        }

        fun clearType(type: Int): Int {
            return type.and(0b11111111)
        }

        /**
         * Expects type to fit in the low byte; for example, typeForN(TYPE_FAULT_VALVE, 3) is 7 or
         * 768, which is 775.
         */
        fun typeForN(type: Int, n: Int): Int {
            return type or n.shl(8)
        }
    }
}

/*
 * AlertPOJO holds one alert's display fields and renders them two ways: as a tab-separated header
 * and row through the TSV interface, and as a JSONObject built by toSaveJson. The row formats its
 * time with AlertRepository.dateFormat, while the JSON uses the companion's own formatter. The
 * JSON event text comes from string resources via FireTabApp.context, so that context must be
 * available before toSaveJson runs.
 */
package com.valsavo.firealarmsystem.data.pojo

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.room.entity.Alert
import com.valsavo.firealarmsystem.repositories.AlertRepository
import com.valsavo.firealarmsystem.utils.TSV

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

data class AlertPOJO(
    val address: String,
    val stick: Int = 0,
    val location: String?,
    val userNote: String?,
    val afc: Int = 0,
    val serial: Long = 0,
    val name: String,
    val type: Int,
    val ip: String = "",
    val time: Long,
    var stop: Long = 0,
    val sound: Boolean = false,
) : TSV {

    /**
     * The header's six columns line up in order with the six values row writes, and both lines end
     * in CRLF.
     */
    override val header: String
        get() = "ip\tадрес\tППК\tсерийный номер\tдата\tсобытие\r\n"

    // a negative serial is shown as its unsigned 32-bit value
    override val row: String
        get() = "$ip\t$address\t$location\t${
            if (serial < 0) serial.plus(4294967296) else serial
        }\t${AlertRepository.dateFormat.format(Date(time))}\t$name\r\n"

    fun toSaveJson(): JSONObject {
        return JSONObject().apply {
            put(ADDRESS, address)
            put(PPK_NAME, location)
            put(NAME, name)
            // A serial or stop of 0 counts as absent, so the key is left out instead of being
            // written as 0.
            if (serial != 0L) {
                put(PPK_SERIAL, serial)
            }
            put(DATE, dateFormat.format(Date(time)))
            if(stop != 0L) {
                put(END_DATE, dateFormat.format(Date(stop)))
            }
            put(EVENT, FireTabApp.context.getString(
                when (Alert.clearType(type)) {
                    1 -> R.string.alerts_button_fire1
                    2 -> R.string.alerts_button_fire2
                    4 -> R.string.state_fault_rf
                    6 -> R.string.state_fault_input
                    7 -> R.string.state_fault_valve
                    5 -> R.string.state_fault_same
                    else -> R.string.state_fault
                }
            ))
        }
    }

    companion object {
        /**
         * This pattern-only constructor uses the default locale and time zone.
         */
        private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")

        private const val ADDRESS = "address"
        private const val NAME = "name"
        private const val DATE = "date"
        private const val END_DATE = "end_date"
        private const val EVENT = "event"
        private const val PPK_NAME = "ppk_name"
        private const val PPK_SERIAL = "ppk_serial"
    }
}

/*
 * Turns a stored ArchiveEvent into a display row and writes it as tab-separated text. The
 * companion's from builds each field, with one branch for event types 11 and 12 and another for
 * every other type. The TSV header and row then print time, both sources and the event text in
 * that column order.
 */
package com.valsavo.firealarmsystem.ui.archive

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.defaultDateFormat
import com.valsavo.firealarmsystem.data.room.entity.Alert
import com.valsavo.firealarmsystem.data.room.entity.ArchiveEvent
import com.valsavo.firealarmsystem.module.archive.ArchiveType
import com.valsavo.firealarmsystem.utils.TSV
import java.util.Date

data class UiArchiveEvent(
    val time: Long,
    val source1: String,
    val source2: String,
    val event: String,
    val type: Int,
    val stickId: Int?,
    val ppkId: Int?
) : TSV {

    /**
     * Four tab-separated columns ending in CRLF, so row must keep the same column order and count.
     */
    override val header: String
        get() = "Дата\tРА\tППК\tСобытие\r\n"
    /**
     * time is read as epoch milliseconds through Date and formatted with the shared
     * defaultDateFormat.
     */
    override val row: String
        get() = "${defaultDateFormat.format(Date(time))}\t" +
                "$source1\t" +
                "$source2\t" +
                "$event\r\n"

    companion object {
        fun from(event: ArchiveEvent): UiArchiveEvent {
            return UiArchiveEvent(
                time = event.time,
                source1 = if (event.type in 11..12) "APM"
                else "${event.ethCanIp} | ${event.ethCanName}",
                source2 = if (event.type in 11..12) {
                    // A null app version becomes an empty cell.
                    event.appVersion ?: ""
                } else {
                    // A null ppkSerial makes !! throw, so the catch shows the name with the raw
                    // serial instead.
                    try {
                        // A serial that is negative as a 32-bit value is shown as unsigned
                        "${event.ppkName} (${if (event.ppkSerial!!.toInt() < 0) event.ppkSerial!! + Integer.MAX_VALUE + Integer.MAX_VALUE + 2 else event.ppkSerial})"
                    } catch (e: Exception) {
                        "${event.ppkName} (${event.ppkSerial})"
                    }
                },
                event = if (event.type in 11..12) {
                    // Types 11 and 12 use ArchiveType titles, and other types use Alert messages,
                    // with the fixed suffix appended when the event is resolved.
                    ArchiveType.getTitleFromType(event.type)
                } else if (event.isResolved) {
                    "${Alert.getMessageByType(event.type)}${FireTabApp.context.getString(R.string.fixed)}"
                } else {
                    Alert.getMessageByType(event.type)
                },
                type = event.type,
                stickId = event.ethCanId,
                ppkId = event.ppkId
            )
        }
    }
}

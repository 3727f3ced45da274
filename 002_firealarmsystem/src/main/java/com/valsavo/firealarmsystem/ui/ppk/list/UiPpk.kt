/*
 * Holds one PPK row for display and for tab-separated export and import through TSV, where header
 * and row build the text and fromRow parses it back.
 */
package com.valsavo.firealarmsystem.ui.ppk.list

import com.valsavo.firealarmsystem.defaultDateFormat
import com.valsavo.firealarmsystem.utils.TSV
import java.util.Date

data class UiPpk(
    val ppkId: Int,
    val canId: Int,
    val ppkName: String,
    val ppkSerial: Long,
    val ppkLastSeen: Long,
    val isRegistered: Boolean,
    val isOnline: Boolean) : TSV {

    override val header: String get() = "ППК ID\tCAN ID\tИмя ППК\tСерийный номер ППК\tПоследняя активность\tРегистрация\r\n"

    override val row: String get() {
        // Negative serials are written as unsigned 32-bit values, so -1 becomes 4294967295.
        val serial = if (ppkSerial < 0) {
            ppkSerial + (1L shl 32)
        } else {
            ppkSerial
        }

        return "$ppkId\t$canId\t$ppkName\t$serial\t${defaultDateFormat.format(Date(ppkLastSeen))}\t$isRegistered\r\n"
    }

    companion object {
        /**
         * Expects the six columns in export order, and a missing or non-numeric field throws;
         * isOnline always comes back false.
         */
        fun fromRow(row: List<String>): UiPpk {
            return UiPpk(
                row[0].toInt(),
                row[1].toInt(),
                row[2],
                // Exported as unsigned 32 bits; read back to the signed form the rows are stored in.
                row[3].toLong().toInt().toLong(),
                defaultDateFormat.parse(row[4]).time,
                row[5].toBoolean(),
                false
            )
        }
    }

}

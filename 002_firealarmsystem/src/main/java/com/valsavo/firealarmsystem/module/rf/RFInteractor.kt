/*
 * Maps a device type code to a display label, and holds a fixed table of 64 RF entries that getRfs
 * hands out as a one-shot stream. typeText picks a string resource from the low seven bits of the
 * code. It then wraps that label in the wired resource when the code is 128 or more.
 */
package com.valsavo.firealarmsystem.module.rf

import android.content.Context
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.RF
import io.reactivex.Flowable

class RFInteractor(private var id: Int) {
    companion object {
        private const val UPDATE_CHECK_PERIOD = 7L
        /**
         * Number of RF entries; their ids run from 0 to SIZE - 1.
         */
        const val SIZE = 64
        fun typeText(complexType: Int, context: Context): String {
            // Masking with 0x7F drops bit 7, so codes 129 and 1 select the same label; the code's
            // size is checked separately at the return.
            val t = complexType and 0x7F
            // Several codes share one label. A code with no branch falls back to its masked number
            // as text, so 10 gives "10".
            val text = when (t) {
                1, 36, 49, 67 -> context.getString(R.string.rf_1)
                2, 32, 33, 45, 46, 59, 71 -> context.getString(R.string.rf_2)
                3, 8, 31, 40, 53 -> context.getString(R.string.rf_3)
                4, 11, 12 -> context.getString(R.string.rf_4)
                5 -> context.getString(R.string.rf_5)
                6 -> context.getString(R.string.rf_6)
                7, 34, 35, 47, 48, 60, 73, 78 -> context.getString(R.string.rf_7)
                9 -> context.getString(R.string.rf_9)
                15 -> context.getString(R.string.rf_15)
                16 -> context.getString(R.string.rf_16)
                17 -> context.getString(R.string.rf_17)
                20, 37, 50, 68 -> context.getString(R.string.rf_20)
                21, 38, 51, 69 -> context.getString(R.string.rf_21)
                22, 39, 52, 70 -> context.getString(R.string.rf_22)
                25 -> context.getString(R.string.rf_25)
                26, 57 -> context.getString(R.string.rf_26)
                27, 43, 54 -> context.getString(R.string.rf_27)
                28, 55 -> context.getString(R.string.rf_28)
                29, 56 -> context.getString(R.string.rf_29)
                30, 58 -> context.getString(R.string.rf_30)
                41 -> context.getString(R.string.rf_41)
                42 -> context.getString(R.string.rf_42)
                44 -> context.getString(R.string.rf_44)
                62 -> context.getString(R.string.rf_62)
                63 -> context.getString(R.string.rf_63)
                64 -> context.getString(R.string.rf_64)
                65 -> context.getString(R.string.rf_65)
                66 -> context.getString(R.string.rf_66)
                72 -> context.getString(R.string.rf_72)
                74 -> context.getString(R.string.rf_74)
                75 -> context.getString(R.string.rf_75)
                76 -> context.getString(R.string.rf_76)
                77 -> context.getString(R.string.rf_77)
                79 -> context.getString(R.string.rf_79)
                else -> t.toString()
            }
            // For example, 129 gives t = 1, and the rf_1 text becomes the argument of the wired
            // format string; code 1 alone returns the rf_1 text unchanged.
            return if (complexType >= 128) context.getString(R.string.wired, text) else text
        }
    }


    /**
     * Each entry is created with its array index as id, so rfs[i].id equals i.
     */
    private val rfs = Array(SIZE) { RF(id = it) }



    /**
     * Emits one list of all SIZE entries and then completes; toList copies the array, but the RF
     * objects in it are the same instances.
     */
    fun getRfs(checkSeconds: Long = UPDATE_CHECK_PERIOD): Flowable<List<RF>> {
        return Flowable.just(rfs.toList())
    }
}

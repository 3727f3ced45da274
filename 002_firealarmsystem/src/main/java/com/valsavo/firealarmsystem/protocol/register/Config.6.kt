package com.valsavo.firealarmsystem.protocol.register

/**
 * Only a namespace for the nested data classes below; it declares no members of its own.
 */
interface Config {
    /**
     * Every field is a Register or a list of them, so equality and copy() work field by field.
     */
    data class Cfg(
        val valves: List<Valves>,
        val soue: List<Soue>,
        val status: Status
    ) {
        data class Valves(
            val mode: Register,
            val openCloseInvert: Register,
            val fireWorkTime: Register,
            val name: Register,
            val event: Register,
            val off: Off,
            val RCtl: Register,
            val on: On,
        ) {
            /**
             * Off and On hold the same six fields under the same names but stay separate types, so
             * one cannot be passed where the other is expected.
             */
            data class Off(
                val time2: Register,
                val LCtl: Register,
                val RValue: Register,
                val delay: Register,
                val LMode: Register,
                val time: Register
            )

            data class On(
                val time2: Register,
                val LCtl: Register,
                val RValue: Register,
                val delay: Register,
                val LMode: Register,
                val time: Register
            )
        }

        data class Soue(
            val modes: List<Modes>,
            val RValue: Register,
            val switchMode: Register,
            val event: Register
        ) {
            data class Modes(
                val mode: Register,
                val ton: Register,
                val delay: Register,
                val dontCheckLine: Register,
                val toff: Register
            )
        }

        /**
         * The ck list carries no size limit here.
         */
        data class Status(
            val beeperOff: Register,
            val ck: List<Register>,
            val CKInv: Register
        )
    }
}

package com.valsavo.firealarmsystem.protocol.register

interface Config {
    /**
     * Snapshot of the device's configuration registers. fwu, fireFighting and rs485 are nullable
     * and may be absent, while every other group is always present.
     */
    data class Inf(
        val backup: Backup,

        val fwu: Register?,

        val valves: List<Valves>,

        val eventIn: List<EventIn>,

        val remote: Remote,

        val fireIn: List<FireIn>,

        val arhEvent: ArhEvent,

        val rf: Rf,

        val verU32: Register,

        val fireFighting:  List<FireFighting>?,

        val pls: Pls,

        val rs485: Rs485?,

        val verCode: Register,

        val identNo: List<Register>,

        val soue: List<Soue>,

        val serialNo: Register,

        val algo: Algo,

        val status: Status
    ) {
        /**
         * Combines every property in declaration order with the 31-multiplier scheme a data class
         * would generate; a nullable property adds 0 when null. It must stay consistent with the
         * generated equals, so a new property needs a term here as well.
         */
        override fun hashCode(): Int {
            var result = backup.hashCode()
            result = 31 * result + (fwu?.hashCode() ?: 0)
            result = 31 * result + valves.hashCode()
            result = 31 * result + eventIn.hashCode()
            result = 31 * result + remote.hashCode()
            result = 31 * result + fireIn.hashCode()
            result = 31 * result + arhEvent.hashCode()
            result = 31 * result + rf.hashCode()
            result = 31 * result + verU32.hashCode()
            result = 31 * result + (fireFighting?.hashCode() ?: 0)
            result = 31 * result + pls.hashCode()
            result = 31 * result + (rs485?.hashCode() ?: 0)
            result = 31 * result + verCode.hashCode()
            result = 31 * result + identNo.hashCode()
            result = 31 * result + soue.hashCode()
            result = 31 * result + serialNo.hashCode()
            result = 31 * result + algo.hashCode()
            result = 31 * result + status.hashCode()
            return result
        }

        /**
         * Overrides the generated toString; a property added to Inf is left out of the output
         * unless it is added to this string too, and the field order follows the constructor.
         */
        override fun toString(): String {
            return "Inf(" +
                    "backup=$backup, " +
                    "fwu=$fwu, " +
                    "valves=$valves, " +
                    "eventIn=$eventIn, " +
                    "remote=$remote, " +
                    "fireIn=$fireIn, " +
                    "arhEvent=$arhEvent, " +
                    "rf=$rf, " +
                    "verU32=$verU32, " +
                    "fireFighting=$fireFighting, " +
                    "pls=$pls, " +
                    "rs485=$rs485, " +
                    "verCode=$verCode, " +
                    "identNo=$identNo, " +
                    "soue=$soue, " +
                    "serialNo=$serialNo, " +
                    "algo=$algo, " +
                    "status=$status" +
                    ")"
        }

        /**
         * Fire-algorithm registers for two stages, each with a local and a remote flag and a cause
         * record.
         */
        data class Algo(
            val localFire2: Register,

            val fire2: Register,

            val remoteFire1: Register,

            val remoteFire2: Register,

            val fire2Cause: Fire2Cause,

            val fire1: Register,

            val fire1Cause: Fire1Cause,

            val localFire1: Register
        ) {
            /**
             * Cause of the first fire stage, made up of a bits register and a per-rf list of
             * registers.
             */
            data class Fire1Cause(
                val rf: List<Register>,

                val bits: Register
            )

            data class Fire2Cause(
                val rf: List<Register>,

                val bits: Register
            )
        }

        /**
         * Archive event registers, holding the record count, the last record, its source,
         * timestamp, states and parameter list.
         */
        data class ArhEvent(
            val nRecords: Register,

            val src: Register,

            val lastRecord: Register,

            val params: List<Register>,

            val ts: Register,

            val states: Register
        )

        /**
         * Power supply readings, namely the main and battery values together with their ok flags.
         */
        data class Backup(
            val vmain: Register,

            val VmainOk: Register,

            val VbatOk: Register,

            val V220Ok: Register,

            val vbat: Register
        )

        data class EventIn(
            val fault: Register,

            val status: Register
        )

        data class FireFighting(
            val delay: Register,

            val state: Register
        )

    }
}

package com.valsavo.firealarmsystem.protocol.register

interface Config {
    /**
     * Inf pairs the radio-side registers in rf with a single status group.
     */
    data class Inf(
        val rf: Rf,
        val status: Status
    ) {

        /**
         * Each list holds one Register per item, except rr, dev and discovery, which group several
         * registers per entry.
         */
        data class Rf(
            val faultList: List<Register>,
            val rr: List<Rr>,
            val hubFaultMask: Register,
            val dev: List<Dev>,
            val usedList: List<Register>,
            val disabledList: List<Register>,
            val zone1List: List<Register>,
            val zone2List: List<Register>,
            val discovery: List<Discovery>,
            val fire1List: List<Register>,
            val fire2List: List<Register>,
        ) {

            data class Rr(
                val revBuild: Register,
            )

            /**
             * xvalue and xstatus default to null, so a Dev can be built without them; callers must
             * handle null and not just an empty list.
             */
            data class Dev(
                val vext: Register,
                val Vbat2Low: Register,
                val fault: Register,
                val vpls: Register,
                val rssi12: Register,

                val xvalue: List<Register>? = null,
                val xstatus: List<Register>? = null,

                val hub: Register,
                val revBuild: Register,
                val Vbat1Low: Register,
                val vbat2: Register,
                val time: Register,
                val vbat1: Register,
                val value: Register,
                val status: Register,
            )

            data class Discovery(
                val serial: Register,
                val time: Register,
                val devType: Register,
            )
        }

        /**
         * Rs485 is declared here but is not a field of Inf.
         */
        data class Rs485(
            val status: Register,
        )
    }
}

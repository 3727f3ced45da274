package com.valsavo.firealarmsystem.protocol.register

// The Inf class and its nested Soue, Status and Valves data holders group
// Register references for the device's input, fault and status readings.
interface Config {

    /**
     * Inf holds its lists privately and exposes fixed positions: soue needs at least 5 entries and
     * valves at least 1, or the matching getters throw IndexOutOfBoundsException when read, not at
     * construction.
     */
    data class Inf(
        private val valves: List<Valves>,
        private val soue: List<Soue>,
        private val status: Status
    ) {
        val fire1
            get() = status.fire1
        val fire2
            get() = status.fire2
        val autoOff
            get() = status.autoOff
        val fault
            get() = status.fault
        val beeperOff
            get() = status.beeperOff
        val tamper
            get() = status.tamper
        val ok
            get() = status.ok
        /**
         * Soue index 0 backs the f getters, 1 the l getters, 2 the ext getters; 3 and 4 supply
         * only their status register.
         */
        val fRIn
            get() = soue[0].rin
        val fFault
            get() = soue[0].fault
        val lRIn
            get() = soue[1].rin
        val lFault
            get() = soue[1].fault
        val extRIn
            get() = soue[2].rin
        val extFault
            get() = soue[2].fault
        val isolated
            get() = soue[3].status
        val testCircuit
            get() = soue[4].status

        val v0Rin
            get() = valves[0].rin

        val v0Fault
            get() = valves[0].fault

        data class Soue(val rin: Register, val fault: Register, val status: Register)
        data class Valves(val rin: Register, val fault: Register, val status: Register)
        /**
         * Constructed positionally, so the field order here must match callers; all seven fields
         * share the Register type and a swap would still compile.
         */
        data class Status(
            val beeperOff: Register,
            val tamper: Register,
            val fire2: Register,
            val fire1: Register,
            val fault: Register,
            val autoOff: Register,
            val ok: Register
        )

    }
}

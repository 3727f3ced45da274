package com.valsavo.firealarmsystem.protocol.register

interface Config {

    /**
     * Cfg holds only a script and a Rin; Rf and its nested types are declared inside it but are
     * not fields, so they are built and passed around separately.
     */
    class Cfg(val script: Script, val rin: Rin) {
        data class Rf(val groups: List<Groups>, val dev: List<Dev>) {
            data class Groups(
                val fire1ToFire2Time: Register,
                val evtFault: Register,
                val reactionBlock: Register,
                val evtFire1: Register,
                val name: Register,
                val evtFire2: Register,
                val fire2From2RF: Register
            )

            data class Dev(
                val fire2Off: Register,
                val evt: Register,
                val evtZone1: Register,
                val evtZone2: Register,
                val reactionMask: Register,
                val fire2On: Register,
                val serial: Register,
                val fire1Off: Register,
                val fire1On: Register,
                val name: Register,
                val disabled: Register,
                val devType: Register,
                val group: Register
            )

            /**
             * LinkCtl is nested in Rf, but Rf has no LinkCtl field, so an Rf value never carries
             * link control settings.
             */
            data class LinkCtl(val ctlEvent: Register, val ctlMax: Register, val devList: List<Register>)
        }

        data class Rin(val rmax: Register, val rmin: Register, val dRPercent: Register)
        /**
         * Timers and lines are independent lists, and nothing here ties their lengths together.
         */
        data class Script(val timers: List<Register>, val lines: List<Lines>, val enabled: Register) {
            data class Lines(val reg: List<Register>)
        }

    }
}

package com.valsavo.firealarmsystem.protocol.register

/**
 * Groups a device's register blocks into three parts: inf, ctl and cfg.
 */
interface Config {
    /**
     * Nullable fields (script, fireFighting, ifOff, valveRelayDelay, algo.fire1ToFire2Time) may be
     * null, so readers must check them; the other fields are always present.
     */
    data class Cfg(
        val backup: Backup,
        val valves: List<Valves>,
        val eventOut: List<EventOut>,
        val eventIn: List<EventIn>,
        val script: Script?,
        val fireIn: List<FireIn>,
        val can: Can,
        val rf: Rf,
        val fireFighting: List<FireFighting>?,
        val rin: Rin,
        val soue: List<Soue>,
        val evtList: EvtList,
        val eventLogic: List<EventLogic>,
        val ifOff: Register?,
        val valveRelayDelay: Register?,
        val ppkName: Register,
        val algo: Algo,
        val status: Status
    ) {
        /**
         * Fire-alarm timing and event settings, each held as a Register.
         */
        data class Algo(
            val fire1ToFire2Time: Register?,
            val fire1Time: Register,
            val clearValveErrOn220V: Register,
            val evtRemoteFirstFire2: Register,
            val evtLocalFirstFire2: Register,
            val autoOff: Register
        )

        /**
         * Power backup settings, also held as Registers.
         */
        data class Backup(
            val ctl220: Register,
            val onePower: Register,
            val vmin: Register,
            val vmax: Register
        )
    }

    val inf: Inf
    val ctl: Ctl
    val cfg: Cfg

}

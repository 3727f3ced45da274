package com.valsavo.firealarmsystem.protocol.register

/**
 * Groups the register layouts of the protocol's configuration; the shown types hold data only and
 * declare no behaviour.
 */
interface Config {

    class Cfg {

        // Radio settings; fotaOn may be absent.
        data class Rf(
            val orMask: Register,
            val linkCtl: LinkCtl,
            val rfKey: List<Register>,
            val channel: Register,
            val groups: List<Groups>,
            val nrf2can: Register,
            val defaultGroup: DefaultGroup,
            val rxTimeout: Register,
            val hubs: Register,
            val features: Register,
            val dev: List<Dev>,
            val orEvent: Register,
            val noDevTimeout: Register,
            val fotaOn: Register?,
        ) {

            /**
             * Fallback group settings kept apart from the groups list; every field is required,
             * unlike fotaOn in Rf, which may be null.
             */
            data class DefaultGroup(
                val fire1ToFire2Time: Register,
                val evtFault: Register,
                val reactionBlock: Register,
                val evtFire1: Register,
                val evtFire2: Register,
                val fire2From2RF: Register
            )
        }
    }
}

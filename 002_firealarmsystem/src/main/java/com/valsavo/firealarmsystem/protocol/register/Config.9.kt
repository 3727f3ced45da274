package com.valsavo.firealarmsystem.protocol.register

interface Config {

    data class Inf(
        val remote: Remote,
        val pls: Pls,
        val status: Status,
    ) {

        data class Remote(
            val faultList: List<Register>,
            val linkList: List<Register>,
            val linkOffList: List<Register>?,
            val fire1List: List<Register>,
            val fire2List: List<Register>,
        )

        data class Pls(
            val stats: List<Stats>?,
            val fault: List<Register>?,
            val discoveryTest: Register?,
            val lineFault: Register?,
            val status: Register,
        ) {

            /**
             * Each entry pairs a Tx ack/nak register pair with an Rx err/ok register pair.
             */
            data class Stats(
                val tx: Tx,
                val rx: Rx,
            ) {
                data class Tx(
                    val ack: Register,
                    val nak: Register,
                )

                data class Rx(
                    val err: Register,
                    val ok: Register,
                )
            }
        }

        data class FireIn(
            val rin: Register,
            val fault: Register,
            val status: Register,
        )
    }
}

package com.valsavo.firealarmsystem.protocol.register

/**
 * Groups the configuration layouts as plain data holders built from Register values; no type here
 * reads, writes or validates a register.
 */
interface Config {

    /**
     * Each nested class mirrors one configuration block, and field order follows the order of
     * items in its KDoc list.
     */
    class Cfg {
        /**
         * Настройка выходов: Функция, Событие
         */
        data class EventOut(val mode: Register, val evt: Register)

        /**
         * Маскирование событий:
         * Локально, На неисправность, Автоматическое выключение, На батарее,
         * На сводное событие перехода на архив, на сводное событие нештатной работы,
         * На блокировку цепи пуска при пожаре, название,
         * Пожарного шлейфа 2.
         */
        data class EvtList(
            val localMask: List<Register>,
            val faultMask: List<Register>,
            val autoOffMask: List<Register>,
            val backupMask: List<Register>,
            val archiveMask: List<Register>,
            val workMask: List<Register>,
            val fireLockMask: List<Register>,
            val name: List<Register>,
            val fire2Mask: List<Register>,
        )

        /**
         * Пожаротушение:
         * Время задержки запуска, Время автовключения, Название сценария, Блокировка: Перечень пожарных входов в группу,
         * Обратная связь контур 2, Обратная связь контур 1,
         * Запуск: Матрица запуска, Режим пуска,
         * События: автовключение, обратный отсчёт, автовыключение,
         *          неисправность, активация, пауза
         */
        data class FireFighting(
            val startDelay:Register, val autoOnDelay: Register, val name: Register,
            val block: Block, val activation:Activation, val events:Events
        ) {
            /**
             * Block fields run uso, zone2, zone1, so loop 2 comes before loop 1, matching the
             * order in the FireFighting KDoc.
             */
            data class Block(val uso: List<Register>, val zone2: Register, val zone1: Register)
            /**
             * uso holds the launch matrix as a list of registers, and mode is the launch mode.
             */
            data class Activation(val uso: List<Register>, val mode: Register)
            /**
             * Each field holds the event register for one firefighting state, in the order the
             * FireFighting KDoc lists them.
             */
            data class Events(val autoOnDelay: Register, val countdown: Register, val autoOff: Register,
                              val fault:Register, val active: Register, val pause: Register)
        }

        /**
         * Настройка входов ШС:
         * Режим входа, Норма, Тревога
         */
        data class FireIn(val mode: Register, val ROkValue: Register, val RFireValue: Register)

        /**
         * Настройка Радио
         */

        data class Rf(
            val orMask: Register, val linkCtl:LinkCtl, val rfKey: List<Register>, val channel: Register,
            val groups: List<Groups>, val nrf2can: Register, val defaultGroup: DefaultGroup,
            val rxTimeout: Register, val hubs: Register
        )
    }
}

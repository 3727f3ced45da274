package com.valsavo.firealarmsystem.protocol.register

/**
 * Holds the register layout as two halves: Ctl for commands written to the device, and Inf for
 * state read back from it.
 */
interface Config {

    /**
     * Groups the writable control registers. The nullable alertTest means a device map may lack
     * that register, so callers must check for null before writing it.
     */
    data class Ctl(
        /**
         * Дата и время (unix timestamp в секундах)
         */
        val dt: Register,

        /**
         * Переключение бипера (0:Выкл, !0:Вкл)
         */
        val beeperOff: Register,

        /**
         * Запуск выбранного шаблона (начиная с 1)
         */
        val runTemplate: Register,

        /**
         * команды для беспроводной цепи
         */
        val rf: Rf,

        /**
         * Ручной останов пожаротушения (1:Да, 2:Нет)
         */
        val manualStop: Register,

        /**
         * Действие с выбранным клапаном
         */
        val valves: List<Valves>,

        /**
         * Ручной запуск пожаротушения (1:Да, 2:Нет)
         */
        val manualStart: Register,

        /**
         * Переключение автоотключения пожаротушения
         */
        val autoOff: Register,

        /**
         * Действие с выбранным сигнально-пусковым контактом
         */
        val soue: List<Soue>,

        /**
         * Сброс неисправности пожаротушения (1:Да, 2:Нет)
         */
        val manualReset: Register,

        /**
         * Загрузка в ЭБУ данных архива (1:Да, 2:Нет)
         */
        val readArchive: Register,

        /**
         * Тестирование возврата сработки (1:Да, 2:Нет)
         */
        val alertTest: Register?,
    ) {

        /**
         * Holds the commands for the wireless chain. Pairing is currently its only command group.
         */
        data class Rf(
            val pairing: Pairing,
        ) {

            /**
             * Pairing uses two registers: serial packs the device number in its low three bytes,
             * and on selects the mode (1 to 4). For example, 0x05ABCDEF carries serial 0xABCDEF
             * with 0x05 in the top byte.
             */
            data class Pairing(
                /**
                 * Значение серийного номера для добавления устройства используемого
                 * как информация в поле контроль.
                 * Младшие 3 байта - серийный номер, старшие разные команды
                 */
                val serial: Register,

                /**
                 * Режим добавления устройства беспроводной связи
                 * 1: Добавление ранее добавленного устройства, сброс параметров, возврат в однозонный режим
                 * 2: Добавление нового устройства
                 * 3: Запрос параметров опрашиваемого устройства
                 * 4: Уставновка параметров опрашиваемого устройства
                 */
                val on: Register,
            )
        }

        /**
         * Holds one valve's control pair, and Ctl.valves holds one such pair per valve. reset and
         * on are separate registers, so clearing a valve error does not change whether it is open.
         */
        data class Valves(
            /**
             * Сброс ошибки клапана
             */
            val reset: Register,

            /**
             * Открытие клапана
             */
            val on: Register,

        )

        /**
         * Holds one signal-start contact's switch, and Ctl.soue holds one entry per contact.
         */
        data class Soue(
            /**
             * Вкл/Откл ОУЭ
             */
           val on: Register,
        )
    }

    /**
     * Groups the readable state registers. fwu, fireFighting and rs485 are nullable because a
     * device may not expose them, while every other group is always present.
     */
    data class Inf(
        /**
         * Состояние Источника бесперебойного питания
         */
        val backup: Backup,

        /**
         * Связь с устройством
         */
        val fwu: Register?,

        /**
         * Контроль клапанов
         */
        val valves: List<Valves>,

        /**
         * Контроль дополнительных входных событий
         */
        val eventIn: List<EventIn>,

        /**
         * Состояние дистанционного пульта
         */
        val remote: Remote,

        /**
         * Контроль датчиков
         */
        val fireIn: List<FireIn>,

        /**
         * Текущий архив
         */
        val arhEvent: ArhEvent,

        /**
         * Состояние беспроводной цепи
         */
        val rf: Rf,

        /**
         * Версия основного по протоколу
         */
        val verU32: Register,

        /**
         * Состояние группы пожаротушения
         */
        val fireFighting: List<FireFighting>?,

        /**
         * Контроль ДПЛС
         */
        val pls: Pls,

        /**
         * Состояние опрашиваемого устройства
         */
        val rs485: Rs485?,

        /**
         * Уникальность версии
         */
        val verCode: Register,

        /**
         * Идентификационный номер
         */
        val identNo: List<Register>,

        /**
         * Контроль сигнально-пусковых контактов
         */
        val soue: List<Soue>,

        /**
         * Серийный номер устройства
         */
        val serialNo: Register,

        /**
         * Состояние по алгоритмам работы системы пожаротушения
         */
        val algo: Algo,

        /**
         * Основное состояние системы пожаротушения
         */
        val status: Status,
    )
}

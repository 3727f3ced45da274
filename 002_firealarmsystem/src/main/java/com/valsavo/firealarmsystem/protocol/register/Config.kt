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

        /**
         * evtMask is a list of registers, so one logical mask may span several registers.
         */
        data class EventLogic(
          val mods: Register, // Дополнительные условия.
          val type: Register, // Тип логики, clToggleEnble.
          val event: Register, // Источник/Тип события, CLeventType.
          val evtMask: List<Register>, // Маска СШ/ДШС/ПШС, Cu64
          val onDelay: Register, // Время задержки до включения в тактах ядра 1с.
          val offDelay: Register, // Время -//- до выключения.
        )

        /** Принимаемые события */
        data class EventIn(
            /** Параметры входящих событий. */
            val ron: List<Ron>, // [RON_EVT_CNT]
            /** Параметры приема сообщений резервирования. */
            val roff: Roff) {
          /**
           * from and to bound an inclusive-looking sector range per the field comments; no ordering
           * between them is enforced here.
           */
          data class Ron(
              val evt: Register, // Тип, идентификатор события.
              val from: Register, // Первый сектор приема, взвешенный ранг.
              val to: Register, // Последний -//-
          )

          /**
           * Same from/to pairing as Ron, without an event type.
           */
          data class Roff(val from: Register, val to: Register)
        }

        /** CAN-шина */
        data class Can(
            /**
             * Группировка "локальных" пожаров
             * группа fireNo35 + важность (128..7) слово
             */
            val firstFire2Ppk: List<Register>,
            /** Группировка "локальных" пожаров первого уровня */
            val localFire1Ppk: List<Register>,
            val remoteFire2Ppk: List<Register>, // Группировка удалённых пожаров второго уровня. группа38
            /**
             * Код события, который формируется в ИУ.
             * например _IU_NOTE_MODULE_ON*
             */
            val remoteEventsPpk: List<Register>,
            /** Группировка удалённых неисправностей. группа 4 */
            val remoteFaultGroups: Register,
            /** Группировка "локальных" пожаров второго уровня группа fireNo36 */
            val localFire2Ppk: List<Register>,
            val txId: Register, // Переопределенный с помощью функции 6 _TX_ID.
            /**
             * Группировка удалённых пожаров первого уровня группа35 Bit Mask
             */
            val remoteFire1Groups: Register,
            /**
             * Группировка удалённых пожаров второго уровня группа38 Bit Mask
             */
            val remoteFire2Groups: Register,
            val rxIdMask: Register, // Маска для приема по принципу (Level Filter).
            /**
             * _ALL для каждого PPK и селектор с автоматической адресацией
             */
            val remoteLinkCtrl: List<Register>?,
            val remoteFire1Ppk: List<Register>, // Группировка удалённых пожаров первого уровня группа35
            /** Группировка удалённых событий _Bit Mask */
            val remoteEventsGroups: Register,
            val linkTimeout: Register,
            val addr: Register?,
            val autoLinkCtrl: Register?,
        )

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
        data class FireIn(val mode: Register, val rOkValue: Register, val rFireValue: Register)

        /**
         * Настройка Радио
         */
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

            data class LinkCtl(val ctlEvent: Register, val ctlMax: Register, val devList: List<Register>)
        }

        data class Rin(val rmax: Register, val rmin: Register, val dRPercent: Register)
        /**
         * Timers and lines are independent lists, and nothing here ties their lengths together.
         */
        data class Script(val timers: List<Register>, val lines: List<Lines>, val enabled: Register) {
            data class Lines(val reg: List<Register>)
        }

        data class Valves(
            val mode: Register,
            val openCloseInvert: Register,
            val fireWorkTime: Register,
            val name: Register,
            val event: Register,
            val off: Off,
            val rCtl: Register,
            val on: On,
        ) {
            /**
             * Off and On hold the same six fields under the same names but stay separate types, so
             * one cannot be passed where the other is expected.
             */
            data class Off(
                val time2: Register,
                val lCtl: Register,
                val rValue: Register,
                val delay: Register,
                val lMode: Register,
                val time: Register
            )

            data class On(
                val time2: Register,
                val lCtl: Register,
                val rValue: Register,
                val delay: Register,
                val lMode: Register,
                val time: Register
            )
        }

        data class Soue(
            val modes: List<Modes>,
            val rValue: Register,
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

            val vmainOk: Register,

            val vbatOk: Register,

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
                val vbat2Low: Register,
                val fault: Register,
                val vpls: Register,
                val rssi12: Register,

                val xvalue: List<Register>? = null,
                val xstatus: List<Register>? = null,

                val hub: Register,
                val revBuild: Register,
                val vbat1Low: Register,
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

        data class Rs485(
            val status: Register,
        )

        /**
         * The getters below expose fixed positions: soue needs at least 5 entries and valves at
         * least 1, or the matching getters throw IndexOutOfBoundsException when read, not at
         * construction.
         */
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

    val inf: Inf
    val ctl: Ctl
    val cfg: Cfg

}

package com.valsavo.firealarmsystem.protocol.register

/**
 * Register layouts for the device configuration, grouped by protocol area; these types only hold
 * Register values and impose no checks of their own.
 */
interface Config {

  /**
   * Cfg holds only the CAN-bus block; the event types nested here are defined but not referenced
   * by its fields.
   */
  data class Cfg(
      val can: Can,
  ) {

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
  }
}

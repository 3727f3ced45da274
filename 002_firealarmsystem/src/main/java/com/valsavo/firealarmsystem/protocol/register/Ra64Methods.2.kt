package com.valsavo.firealarmsystem.protocol.register

/**
 * Register tables for the RA64 device. Each getter builds a new read-only list on every call, so
 * callers cannot change the tables and always get the same contents.
 */
class Ra64Methods {
    /**
     * Top-level counters and identity registers, listed in address order from 3072 to 3077. Each
     * entry pairs the key name used by callers with its register address.
     */
    fun getRa64Registers(): List<Register> = listOf(
        Register("count_device", 3072),
        Register("count_part", 3073),
        Register("status_bool_obj", 3074),
        Register("device_type", 3075),
        Register("edition", 3076),
        Register("archive", 3077),
    )


    // sys_events
    fun getRa64SysEvents(): List<Register> = listOf(
        Register("power_fault", 2942),    // Неисправность сетевого питания
        Register("lock_engc", 3103),      // Наличие технологического проезда комплектации
        Register("reset_ssp", 3104),      // Проведен сброс сбоев ИСО "РУБЕЖ"
        Register("lock_engares", 3105),   // Наличие технологического проезда настройки
        Register("not_rs485", 1538),      // Отсутствие связи с пультом
        Register("no_battery", 1539),      // Тестирование сброса сбоев
        Register("reload", 1540),         // Перезапуск процедуры тестирования
        Register("power_lost", 1541),       // Пропадание сетевого питания
        Register("dell_settings", 1542),    // Очистка настроек контроллера
        Register("time_reset", 1545),       // Произошел сброс контроллера автоматически
        Register("reset_sys", 1546),        // произошел Сброс контролера удержанием кнопки
    )


    // sys_events_finish
    fun getRa64SysEventsCode(): List<Register> = listOf(
        Register("batr1_fault", 2824),    // Неисправность основной батареи АКБ1
        Register("batr2_fault", 2825),    // Неисправность основной батареи АКБ2
        Register("aku1_fault", 2826),     // Неисправность основной АКУ1
        Register("aku2_fault", 2827),     // Неисправность основной АКУ1
        Register("fault_metka", 2828),    // Неисправность основной Метка
        Register("fault_power", 2829),   // Неисправность основной Сети
        Register("no_sys_event", 2830),     // Нет системных событий
        Register("fault_repeater", 1537),
        Register("recon_gip", 1539),
        Register("wiev_gip", 1540),
        Register("fill_gip", 1541),
        Register("lock_user", 1543),
        Register("blocking", 1544),
        Register("recon_ok", 1546),
        Register("recon_fail", 1547),
        Register("restart", 1550),
        Register("temperature", 1552),
        Register("radiation", 1553),
        Register("recon_start", 1554),
        Register("light", 1555),
    )


    /**
     * Fault event registers. The list mixes two address ranges: 3106 to 3150, and 1538 to 1546 at
     * the end. List order is not address order (3127 comes before 3126), so callers should look
     * entries up by name or address, not by position.
     */
    fun getRa64FaultsEvents(): List<Register> = listOf(
        Register("-_link_fault_time_of_device", 3106),                // - Обрыв линии устройства времени
        Register("fault_of_device", 3107),                      // Неисправность устройства          1 0 обрыв
        Register("fault_controller_mdl", 3108),                // Неисправность контроллера МДЛ
        Register("no_angle_response", 3109),                   // Нет ответа УГО
        Register("no_port_response", 3110),                    // Нет ответа порта
        Register("fault_measurement_line", 3111),              // Неисправность измерительной линии
        Register("fault_of_ppk", 3112),                        // Неисправность ППКУП
        Register("invalid_firmware_code", 3113),               // Неправильный код прошивки
        Register("fail_for_main_power_outage", 3114),          // Не рабочий из-за отсутствия основного питания
        Register("fault_system", 3115),                        // Неисправность системная
        Register("fault_extinguishing_module_switching_mode", 3116), // Неисправность модулей тушения, неверный тип коммутации
        Register("dispenser_fault", 3117),                     // Неисправность Дозатора
        Register("lack_of_power_supply_for_indication_board_digits", 3118), // Отсутствие питания платы индикации (буквы+цифры)
        Register("snl_break", 3119),                            // Обрыв ШС, вес считывателей
        Register("loss_of_signal_from_th_device", 3120),        // Потеря сигнала с датчика Температуры
        Register("asymmetric_radiation_threshold", 3121),       // Порог радиации 'Ассиметрия'
        Register("poisoning_radiation_threshold", 3122),        // Порог радиации 'Отравляющие вещества'
        Register("exceeding_the_negative_temp_limit", 3123),    // Превышение Нижнего температурного предела
        Register("excess_of_upper_temp_limit", 3124),           // Превышение Верхнего температурного предела
        Register("alarm_water_flow_sensor_alert", 3127),
        Register("dispenser_fault_alert", 3126),
        Register("rs485_interface_communication_interruption", 3128), // Обрыв связи интерфейса RS-485
        Register("fault_main_power_supply_ruby_igs", 3129),     // Неисправность основного питания РУБЕЖа ИГС
        Register("fault_main_power_supply", 3130),             // Неисправность основного питания
        Register("t_motor_is_on", 3131),                       // Идет запуск или Т-мотор
        Register("loss_of_input_signal", 3132),                 // Потеря входного сигнала
        Register("activation_temperature_sensor", 3133),        // Сработка датчика Температуры
        Register("activation_sensor_file", 3134),               // Сработка датчика Файл
        Register("fault_main_power_supply_fire_line", 3135),    // Неисправность основного питания: Пожарная линия
        Register("fail_prefail", 3136),                         // сбой преФайла.
        Register("lack_of_pf_communication", 3137),             // Отсутствие связи преФайла.
        Register("fault_extinguishing_module_starter", 3138),   // Неисправность модулей тушения СТАРТЕРА.
        Register("fault_fire_swith_module", 3139),              // Неисправность модуля пожарной коммутации.
        Register("fault_fault_switch_module", 3140),            // Неисправность модуля пожарной коммутации.
        Register("extinguishing_module_starter_opt", 3142),     // Модулей тушения СТАРТЕРА.
        Register("fire_swith_module_opt", 3143),       // Неисправность модуля 'Пожарная Коммутация' ПЕРСОНАЛЬНАЯ.
        Register("fault_module_gobal", 3144),          // Неисправность модуля'Гобаль(Р)'.
        Register("arserial_number_and_key", 3144),     // Несоответствие серийного номера и ключа
        Register("unknow_bit", 3145),                  // Неисправен модуль   Unknow  (бит 22)
        Register("unknow_bit_24", 3148),               // (бит 24)
        Register("fault_fail_metka", 3149),            // Неисправность Метки
        Register("fault_fail_power", 3150),            // Неисправность Питания
        Register("confirmation_of_oui", 1538),         // Подтверждении ошибки ОУИ
        Register("ksu_time_fail", 1539),               // Fail СУ с указанием времени по ошибке
        Register("event_fir_ksu", 1540),               // событий в пожарной зоне с Пуском
        Register("event_fir_ksu_connected", 1541),     // События в пожарной зоне с Подключенным оповещением
        Register("reset_system", 1545),                // Событие о сбросе системы в автоматическом режиме
        Register("replacement_of_key", 1546),          //  Событие о замене ключа в ручную/или подборной битой
    )


    /**
     * Two fault-confirmation registers at consecutive addresses 2934 and 2935.
     */
    fun getRa64ConfirmationOfFault(): List<Register> = listOf(
        Register("confirmation_of_fault_object", 2934),
        Register("confirmation_of_fault_driver", 2935),
    )


    /**
     * Failure event registers from 2976 to 3046. The addresses are not contiguous and the steps
     * between them vary, so the next address cannot be worked out from the previous entry.
     */
    fun getRa64FailEvents(): List<Register> = listOf(
        Register("fail_battery_of_ppk", 2976),         // Неисправность батареи ППКУП
        Register("fail_power_of_ppk", 2977),           // Неисправность Питания ППКУП
        Register("fail_zone", 2978),                   // Неисправность шлейфа
        Register("fail_power_sascon_ksu", 2979),       // Неисправность питания Сасконное КСУ
        Register("fail_battery_sascon_ksu", 2980),     // Неисправность батареи Саскона КСУ
        Register("lake_battery_sascon", 2981),         // Отсутствие батареи Саскона
        Register("fail_auto_bit_sire", 2986),          // Неисправность автомата с подборной битой
        Register("lake_sensor_t", 2992),               // Отсутствие датчика температуры
        Register("fail_module_dozator_wi_db44_z", 3000),    // Неисправность модуля дозатора "WI(DB44 гр."З")"
        Register("fail_module_explosion_db15_m2", 3002),    // Неисправность модуля взрыва "DB15-"M2"
        Register("fail_module_fire_db15_m2", 3004),         // Пожарный
        Register("prefail_db15_m2", 3006),                  // "PreFail(DB15 M2)"
        Register("power_fail_ae1_dehpt_assembly_ae1", 3008), // Сбой питания "AE1, Дехпт сборки (AE1)"
        Register("fail_fire_rfs", 3010),                    // Неисправность "Пожарная "РФС"
        Register("fail_battery_module_dispenser", 3012),    // Неисправность батареи модуля дозатора
        Register("no_battery_module_dispenser", 3013),      // Отсутствие батареи модуля "Дозатор"
        Register("power_fail_module_fire", 3014),           // Сбой питания модуля "ПОЖАРНЫЙ"
        Register("prefail_assembly_dehpt", 3015),           // "PreFail",сборка Дехпт
        Register("prefail", 3016),                          // "PreFail"
        Register("no_response_module_fire", 3043),          // Отсутствие ответа с модуля 'Пожарная Коммутация' ПЕРСОНАЛЬНЫЙ
        Register("fail_line_staer", 3044),                  // Неисправность на линии "СТАРТЕР"
        Register("no_response_module_gobal", 3046),         // Отсутствие ответа с модуля ГОБАЛЬ
    )


    /**
     * Zone resistance registers at consecutive addresses 2952 to 2956.
     */
    fun getRa64Resistance(): List<Register> = listOf(
        Register("resistance_initial", 2952),           // Сопротивление ШС начальное
        Register("avg_resistance_task", 2953),          // Сопротивление ШС текущее
        Register("resistance_opt", 2954),               // Сопротивление ШС оптическое
        Register("not_resistance_opt", 2955),           // Отсутствие ШС капли
        Register("short_cirquit_resistance", 2956),     // Короткое замыкание ШС
    )


    // Регистры данных для регистра zone_active_on
    fun getRa64ZoneActive(): List<Register> = listOf(
        Register("verification_of_ksu_fail", 3126),     // Проверка КСУ fail
        Register("sending_ksu", 3127),                  // Отправка КСУ
        Register("device_hide", 3120),                  // Скрыть устройство
        Register("device_show", 3121),                  // Показать устройство
        Register("add_device", 3122),                   // Добавить устройство
        Register("dell_device", 3123),                  // Удалить устройство
        Register("dell_all_devices", 3124),             // Удалить все устройства
        Register("change_device", 3125),                // Заменить устройство
        Register("moved_device_manually", 3128),        // Перенести устройство в ручном режиме
        Register("moved_device_automatic", 3129),       // Перенести устройство в автоматическом режиме
        Register("confirm_ksu_connect", 1536),          // Подтверждать подключение КСУ
        Register("inability_ksu", 1537),                // невозможности КСУ "Сигнал-20мл"
        Register("numbering_time", 1538),               // Нумерация с указанием времени
        Register("exceeding", 1542),                    // Превышение
        Register("warnings", 1543),                     // Предупреждения
        Register("default_start", 1545),                // Запуск после сброса всех настроек
        Register("mesage_with_ksu", 1548)               // Сообщение с указанием КСУ
    )


    /**
     * Registers at consecutive addresses 3220 to 3224.
     */
    fun getRa64ZoneNotActive(): List<Register> = listOf(
        Register("add_device_id", 3220),
        Register("dell_device_id", 3221),
        Register("change_device_id", 3222),
        Register("moved_device_auto", 3223),
        Register("moved_device_auto_finish", 3224)
    )


    // Регистры данных для регистра device_full_info (3115)
    fun getRa64DevicesAfterRefresh(): List<Register> = listOf(
        Register("mode", 4), // '4' (1) xxx1
        Register("lock_manual_enable", 5), // '5' Блокировка ручного включения
        Register("monitoring_enable", 6), // '6' Мониторинг включен
        Register("signal_of_t", 7), // '7' Сигнал с датчика "-Т"
        Register("ready_for_use", 8), // '8' Годность к применению
        Register("technical_readiness", 9), //    9    Техническая готовность, TG
        Register("fire", 10), //    10   PWS
        Register("fire1", 11), //    11   S1
        Register("fire2", 12), //    12   S2
        Register("control_external", 13), //    13   Управления внешних устройств
        Register("monitoring_for_fault", 14), //    14   Мониторинг по сбойным событиям
        Register("fault", 15),
        Register("short_circuit", 16), // 16 Короткое замыкание
        Register("not_rezet", 17), // 17  (1)   Не сбрасываемые
        Register("not_rezet_sens", 18), //  1     18  (1)   Не сбрасываемые
        Register("programming_enable", 19),
        Register("polarity", 20), //      20   Полярность
        Register("resistance_of_noi", 21), //      21   Сопротивление НОИ распологается 
        Register("batr_50_70", 25),
        Register("fault_aku", 26),
        Register("lock_aku_pres", 27), //   Неисправность обеих АКУ
        Register("lock_aku_up", 28), //   Блокировка АКУ*

        //    Температура корпуса
        Register("t_1", 31),
        Register("t_2", 32),
        Register("t_3", 33),
        Register("software_reset", 34),
        Register("partition", 35),
        Register("batr_1_percent", 36),
        Register("batr_2_percent", 37),
        Register("control_outside", 38),
        Register("control_svoi", 39)
    )

    /**
     * Builds the event-list configuration. Each mask list holds eight Int registers: two
     * consecutive addresses in the 35xx range, two in the 36xx range, and four in the 12xx range.
     * The list_names list holds String registers instead. Every register inside one list shares
     * the same key name, so only the address and the position in the list tell the entries apart.
     */
    fun evtLists(): Config.Cfg.EvtList{
        // Address layout is 3510/3511, then 3672/3673, then 1198 to 1201. The lists that follow
        // keep this shape and shift each group by two addresses (35xx and 36xx) or four addresses
        // (12xx). For example, blt_device_mask starts at 3512, 3674 and 1202.
        val h1_device_mask = listOf(
            Register("local_mask", 3510, Int::class), // Регистры для h1_device_mask
            Register("local_mask", 3511, Int::class),
            Register("local_mask", 3672, Int::class),
            Register("local_mask", 3673, Int::class),
            Register("local_mask", 1198, Int::class),
            Register("local_mask", 1199, Int::class),
            Register("local_mask", 1200, Int::class),
            Register("local_mask", 1201, Int::class)
        )


        // Each group is shifted by two (35xx and 36xx) or four (12xx) from h1_device_mask.
        // Changing one list's addresses without the others would break the even spacing the lists
        // share.
        val blt_device_mask = listOf(
            Register("fault_mask", 3512, Int::class), // Регистры для blt_device_mask
            Register("fault_mask", 3513, Int::class),
            Register("fault_mask", 3674, Int::class),
            Register("fault_mask", 3675, Int::class),
            Register("fault_mask", 1202, Int::class),
            Register("fault_mask", 1203, Int::class),
            Register("fault_mask", 1204, Int::class),
            Register("fault_mask", 1205, Int::class)
        )


        // Addresses are 3514/3515, 3676/3677 and 1206 to 1209, following the same spacing.
        val rel_device_mask = listOf(
            Register("auto_off_mask", 3514, Int::class), // Регистры для rel_device_mask
            Register("auto_off_mask", 3515, Int::class),
            Register("auto_off_mask", 3676, Int::class),
            Register("auto_off_mask", 3677, Int::class),
            Register("auto_off_mask", 1206, Int::class),
            Register("auto_off_mask", 1207, Int::class),
            Register("auto_off_mask", 1208, Int::class),
            Register("auto_off_mask", 1209, Int::class)
        )


        // Addresses are 3516/3517, 3678/3679 and 1210 to 1213, following the same spacing.
        val key_device_mask = listOf(
            Register("backup_mask", 3516, Int::class), // Регистры для key_device_mask
            Register("backup_mask", 3517, Int::class),
            Register("backup_mask", 3678, Int::class),
            Register("backup_mask", 3679, Int::class),
            Register("backup_mask", 1210, Int::class),
            Register("backup_mask", 1211, Int::class),
            Register("backup_mask", 1212, Int::class),
            Register("backup_mask", 1213, Int::class)
        )


        // This list uses only the 11xx range, unlike the other masks: 1189 to 1192, then 1194 to
        // 1197. It still has eight entries, so it has the same length as the other mask lists.
        val archive_mask = listOf(
            Register("archive_mask", 1189, Int::class), // Регистры для archive_mask
            Register("archive_mask", 1190, Int::class),
            Register("archive_mask", 1191, Int::class),
            Register("archive_mask", 1192, Int::class),
            Register("archive_mask", 1194, Int::class),
            Register("archive_mask", 1195, Int::class),
            Register("archive_mask", 1196, Int::class),
            Register("archive_mask", 1197, Int::class)
        )


        // Addresses are 3518/3519, 3680/3681 and 1214 to 1217. The 3520 and 1218 slots that would
        // come next belong to h2_device_mask, declared later.
        val work_mask = listOf(
            Register("work_mask", 3518, Int::class), // Регистры для work_mask
            Register("work_mask", 3519, Int::class),
            Register("work_mask", 3680, Int::class),
            Register("work_mask", 3681, Int::class),
            Register("work_mask", 1214, Int::class),
            Register("work_mask", 1215, Int::class),
            Register("work_mask", 1216, Int::class),
            Register("work_mask", 1217, Int::class)
        )


        // Addresses are 3522/3523, 3684/3685 and 1222 to 1225. These come after h2_device_mask in
        // the address space even though this list is declared first.
        val block_mask = listOf(
            Register("fire_lock_mask", 3522, Int::class), // Регистры для block_mask
            Register("fire_lock_mask", 3523, Int::class),
            Register("fire_lock_mask", 3684, Int::class),
            Register("fire_lock_mask", 3685, Int::class),
            Register("fire_lock_mask", 1222, Int::class),
            Register("fire_lock_mask", 1223, Int::class),
            Register("fire_lock_mask", 1224, Int::class),
            Register("fire_lock_mask", 1225, Int::class)
        )


        // Name registers step by two addresses. There are three runs: 3382 to 3508 gives 64
        // entries, because (3508 - 3382) / 2 + 1 = 64. 3544 to 3670 gives another 64. 1290 to 1542
        // gives 127, because (1542 - 1290) / 2 + 1 = 127. That makes 255 entries in total. The
        // first two runs leave a gap between 3508 and 3544, where the 3510 to 3523 mask registers
        // sit.
        val list_names = listOf(
            Register("name", 3382, String::class), // Регистры для list_names
            Register("name", 3384, String::class),
            Register("name", 3386, String::class),
            Register("name", 3388, String::class),
            Register("name", 3390, String::class),
            Register("name", 3392, String::class),
            Register("name", 3394, String::class),
            Register("name", 3396, String::class),
            Register("name", 3398, String::class),
            Register("name", 3400, String::class),
            Register("name", 3402, String::class),
            Register("name", 3404, String::class),
            Register("name", 3406, String::class),
            Register("name", 3408, String::class),
            Register("name", 3410, String::class),
            Register("name", 3412, String::class),
            Register("name", 3414, String::class),
            Register("name", 3416, String::class),
            Register("name", 3418, String::class),
            Register("name", 3420, String::class),
            Register("name", 3422, String::class),
            Register("name", 3424, String::class),
            Register("name", 3426, String::class),
            Register("name", 3428, String::class),
            Register("name", 3430, String::class),
            Register("name", 3432, String::class),
            Register("name", 3434, String::class),
            Register("name", 3436, String::class),
            Register("name", 3438, String::class),
            Register("name", 3440, String::class),
            Register("name", 3442, String::class),
            Register("name", 3444, String::class),
            Register("name", 3446, String::class),
            Register("name", 3448, String::class),
            Register("name", 3450, String::class),
            Register("name", 3452, String::class),
            Register("name", 3454, String::class),
            Register("name", 3456, String::class),
            Register("name", 3458, String::class),
            Register("name", 3460, String::class),
            Register("name", 3462, String::class),
            Register("name", 3464, String::class),
            Register("name", 3466, String::class),
            Register("name", 3468, String::class),
            Register("name", 3470, String::class),
            Register("name", 3472, String::class),
            Register("name", 3474, String::class),
            Register("name", 3476, String::class),
            Register("name", 3478, String::class),
            Register("name", 3480, String::class),
            Register("name", 3482, String::class),
            Register("name", 3484, String::class),
            Register("name", 3486, String::class),
            Register("name", 3488, String::class),
            Register("name", 3490, String::class),
            Register("name", 3492, String::class),
            Register("name", 3494, String::class),
            Register("name", 3496, String::class),
            Register("name", 3498, String::class),
            Register("name", 3500, String::class),
            Register("name", 3502, String::class),
            Register("name", 3504, String::class),
            Register("name", 3506, String::class),
            Register("name", 3508, String::class),
            Register("name", 3544, String::class),
            Register("name", 3546, String::class),
            Register("name", 3548, String::class),
            Register("name", 3550, String::class),
            Register("name", 3552, String::class),
            Register("name", 3554, String::class),
            Register("name", 3556, String::class),
            Register("name", 3558, String::class),
            Register("name", 3560, String::class),
            Register("name", 3562, String::class),
            Register("name", 3564, String::class),
            Register("name", 3566, String::class),
            Register("name", 3568, String::class),
            Register("name", 3570, String::class),
            Register("name", 3572, String::class),
            Register("name", 3574, String::class),
            Register("name", 3576, String::class),
            Register("name", 3578, String::class),
            Register("name", 3580, String::class),
            Register("name", 3582, String::class),
            Register("name", 3584, String::class),
            Register("name", 3586, String::class),
            Register("name", 3588, String::class),
            Register("name", 3590, String::class),
            Register("name", 3592, String::class),
            Register("name", 3594, String::class),
            Register("name", 3596, String::class),
            Register("name", 3598, String::class),
            Register("name", 3600, String::class),
            Register("name", 3602, String::class),
            Register("name", 3604, String::class),
            Register("name", 3606, String::class),
            Register("name", 3608, String::class),
            Register("name", 3610, String::class),
            Register("name", 3612, String::class),
            Register("name", 3614, String::class),
            Register("name", 3616, String::class),
            Register("name", 3618, String::class),
            Register("name", 3620, String::class),
            Register("name", 3622, String::class),
            Register("name", 3624, String::class),
            Register("name", 3626, String::class),
            Register("name", 3628, String::class),
            Register("name", 3630, String::class),
            Register("name", 3632, String::class),
            Register("name", 3634, String::class),
            Register("name", 3636, String::class),
            Register("name", 3638, String::class),
            Register("name", 3640, String::class),
            Register("name", 3642, String::class),
            Register("name", 3644, String::class),
            Register("name", 3646, String::class),
            Register("name", 3648, String::class),
            Register("name", 3650, String::class),
            Register("name", 3652, String::class),
            Register("name", 3654, String::class),
            Register("name", 3656, String::class),
            Register("name", 3658, String::class),
            Register("name", 3660, String::class),
            Register("name", 3662, String::class),
            Register("name", 3664, String::class),
            Register("name", 3666, String::class),
            Register("name", 3668, String::class),
            Register("name", 3670, String::class),
            Register("name", 1290, String::class),
            Register("name", 1292, String::class),
            Register("name", 1294, String::class),
            Register("name", 1296, String::class),
            Register("name", 1298, String::class),
            Register("name", 1300, String::class),
            Register("name", 1302, String::class),
            Register("name", 1304, String::class),
            Register("name", 1306, String::class),
            Register("name", 1308, String::class),
            Register("name", 1310, String::class),
            Register("name", 1312, String::class),
            Register("name", 1314, String::class),
            Register("name", 1316, String::class),
            Register("name", 1318, String::class),
            Register("name", 1320, String::class),
            Register("name", 1322, String::class),
            Register("name", 1324, String::class),
            Register("name", 1326, String::class),
            Register("name", 1328, String::class),
            Register("name", 1330, String::class),
            Register("name", 1332, String::class),
            Register("name", 1334, String::class),
            Register("name", 1336, String::class),
            Register("name", 1338, String::class),
            Register("name", 1340, String::class),
            Register("name", 1342, String::class),
            Register("name", 1344, String::class),
            Register("name", 1346, String::class),
            Register("name", 1348, String::class),
            Register("name", 1350, String::class),
            Register("name", 1352, String::class),
            Register("name", 1354, String::class),
            Register("name", 1356, String::class),
            Register("name", 1358, String::class),
            Register("name", 1360, String::class),
            Register("name", 1362, String::class),
            Register("name", 1364, String::class),
            Register("name", 1366, String::class),
            Register("name", 1368, String::class),
            Register("name", 1370, String::class),
            Register("name", 1372, String::class),
            Register("name", 1374, String::class),
            Register("name", 1376, String::class),
            Register("name", 1378, String::class),
            Register("name", 1380, String::class),
            Register("name", 1382, String::class),
            Register("name", 1384, String::class),
            Register("name", 1386, String::class),
            Register("name", 1388, String::class),
            Register("name", 1390, String::class),
            Register("name", 1392, String::class),
            Register("name", 1394, String::class),
            Register("name", 1396, String::class),
            Register("name", 1398, String::class),
            Register("name", 1400, String::class),
            Register("name", 1402, String::class),
            Register("name", 1404, String::class),
            Register("name", 1406, String::class),
            Register("name", 1408, String::class),
            Register("name", 1410, String::class),
            Register("name", 1412, String::class),
            Register("name", 1414, String::class),
            Register("name", 1416, String::class),
            Register("name", 1418, String::class),
            Register("name", 1420, String::class),
            Register("name", 1422, String::class),
            Register("name", 1424, String::class),
            Register("name", 1426, String::class),
            Register("name", 1428, String::class),
            Register("name", 1430, String::class),
            Register("name", 1432, String::class),
            Register("name", 1434, String::class),
            Register("name", 1436, String::class),
            Register("name", 1438, String::class),
            Register("name", 1440, String::class),
            Register("name", 1442, String::class),
            Register("name", 1444, String::class),
            Register("name", 1446, String::class),
            Register("name", 1448, String::class),
            Register("name", 1450, String::class),
            Register("name", 1452, String::class),
            Register("name", 1454, String::class),
            Register("name", 1456, String::class),
            Register("name", 1458, String::class),
            Register("name", 1460, String::class),
            Register("name", 1462, String::class),
            Register("name", 1464, String::class),
            Register("name", 1466, String::class),
            Register("name", 1468, String::class),
            Register("name", 1470, String::class),
            Register("name", 1472, String::class),
            Register("name", 1474, String::class),
            Register("name", 1476, String::class),
            Register("name", 1478, String::class),
            Register("name", 1480, String::class),
            Register("name", 1482, String::class),
            Register("name", 1484, String::class),
            Register("name", 1486, String::class),
            Register("name", 1488, String::class),
            Register("name", 1490, String::class),
            Register("name", 1492, String::class),
            Register("name", 1494, String::class),
            Register("name", 1496, String::class),
            Register("name", 1498, String::class),
            Register("name", 1500, String::class),
            Register("name", 1502, String::class),
            Register("name", 1504, String::class),
            Register("name", 1506, String::class),
            Register("name", 1508, String::class),
            Register("name", 1510, String::class),
            Register("name", 1512, String::class),
            Register("name", 1514, String::class),
            Register("name", 1516, String::class),
            Register("name", 1518, String::class),
            Register("name", 1520, String::class),
            Register("name", 1522, String::class),
            Register("name", 1524, String::class),
            Register("name", 1526, String::class),
            Register("name", 1528, String::class),
            Register("name", 1530, String::class),
            Register("name", 1532, String::class),
            Register("name", 1534, String::class),
            Register("name", 1536, String::class),
            Register("name", 1538, String::class),
            Register("name", 1540, String::class),
            Register("name", 1542, String::class)
        )


        // Addresses are 3520/3521, 3682/3683 and 1218 to 1221. These fill the slots between
        // work_mask and block_mask.
        val h2_device_mask = listOf(
            Register("fire2_mask", 3520, Int::class), // Регистры для h2_device_mask
            Register("fire2_mask", 3521, Int::class),
            Register("fire2_mask", 3682, Int::class),
            Register("fire2_mask", 3683, Int::class),
            Register("fire2_mask", 1218, Int::class),
            Register("fire2_mask", 1219, Int::class),
            Register("fire2_mask", 1220, Int::class),
            Register("fire2_mask", 1221, Int::class)
        )

        // Arguments are passed by position. Several of them share the same list type, so swapping
        // two lists here would still compile but would give each configuration field the wrong
        // registers. The order must match the EvtList constructor's parameter order.
        return Config.Cfg.EvtList(h1_device_mask, blt_device_mask, rel_device_mask, key_device_mask,
            archive_mask, work_mask, block_mask, list_names, h2_device_mask
        )
    }

}

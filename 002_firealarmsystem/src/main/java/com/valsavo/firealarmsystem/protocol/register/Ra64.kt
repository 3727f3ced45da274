/*
 * Declares, as a singleton built on its first use, the complete Config tree for the RA64 panel.
 * Each Register pairs a protocol name with a numeric address and, where given, the class its value
 * is read as. Repeated structures come from List(n) { i -> ... } blocks that add i times a
 * structure size to a base constant, so element 0 sits at the base and each later element one
 * stride further. Names are not unique, so code must reach a register through its place in the
 * tree.
 */
package com.valsavo.firealarmsystem.protocol.register

import com.valsavo.firealarmsystem.protocol.Constants.RegOps
import com.valsavo.firealarmsystem.protocol.Constants.RegSettings
import com.valsavo.firealarmsystem.protocol.Constants.RegState

/**
 * Register map of the RA64 panel (legacy gateway path). Addresses come from Ra64Methods (rf, evtList,
 * eventLogic) and from protocol/Constants.java (RegState for inf, RegSettings for cfg, RegOps for ctl).
 *
 * No file gives an address for the registers below; they are assigned here, in ranges that neither
 * Constants.java nor Ra64Methods uses:
 * - inf, 649..987 (after RegState.REG_STOP): rf.dev[i] vext, vpls, rssi12, hub, revBuild at 649 + 5 * i;
 *   rf.zone1List 969, 970; rf.zone2List 971, 972; status.tamper 973; pls.status 974; arhEvent nRecords 975,
 *   src 976, lastRecord 977, ts 978, states 979, params 980..983; verU32 984; verCode 985; identNo 986, 987.
 * - cfg, 1126..1145 (between the default RF group and rf_key): backup.onePower 1126; ppkName 1127 (and 1128,
 *   its second half); algo evtRemoteFirstFire2 1129, evtLocalFirstFire2 1130, autoOff 1131; status.beeperOff
 *   1132; can firstFire2Ppk 1133, localFire1Ppk 1134, remoteFire2Ppk 1135, remoteEventsPpk 1136,
 *   remoteFaultGroups 1137, localFire2Ppk 1138, txId 1139, remoteFire1Groups 1140, remoteFire2Groups 1141,
 *   rxIdMask 1142, remoteFire1Ppk 1143, remoteEventsGroups 1144, linkTimeout 1145.
 * - ctl: valves[i].reset for valves 1..6 at RESET_VALVE_FAULT + i (3855..3860, the unused AUTO+14..+19;
 *   valve 0 keeps RESET_VALVE_FAULT); runTemplate 3864, readArchive 3865, alertTest 3866 (after RegOps.REG_STOP).
 * Registers the panel does not have stay null or empty (fwu, fireFighting, rs485, script, ifOff,
 * valveRelayDelay, algo.fire1ToFire2Time, rf.fotaOn, the rf.dev xvalue/xstatus lists, rf.rr, remote.linkOffList,
 * can.remoteLinkCtrl/addr/autoLinkCtrl, the optional pls lists).
 */
object Ra64 : Config {

    /**
     * Register names repeat freely, as in the eight "fault_list" entries of remote, so a register
     * is told apart by its address and its position, never by name alone. A list built as List(8)
     * { base + it } takes eight consecutive addresses, from NET_FAULT + 0 to NET_FAULT + 7.
     * fire2Cause uses the fire-reason structure one STRUCT_SIZE_FIRE_REASON past the one
     * fire1Cause uses, and the two-entry lists such as identNo and zone1List split one value over
     * two registers.
     */
    override val inf = Config.Inf(
        backup = Config.Inf.Backup(
            vmain = Register("vmain", RegState.VOLTAGE_MAIN, Float::class),
            vmainOk = Register("vmain_ok", RegState.VOLTAGE_MAIN_NORM, Boolean::class),
            vbatOk = Register("vbat_ok", RegState.VOLTAGE_RESERVE_NORM, Boolean::class),
            V220Ok = Register("v220_ok", RegState.VOLTAGE_220_NORM, Boolean::class),
            vbat = Register("vbat", RegState.VOLTAGE_RESERVE, Float::class)
        ),
        fwu = null,
        valves = List(RegState.N_STRUCT_VALVE) { i ->
            val o = i * RegState.STRUCT_SIZE_VALVE
            // The arguments are positional and all of type Register, so their order must follow
            // the parameters of the Valves constructor; a swap would compile and quietly exchange
            // addresses. Valve 2, for example, reads rin at VALVE_RESISTANCE + 2 *
            // STRUCT_SIZE_VALVE, and its fault and status use the same offset.
            Config.Inf.Valves(
                Register("rin", RegState.VALVE_RESISTANCE + o, Float::class),
                Register("fault", RegState.VALVE_ERROR + o),
                Register("status", RegState.VALVE_STATE + o)
            )
        },
        eventIn = List(RegState.N_STRUCT_EVENT_INPUT) { i ->
            val o = i * RegState.STRUCT_SIZE_EVENT_INPUT
            // The same positional pattern: fault first, then status, both offset by i times
            // STRUCT_SIZE_EVENT_INPUT from their base constants.
            Config.Inf.EventIn(Register("fault", RegState.EVENT_INPUT_FAULT + o), Register("status", RegState.EVENT_INPUT_STATE + o))
        },
        remote = Config.Inf.Remote(
            faultList = List(8) { Register("fault_list", RegState.NET_FAULT + it) },
            linkList = List(8) { Register("link_list", RegState.NET_AVAIL + it) },
            linkOffList = null,
            fire1List = List(8) { Register("fire1_list", RegState.NET_FIRE1 + it) },
            fire2List = List(8) { Register("fire2_list", RegState.NET_FIRE2 + it) }
        ),
        fireIn = List(RegState.N_STRUCT_FIRE) { i ->
            val o = i * RegState.STRUCT_SIZE_FIRE
            // Positional rin, fault and status again, offset by STRUCT_SIZE_FIRE per fire input;
            // only rin is read as Float.
            Config.Inf.FireIn(
                Register("rin", RegState.FIRE_RESISTANCE + o, Float::class),
                Register("fault", RegState.FIRE_ERROR + o),
                Register("status", RegState.FIRE_STATE + o)
            )
        },
        arhEvent = Config.Inf.ArhEvent(
            nRecords = Register("n_records", 975),
            src = Register("src", 976),
            lastRecord = Register("last_record", 977),
            params = List(4) { Register("params", 980 + it) },
            ts = Register("ts", 978),
            states = Register("states", 979)
        ),
        rf = Config.Inf.Rf(
            faultList = listOf(Register("fault_list", RegState.RF_MASK_FAULT_0), Register("fault_list", RegState.RF_MASK_FAULT_1)),
            rr = emptyList(),
            hubFaultMask = Register("hub_fault_mask", RegState.RF_MASK_RETRANSLATION_FAULT),
            dev = List(RegState.N_STRUCT_RF) { i ->
                val o = i * RegState.STRUCT_SIZE_RF
                // A hand-assigned block of five consecutive addresses per device: device 3 gets
                // 664 to 668 and device 4 starts at 669, so the blocks abut without overlapping.
                // They stay below zone1List at 969 only while N_STRUCT_RF is at most 64, since the
                // last block ends at 649 + 5 * (N_STRUCT_RF - 1) + 4.
                val a = 649 + 5 * i
                // The named arguments mix two schemes: vext, vpls, rssi12, hub and revBuild use
                // the hand-assigned a, and the rest use RegState bases plus o with stride
                // STRUCT_SIZE_RF. No xstatus or xvalue is passed, so those take the defaults that
                // Dev declares.
                Config.Inf.Rf.Dev(
                    vext = Register("vext", a, Float::class),
                    vbat2Low = Register("vbat2_low", RegState.RF_BATTERY_RESERVE_ERROR + o, Boolean::class),
                    fault = Register("fault", RegState.RF_ERROR + o),
                    vpls = Register("vpls", a + 1, Float::class),
                    rssi12 = Register("rssi12", a + 2),
                    hub = Register("hub", a + 3),
                    revBuild = Register("rev_build", a + 4),
                    vbat1Low = Register("vbat1_low", RegState.RF_BATTERY_MAIN_ERROR + o, Boolean::class),
                    vbat2 = Register("vbat2", RegState.RF_BATTERY_RESERVE + o, Float::class),
                    time = Register("time", RegState.RF_LAST_ACTION + o),
                    vbat1 = Register("vbat1", RegState.RF_BATTERY_MAIN + o, Float::class),
                    value = Register("value", RegState.RF_VALUE + o),
                    status = Register("status", RegState.RF_STATE + o)
                )
            },
            usedList = listOf(Register("used_list", RegState.RF_MASK_0), Register("used_list", RegState.RF_MASK_1)),
            disabledList = listOf(Register("disabled_list", RegState.DIVERSION_RF_MASK_0), Register("disabled_list", RegState.DIVERSION_RF_MASK_1)),
            zone1List = listOf(Register("zone1_list", 969), Register("zone1_list", 970)),
            zone2List = listOf(Register("zone2_list", 971), Register("zone2_list", 972)),
            discovery = List(RegState.N_STRUCT_RF_DISCOVERY) { i ->
                val o = i * RegState.STRUCT_SIZE_RF_DISCOVERY
                // Positional serial, time and dev_type, offset by STRUCT_SIZE_RF_DISCOVERY per
                // found-device slot.
                Config.Inf.Rf.Discovery(
                    Register("serial", RegState.RF_FOUND_ID + o),
                    Register("time", RegState.RF_FOUND_LAST_ACTION + o),
                    Register("dev_type", RegState.RF_FOUND_TYPE + o)
                )
            },
            fire1List = listOf(Register("fire1_list", RegState.RF_MASK_FIRE1_0), Register("fire1_list", RegState.RF_MASK_FIRE1_1)),
            fire2List = listOf(Register("fire2_list", RegState.RF_MASK_FIRE2_0), Register("fire2_list", RegState.RF_MASK_FIRE2_1))
        ),
        verU32 = Register("ver_u32", 984),
        fireFighting = null,
        pls = Config.Inf.Pls(stats = null, fault = null, discoveryTest = null, lineFault = null, status = Register("status", 974)),
        rs485 = null,
        verCode = Register("ver_code", 985),
        identNo = listOf(Register("ident_no", 986), Register("ident_no", 987)),
        soue = List(RegState.N_STRUCT_SOUE) { i ->
            val o = i * RegState.STRUCT_SIZE_SOUE
            // Positional rin, fault and status for each SOUE output, with stride STRUCT_SIZE_SOUE.
            Config.Inf.Soue(
                Register("rin", RegState.SOUE_RESISTANCE + o, Float::class),
                Register("fault", RegState.SOUE_ERROR + o),
                Register("status", RegState.SOUE_STATE + o)
            )
        },
        serialNo = Register("serial_no", RegState.SERIAL_NUMBER),
        algo = Config.Inf.Algo(
            localFire2 = Register("local_fire2", RegState.FIRE2_LOCAL, Boolean::class),
            fire2 = Register("fire2", RegState.FIRE2, Boolean::class),
            remoteFire1 = Register("remote_fire1", RegState.FIRE1_REMOTE, Boolean::class),
            remoteFire2 = Register("remote_fire2", RegState.FIRE2_REMOTE, Boolean::class),
            fire2Cause = Config.Inf.Algo.Fire2Cause(
                rf = List(2) { Register("rf", RegState.REASON_RF_MASK_1 + RegState.STRUCT_SIZE_FIRE_REASON + it) },
                bits = Register("bits", RegState.REASON_MASK + RegState.STRUCT_SIZE_FIRE_REASON)
            ),
            fire1 = Register("fire1", RegState.FIRE1, Boolean::class),
            fire1Cause = Config.Inf.Algo.Fire1Cause(
                rf = listOf(Register("rf", RegState.REASON_RF_MASK_1), Register("rf", RegState.REASON_RF_MASK_2)),
                bits = Register("bits", RegState.REASON_MASK)
            ),
            localFire1 = Register("local_fire1", RegState.FIRE1_LOCAL, Boolean::class)
        ),
        status = Config.Inf.Status(
            beeperOff = Register("beeper_off", RegState.STATE_SOUND_OFF, Boolean::class),
            tamper = Register("tamper", 973, Boolean::class),
            fire2 = Register("fire2", RegState.STATE_FIRE2, Boolean::class),
            fire1 = Register("fire1", RegState.STATE_FIRE1, Boolean::class),
            fault = Register("fault", RegState.STATE_ERROR, Boolean::class),
            autoOff = Register("auto_off", RegState.STATE_AUTO_OFF, Boolean::class),
            ok = Register("ok", RegState.STATE_NORM, Boolean::class)
        )
    )

    /**
     * Unlike the structure lists in inf, the ctl lists step by one address per element: valve 3
     * resets at RESET_VALVE_FAULT + 3 and switches at VALVE_1 + 3, and SOUE output 2 switches at
     * SOUE_1 + 2. Their counts come from RegSettings. dt, runTemplate and autoOff get no class
     * argument, while the other commands are read as Boolean.
     */
    override val ctl = Config.Ctl(
        dt = Register("dt", RegOps.DATE),
        beeperOff = Register("beeper_off", RegOps.SOUND_OFF, Boolean::class),
        runTemplate = Register("run_template", 3864),
        rf = Config.Ctl.Rf(
            Config.Ctl.Rf.Pairing(
                serial = Register("serial", RegOps.RF_ADD_ID),
                on = Register("on", RegOps.RF_DISCOVERY, Boolean::class)
            )
        ),
        manualStop = Register("manual_stop", RegOps.ALARM_STOP, Boolean::class),
        valves = List(RegSettings.N_STRUCT_VALVE) { i ->
            Config.Ctl.Valves(
                reset = Register("reset", RegOps.RESET_VALVE_FAULT + i, Boolean::class),
                on = Register("on", RegOps.VALVE_1 + i, Boolean::class)
            )
        },
        manualStart = Register("manual_start", RegOps.ALARM_START, Boolean::class),
        autoOff = Register("auto_off", RegOps.AUTO),
        soue = List(RegSettings.N_STRUCT_SOUE) { Config.Ctl.Soue(Register("on", RegOps.SOUE_1 + it, Boolean::class)) },
        manualReset = Register("manual_reset", RegOps.RESET_FAULT, Boolean::class),
        readArchive = Register("read_archive", 3865, Boolean::class),
        alertTest = Register("alert_test", 3866, Boolean::class)
    )

    /**
     * The rf, evtList and eventLogic sections are built by the Ra64Methods calls below, once, when
     * the object is initialised. LogicSchemesInteractor reads cfg.eventLogic[i] for i from 0 to 7,
     * so when it runs against this config, eventLogic needs at least eight entries. Each can list
     * holds a single register, although the list type allows several.
     */
    override val cfg = Config.Cfg(
        backup = Config.Cfg.Backup(
            ctl220 = Register("ctl220", RegSettings.CONTROL_POWER_220, Boolean::class),
            onePower = Register("one_power", 1126, Boolean::class),
            vmin = Register("vmin", RegSettings.VOLTAGE_MIN, Float::class),
            vmax = Register("vmax", RegSettings.VOLTAGE_MAX, Float::class)
        ),
        valves = List(RegSettings.N_STRUCT_VALVE) { i ->
            val o = i * RegSettings.STRUCT_SIZE_VALVE
            // Each valve uses two strides: name and openCloseInvert step by STRUCT_SIZE_VALVE_2,
            // and everything else by STRUCT_SIZE_VALVE. For valve 1, mode is at VALVE_MODE +
            // STRUCT_SIZE_VALVE, while name is at VALVE_NAME_PART_1 + STRUCT_SIZE_VALVE_2.
            val o2 = i * RegSettings.STRUCT_SIZE_VALVE_2
            // Named arguments; on and off are built from the same six fields, taken from the ON
            // and OFF constants respectively and each offset by o. Of these, only the resistances
            // are Float and the control flags Boolean.
            Config.Cfg.Valves(
                mode = Register("mode", RegSettings.VALVE_MODE + o),
                openCloseInvert = Register("open_close_invert", RegSettings.VALVE_WORK_MODE + o2, Boolean::class),
                fireWorkTime = Register("fire_work_time", RegSettings.VALVE_TIME + o),
                name = Register("name", RegSettings.VALVE_NAME_PART_1 + o2, String::class),
                event = Register("event", RegSettings.VALVE_EVENT + o),
                off = Config.Cfg.Valves.Off(
                    time2 = Register("time2", RegSettings.VALVE_OFF_TIME_PRE + o),
                    lCtl = Register("l_ctl", RegSettings.VALVE_OFF_CONTROL + o, Boolean::class),
                    rValue = Register("r_value", RegSettings.VALVE_OFF_RESISTANCE + o, Float::class),
                    delay = Register("delay", RegSettings.VALVE_OFF_DELAY + o),
                    lMode = Register("l_mode", RegSettings.VALVE_OFF_MODE + o),
                    time = Register("time", RegSettings.VALVE_OFF_TIME + o)
                ),
                rCtl = Register("r_ctl", RegSettings.VALVE_CONTROL + o, Boolean::class),
                on = Config.Cfg.Valves.On(
                    time2 = Register("time2", RegSettings.VALVE_ON_TIME_PRE + o),
                    lCtl = Register("l_ctl", RegSettings.VALVE_ON_CONTROL + o, Boolean::class),
                    rValue = Register("r_value", RegSettings.VALVE_ON_RESISTANCE + o, Float::class),
                    delay = Register("delay", RegSettings.VALVE_ON_DELAY + o),
                    lMode = Register("l_mode", RegSettings.VALVE_ON_MODE + o),
                    time = Register("time", RegSettings.VALVE_ON_TIME + o)
                )
            )
        },
        eventOut = List(RegSettings.N_STRUCT_REACTIONS) { i ->
            val o = i * RegSettings.STRUCT_SIZE_REACTIONS
            // Positional mode, then evt, with stride STRUCT_SIZE_REACTIONS, for N_STRUCT_REACTIONS
            // outputs.
            Config.Cfg.EventOut(Register("mode", RegSettings.ACTION_MODE + o), Register("evt", RegSettings.ACTION_EVENT + o))
        },
        eventIn = List(RegSettings.N_STRUCT_EVENTS) { i ->
            val o = i * RegSettings.STRUCT_SIZE_EVENTS
            // The first Ron range and the Roff range step by o, and the second and third Ron
            // ranges by o2. For input 1, the first evt is at EVENT_NUMBER + STRUCT_SIZE_EVENTS and
            // the second at EVENT_2_NUMBER + STRUCT_SIZE_EVENTS_2.
            val o2 = i * RegSettings.STRUCT_SIZE_EVENTS_2
            // Each input gets exactly three active ranges in ron, each an event register with
            // Float bounds from and to, plus one inactive range in roff with the same bounds.
            Config.Cfg.EventIn(
                ron = listOf(
                    Config.Cfg.EventIn.Ron(
                        Register("evt", RegSettings.EVENT_NUMBER + o),
                        Register("from", RegSettings.EVENT_RESISTANCE_ACTIVE_MIN + o, Float::class),
                        Register("to", RegSettings.EVENT_RESISTANCE_ACTIVE_MAX + o, Float::class)
                    ),
                    Config.Cfg.EventIn.Ron(
                        Register("evt", RegSettings.EVENT_2_NUMBER + o2),
                        Register("from", RegSettings.EVENT_2_RESISTANCE_ACTIVE_MIN + o2, Float::class),
                        Register("to", RegSettings.EVENT_2_RESISTANCE_ACTIVE_MAX + o2, Float::class)
                    ),
                    Config.Cfg.EventIn.Ron(
                        Register("evt", RegSettings.EVENT_3_NUMBER + o2),
                        Register("from", RegSettings.EVENT_3_RESISTANCE_ACTIVE_MIN + o2, Float::class),
                        Register("to", RegSettings.EVENT_3_RESISTANCE_ACTIVE_MAX + o2, Float::class)
                    )
                ),
                roff = Config.Cfg.EventIn.Roff(
                    Register("from", RegSettings.EVENT_RESISTANCE_INACTIVE_MIN + o, Float::class),
                    Register("to", RegSettings.EVENT_RESISTANCE_INACTIVE_MAX + o, Float::class)
                )
            )
        },
        script = null,
        fireIn = List(RegSettings.N_STRUCT_FIRE) { i ->
            val o = i * RegSettings.STRUCT_SIZE_FIRE
            // Positional mode, r_ok_value and r_fire_value with stride STRUCT_SIZE_FIRE; the two
            // resistances are read as Float.
            Config.Cfg.FireIn(
                Register("mode", RegSettings.FIRE_ACTION + o),
                Register("r_ok_value", RegSettings.FIRE_RESISTANCE_NORM + o, Float::class),
                Register("r_fire_value", RegSettings.FIRE_RESISTANCE_ALARM + o, Float::class)
            )
        },
        can = Config.Cfg.Can(
            firstFire2Ppk = listOf(Register("first_fire2_ppk", 1133)),
            localFire1Ppk = listOf(Register("local_fire1_ppk", 1134)),
            remoteFire2Ppk = listOf(Register("remote_fire2_ppk", 1135)),
            remoteEventsPpk = listOf(Register("remote_events_ppk", 1136)),
            remoteFaultGroups = Register("remote_fault_groups", 1137),
            localFire2Ppk = listOf(Register("local_fire2_ppk", 1138)),
            txId = Register("tx_id", 1139),
            remoteFire1Groups = Register("remote_fire1_groups", 1140),
            remoteFire2Groups = Register("remote_fire2_groups", 1141),
            rxIdMask = Register("rx_id_mask", 1142),
            remoteLinkCtrl = null,
            remoteFire1Ppk = listOf(Register("remote_fire1_ppk", 1143)),
            remoteEventsGroups = Register("remote_events_groups", 1144),
            linkTimeout = Register("link_timeout", 1145),
            addr = null,
            autoLinkCtrl = null
        ),
        rf = Ra64Methods.configCfgRf(),
        fireFighting = null,
        rin = Config.Cfg.Rin(
            rmax = Register("rmax", RegSettings.RESISTANCE_MAX, Float::class),
            rmin = Register("rmin", RegSettings.RESISTANCE_MIN, Float::class),
            dRPercent = Register("d_r_percent", RegSettings.RESISTANCE_D, Float::class)
        ),
        soue = List(RegSettings.N_STRUCT_SOUE) { i ->
            val o = i * RegSettings.STRUCT_SIZE_SOUE
            // Each SOUE output draws on three strides: o for most fields, o3 for the two
            // dontCheckLine flags, and STRUCT_SIZE_SOUE_2 for event, computed inline.
            val o3 = i * RegSettings.STRUCT_SIZE_SOUE_3
            // modes holds two entries in a fixed order: index 0 from the SOUE_DUTY constants and
            // index 1 from the SOUE_ALARM ones, each with on and off times read as Float.
            Config.Cfg.Soue(
                modes = listOf(
                    Config.Cfg.Soue.Modes(
                        mode = Register("mode", RegSettings.SOUE_DUTY_MODE + o),
                        ton = Register("ton", RegSettings.SOUE_DUTY_TIME_ON + o, Float::class),
                        delay = Register("delay", RegSettings.SOUE_DUTY_TO_ALARM_DELAY + o),
                        dontCheckLine = Register("dont_check_line", RegSettings.SAME_DUTY_LINE_CONTROL + o3, Boolean::class),
                        toff = Register("toff", RegSettings.SOUE_DUTY_TIME_OFF + o, Float::class)
                    ),
                    Config.Cfg.Soue.Modes(
                        mode = Register("mode", RegSettings.SOUE_ALARM_MODE + o),
                        ton = Register("ton", RegSettings.SOUE_ALARM_TIME_ON + o, Float::class),
                        delay = Register("delay", RegSettings.SOUE_ALARM_TO_DUTY_DELAY + o),
                        dontCheckLine = Register("dont_check_line", RegSettings.SOUE_ALARM_LINE_CONTROL + o3, Boolean::class),
                        toff = Register("toff", RegSettings.SOUE_ALARM_TIME_OFF + o, Float::class)
                    )
                ),
                rValue = Register("r_value", RegSettings.SOUE_RESISTANCE_INACTIVE + o, Float::class),
                switchMode = Register("switch_mode", RegSettings.SOUE_ALARM_MODE_ON + o),
                event = Register("event", RegSettings.SOUE_YA_EVENT + i * RegSettings.STRUCT_SIZE_SOUE_2)
            )
        },
        evtList = Ra64Methods.evtLists(),
        eventLogic = Ra64Methods.evenLogic(),
        ifOff = null,
        valveRelayDelay = null,
        ppkName = Register("ppk_name", 1127, String::class),
        algo = Config.Cfg.Algo(
            fire1ToFire2Time = null,
            fire1Time = Register("fire1_time", RegSettings.ALGORITHM_TIME_FIRE1),
            clearValveErrOn220V = Register("clear_valve_err_on_220v", RegSettings.ALGORITHM_RESET_VALVE_220, Boolean::class),
            evtRemoteFirstFire2 = Register("evt_remote_first_fire2", 1129),
            evtLocalFirstFire2 = Register("evt_local_first_fire2", 1130),
            autoOff = Register("auto_off", 1131)
        ),
        status = Config.Cfg.Status(
            beeperOff = Register("beeper_off", 1132, Boolean::class),
            ck = List(5) { Register("ck", RegSettings.DRY_CONTACTS_1 + it) },
            CKInv = Register("ck_inv", RegSettings.DRY_CONTACTS_INVERSION)
        )
    )
}

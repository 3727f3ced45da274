package com.valsavo.firealarmsystem.protocol.register

/**
 * Builds the register map for sixteen event-logic slots. Each slot is the same group of registers
 * at different addresses, and the list index is the slot number.
 */
class Ra64Methods {

    /**
     * Returns the slots in fixed order, 0 to 15, so callers can index by slot number. Each call
     * builds new Register objects.
     */
    fun evenLogic(): List<Config.Cfg.EventLogic> {
        // In slots 0 to 7 the scalar registers come in the order type, event, mods at base,
        // base+1, base+2, with base = 3301 + 7*slot. Slot 0 gives 3301, 3302, 3303, and slot 7
        // gives 3350, 3351, 3352. The variables list mods first only because that is the
        // constructor order.
        val mods0 = Register("mods", 3303, Int::class)
        val type0 = Register("type", 3301, Int::class)
        val event0 = Register("event", 3302, Int::class)
        // Each slot has eight mask registers from three separate address blocks. List order
        // matters: entries 0 and 1 follow the scalars, entries 2 and 3 come from the 3528 block,
        // and entries 4 to 7 come from the 1226 block. Keep this order when adding or moving
        // addresses.
        val evtMasks0 = listOf(
            Register("evt_mask", 3304, Int::class),
            Register("evt_mask", 3305, Int::class),
            Register("evt_mask", 3528, Int::class),
            Register("evt_mask", 3529, Int::class),
            Register("evt_mask", 1226, Int::class),
            Register("evt_mask", 1227, Int::class),
            Register("evt_mask", 1228, Int::class),
            Register("evt_mask", 1229, Int::class)
        )
        // The delays are read as Float, unlike every other register here. In slots 0 to 7 they sit
        // at base+5 and base+6, after the first two masks. For slot 0 that is 3306 and 3307.
        val on_delay0 = Register("on_delay", 3306, Float::class)
        val off_delay0 = Register("off_delay", 3307, Float::class)
        // Arguments are positional in the order mods, type, event, masks, on delay, off delay,
        // which differs from the address order. Swapping type and mods here would pass each one
        // the other's address without any compile error, since both are Int registers.
        val eventLogic0 = Config.Cfg.EventLogic(
            mods0,
            type0,
            event0,
            evtMasks0,
            on_delay0,
            off_delay0
        )

        // Slot 1 is slot 0 shifted by 7 for the scalars, first masks and delays, by 2 for the 3528
        // block, and by 4 for the 1226 block.
        val mods1 = Register("mods", 3310, Int::class)
        val type1 = Register("type", 3308, Int::class)
        val event1 = Register("event", 3309, Int::class)
        // The 3528 block takes two addresses per slot, 3528 + 2*slot, for slots 0 to 7 only. Slot
        // 1 gets 3530 and 3531. The 1226 block takes four per slot, 1226 + 4*slot, and this run
        // continues through slot 15.
        val evtMasks1 = listOf(
            Register("evt_mask", 3311, Int::class),
            Register("evt_mask", 3312, Int::class),
            Register("evt_mask", 3530, Int::class),
            Register("evt_mask", 3531, Int::class),
            Register("evt_mask", 1230, Int::class),
            Register("evt_mask", 1231, Int::class),
            Register("evt_mask", 1232, Int::class),
            Register("evt_mask", 1233, Int::class)
        )
        val on_delay1 = Register("on_delay", 3313, Float::class)
        val off_delay1 = Register("off_delay", 3314, Float::class)
        val eventLogic1 = Config.Cfg.EventLogic(
            mods1,
            type1,
            event1,
            evtMasks1,
            on_delay1,
            off_delay1
        )

        val mods2 = Register("mods", 3317, Int::class)
        val type2 = Register("type", 3315, Int::class)
        val event2 = Register("event", 3316, Int::class)
        val evtMasks2 = listOf(
            Register("evt_mask", 3318, Int::class),
            Register("evt_mask", 3319, Int::class),
            Register("evt_mask", 3532, Int::class),
            Register("evt_mask", 3533, Int::class),
            Register("evt_mask", 1234, Int::class),
            Register("evt_mask", 1235, Int::class),
            Register("evt_mask", 1236, Int::class),
            Register("evt_mask", 1237, Int::class)
        )
        val on_delay2 = Register("on_delay", 3320, Float::class)
        val off_delay2 = Register("off_delay", 3321, Float::class)
        val eventLogic2 = Config.Cfg.EventLogic(
            mods2,
            type2,
            event2,
            evtMasks2,
            on_delay2,
            off_delay2
        )

        val mods3 = Register("mods", 3324, Int::class)
        val type3 = Register("type", 3322, Int::class)
        val event3 = Register("event", 3323, Int::class)
        val evtMasks3 = listOf(
            Register("evt_mask", 3325, Int::class),
            Register("evt_mask", 3326, Int::class),
            Register("evt_mask", 3534, Int::class),
            Register("evt_mask", 3535, Int::class),
            Register("evt_mask", 1238, Int::class),
            Register("evt_mask", 1239, Int::class),
            Register("evt_mask", 1240, Int::class),
            Register("evt_mask", 1241, Int::class)
        )
        val on_delay3 = Register("on_delay", 3327, Float::class)
        val off_delay3 = Register("off_delay", 3328, Float::class)
        val eventLogic3 = Config.Cfg.EventLogic(
            mods3,
            type3,
            event3,
            evtMasks3,
            on_delay3,
            off_delay3
        )

        val mods4 = Register("mods", 3331, Int::class)
        val type4 = Register("type", 3329, Int::class)
        val event4 = Register("event", 3330, Int::class)
        val evtMasks4 = listOf(
            Register("evt_mask", 3332, Int::class),
            Register("evt_mask", 3333, Int::class),
            Register("evt_mask", 3536, Int::class),
            Register("evt_mask", 3537, Int::class),
            Register("evt_mask", 1242, Int::class),
            Register("evt_mask", 1243, Int::class),
            Register("evt_mask", 1244, Int::class),
            Register("evt_mask", 1245, Int::class)
        )
        val on_delay4 = Register("on_delay", 3334, Float::class)
        val off_delay4 = Register("off_delay", 3335, Float::class)
        val eventLogic4 = Config.Cfg.EventLogic(
            mods4,
            type4,
            event4,
            evtMasks4,
            on_delay4,
            off_delay4
        )

        val mods5 = Register("mods", 3338, Int::class)
        val type5 = Register("type", 3336, Int::class)
        val event5 = Register("event", 3337, Int::class)
        val evtMasks5 = listOf(
            Register("evt_mask", 3339, Int::class),
            Register("evt_mask", 3340, Int::class),
            Register("evt_mask", 3538, Int::class),
            Register("evt_mask", 3539, Int::class),
            Register("evt_mask", 1246, Int::class),
            Register("evt_mask", 1247, Int::class),
            Register("evt_mask", 1248, Int::class),
            Register("evt_mask", 1249, Int::class)
        )
        val on_delay5 = Register("on_delay", 3341, Float::class)
        val off_delay5 = Register("off_delay", 3342, Float::class)
        val eventLogic5 = Config.Cfg.EventLogic(
            mods5,
            type5,
            event5,
            evtMasks5,
            on_delay5,
            off_delay5
        )

        val mods6 = Register("mods", 3345, Int::class)
        val type6 = Register("type", 3343, Int::class)
        val event6 = Register("event", 3344, Int::class)
        val evtMasks6 = listOf(
            Register("evt_mask", 3346, Int::class),
            Register("evt_mask", 3347, Int::class),
            Register("evt_mask", 3540, Int::class),
            Register("evt_mask", 3541, Int::class),
            Register("evt_mask", 1250, Int::class),
            Register("evt_mask", 1251, Int::class),
            Register("evt_mask", 1252, Int::class),
            Register("evt_mask", 1253, Int::class)
        )
        val on_delay6 = Register("on_delay", 3348, Float::class)
        val off_delay6 = Register("off_delay", 3349, Float::class)
        val eventLogic6 = Config.Cfg.EventLogic(
            mods6,
            type6,
            event6,
            evtMasks6,
            on_delay6,
            off_delay6
        )

        val mods7 = Register("mods", 3352, Int::class)
        val type7 = Register("type", 3350, Int::class)
        val event7 = Register("event", 3351, Int::class)
        val evtMasks7 = listOf(
            Register("evt_mask", 3353, Int::class),
            Register("evt_mask", 3354, Int::class),
            Register("evt_mask", 3542, Int::class),
            Register("evt_mask", 3543, Int::class),
            Register("evt_mask", 1254, Int::class),
            Register("evt_mask", 1255, Int::class),
            Register("evt_mask", 1256, Int::class),
            Register("evt_mask", 1257, Int::class)
        )
        val on_delay7 = Register("on_delay", 3355, Float::class)
        val off_delay7 = Register("off_delay", 3356, Float::class)
        val eventLogic7 = Config.Cfg.EventLogic(
            mods7,
            type7,
            event7,
            evtMasks7,
            on_delay7,
            off_delay7
        )

        // From slot 8 the main block moves to base = 3688 + 9*(slot-8), with stride 9 instead of
        // 7. Slot 8 starts at 3688 and slot 15 at 3751. The order type, event, mods is still base,
        // base+1, base+2.
        val mods8 = Register("mods", 3690, Int::class)
        val type8 = Register("type", 3688, Int::class)
        val event8 = Register("event", 3689, Int::class)
        // In slots 8 to 15 all four upper masks are contiguous at base+3 to base+6, with no
        // separate 3528-style block. The low masks keep the 1226 + 4*slot rule, so slot 8 gets
        // 1258 to 1261.
        val evtMasks8 = listOf(
            Register("evt_mask", 3691, Int::class),
            Register("evt_mask", 3692, Int::class),
            Register("evt_mask", 3693, Int::class),
            Register("evt_mask", 3694, Int::class),
            Register("evt_mask", 1258, Int::class),
            Register("evt_mask", 1259, Int::class),
            Register("evt_mask", 1260, Int::class),
            Register("evt_mask", 1261, Int::class)
        )
        // With four upper masks before them, the delays move to base+7 and base+8. For slot 8 that
        // is 3695 and 3696. The nine registers per slot give the stride of 9.
        val on_delay8 = Register("on_delay", 3695, Float::class)
        val off_delay8 = Register("off_delay", 3696, Float::class)
        val eventLogic8 = Config.Cfg.EventLogic(
            mods8,
            type8,
            event8,
            evtMasks8,
            on_delay8,
            off_delay8
        )

        // Slot 9 is slot 8 shifted by 9 in the main block and by 4 in the low mask block.
        val mods9 = Register("mods", 3699, Int::class)
        val type9 = Register("type", 3697, Int::class)
        val event9 = Register("event", 3698, Int::class)
        val evtMasks9 = listOf(
            Register("evt_mask", 3700, Int::class),
            Register("evt_mask", 3701, Int::class),
            Register("evt_mask", 3702, Int::class),
            Register("evt_mask", 3703, Int::class),
            Register("evt_mask", 1262, Int::class),
            Register("evt_mask", 1263, Int::class),
            Register("evt_mask", 1264, Int::class),
            Register("evt_mask", 1265, Int::class)
        )
        val on_delay9 = Register("on_delay", 3704, Float::class)
        val off_delay9 = Register("off_delay", 3705, Float::class)
        val eventLogic9 = Config.Cfg.EventLogic(
            mods9,
            type9,
            event9,
            evtMasks9,
            on_delay9,
            off_delay9
        )

        val mods10 = Register("mods", 3708, Int::class)
        val type10 = Register("type", 3706, Int::class)
        val event10 = Register("event", 3707, Int::class)
        val evtMasks10 = listOf(
            Register("evt_mask", 3709, Int::class),
            Register("evt_mask", 3710, Int::class),
            Register("evt_mask", 3711, Int::class),
            Register("evt_mask", 3712, Int::class),
            Register("evt_mask", 1266, Int::class),
            Register("evt_mask", 1267, Int::class),
            Register("evt_mask", 1268, Int::class),
            Register("evt_mask", 1269, Int::class)
        )
        val on_delay10 = Register("on_delay", 3713, Float::class)
        val off_delay10 = Register("off_delay", 3714, Float::class)
        val eventLogic10 = Config.Cfg.EventLogic(
            mods10,
            type10,
            event10,
            evtMasks10,
            on_delay10,
            off_delay10
        )

        val mods11 = Register("mods", 3717, Int::class)
        val type11 = Register("type", 3715, Int::class)
        val event11 = Register("event", 3716, Int::class)
        val evtMasks11 = listOf(
            Register("evt_mask", 3718, Int::class),
            Register("evt_mask", 3719, Int::class),
            Register("evt_mask", 3720, Int::class),
            Register("evt_mask", 3721, Int::class),
            Register("evt_mask", 1270, Int::class),
            Register("evt_mask", 1271, Int::class),
            Register("evt_mask", 1272, Int::class),
            Register("evt_mask", 1273, Int::class)
        )
        val on_delay11 = Register("on_delay", 3722, Float::class)
        val off_delay11 = Register("off_delay", 3723, Float::class)
        val eventLogic11 = Config.Cfg.EventLogic(
            mods11,
            type11,
            event11,
            evtMasks11,
            on_delay11,
            off_delay11
        )

        val mods12 = Register("mods", 3726, Int::class)
        val type12 = Register("type", 3724, Int::class)
        val event12 = Register("event", 3725, Int::class)
        val evtMasks12 = listOf(
            Register("evt_mask", 3727, Int::class),
            Register("evt_mask", 3728, Int::class),
            Register("evt_mask", 3729, Int::class),
            Register("evt_mask", 3730, Int::class),
            Register("evt_mask", 1274, Int::class),
            Register("evt_mask", 1275, Int::class),
            Register("evt_mask", 1276, Int::class),
            Register("evt_mask", 1277, Int::class)
        )
        val on_delay12 = Register("on_delay", 3731, Float::class)
        val off_delay12 = Register("off_delay", 3732, Float::class)
        val eventLogic12 = Config.Cfg.EventLogic(
            mods12,
            type12,
            event12,
            evtMasks12,
            on_delay12,
            off_delay12
        )

        val mods13 = Register("mods", 3735, Int::class)
        val type13 = Register("type", 3733, Int::class)
        val event13 = Register("event", 3734, Int::class)
        val evtMasks13 = listOf(
            Register("evt_mask", 3736, Int::class),
            Register("evt_mask", 3737, Int::class),
            Register("evt_mask", 3738, Int::class),
            Register("evt_mask", 3739, Int::class),
            Register("evt_mask", 1278, Int::class),
            Register("evt_mask", 1279, Int::class),
            Register("evt_mask", 1280, Int::class),
            Register("evt_mask", 1281, Int::class)
        )
        val on_delay13 = Register("on_delay", 3740, Float::class)
        val off_delay13 = Register("off_delay", 3741, Float::class)
        val eventLogic13 = Config.Cfg.EventLogic(
            mods13,
            type13,
            event13,
            evtMasks13,
            on_delay13,
            off_delay13
        )

        val mods14 = Register("mods", 3744, Int::class)
        val type14 = Register("type", 3742, Int::class)
        val event14 = Register("event", 3743, Int::class)
        val evtMasks14 = listOf(
            Register("evt_mask", 3745, Int::class),
            Register("evt_mask", 3746, Int::class),
            Register("evt_mask", 3747, Int::class),
            Register("evt_mask", 3748, Int::class),
            Register("evt_mask", 1282, Int::class),
            Register("evt_mask", 1283, Int::class),
            Register("evt_mask", 1284, Int::class),
            Register("evt_mask", 1285, Int::class)
        )
        val on_delay14 = Register("on_delay", 3749, Float::class)
        val off_delay14 = Register("off_delay", 3750, Float::class)
        val eventLogic14 = Config.Cfg.EventLogic(
            mods14,
            type14,
            event14,
            evtMasks14,
            on_delay14,
            off_delay14
        )

        // The last slot ends at 3759 in the main block and at 1289 in the low mask block. 1289 is
        // 1226 + 4*15 + 3.
        val mods15 = Register("mods", 3753, Int::class)
        val type15 = Register("type", 3751, Int::class)
        val event15 = Register("event", 3752, Int::class)
        val evtMasks15 = listOf(
            Register("evt_mask", 3754, Int::class),
            Register("evt_mask", 3755, Int::class),
            Register("evt_mask", 3756, Int::class),
            Register("evt_mask", 3757, Int::class),
            Register("evt_mask", 1286, Int::class),
            Register("evt_mask", 1287, Int::class),
            Register("evt_mask", 1288, Int::class),
            Register("evt_mask", 1289, Int::class)
        )
        val on_delay15 = Register("on_delay", 3758, Float::class)
        val off_delay15 = Register("off_delay", 3759, Float::class)
        val eventLogic15 = Config.Cfg.EventLogic(
            mods15,
            type15,
            event15,
            evtMasks15,
            on_delay15,
            off_delay15
        )

        // The position in this list is the slot number, so the order must match the address
        // arithmetic above. Reordering or dropping an entry would attach addresses to the wrong
        // slot.
        val listLogic = listOf(
            eventLogic0,
            eventLogic1,
            eventLogic2,
            eventLogic3,
            eventLogic4,
            eventLogic5,
            eventLogic6,
            eventLogic7,
            eventLogic8,
            eventLogic9,
            eventLogic10,
            eventLogic11,
            eventLogic12,
            eventLogic13,
            eventLogic14,
            eventLogic15
        )

        return listLogic
    }
}

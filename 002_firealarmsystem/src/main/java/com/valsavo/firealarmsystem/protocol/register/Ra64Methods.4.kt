package com.valsavo.firealarmsystem.protocol.register

/**
 * Register addresses for the RF section of the RA64 device configuration. Every value here is
 * fixed: each Register pairs a label, a numeric address and the Kotlin type its content is read
 * as. The object holds no state, so the map is the same on every call and any change to an address
 * changes which device cell is read or written for that field.
 */
object Ra64Methods {
    fun configCfgRf(): Config.Cfg.Rf {
        return Config.Cfg.Rf(
            updateLabel=Register("or_mask", 2302, Int::class),

            links = Config.Cfg.Rf.LinkCtl(
                onEvent = Register("ctl_event", 3360, Int::class),
                maxLevel = Register("ctl_max", 3359, Int::class),
                list = listOf(
                    Register("dev_list", 3357, Int::class),
                    Register("dev_list", 3358, Int::class)
                )
            ),

            rfEncryptKeys = listOf(
                Register("rf_key", 1178, Int::class),
                Register("rf_key", 1179, Int::class),
                Register("rf_key", 1180, Int::class),
                Register("rf_key", 1181, Int::class)
            ),
            rfMainChannel = Register("channel", 2300, Int::class),

            groups = listOf(
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1025, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2307, Int::class),
                    onFaultThisZone = Register("reaction_block", 1026, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2305, Int::class),
                    zoneName = Register("name", 2303, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2306, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1024, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1028, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2312, Int::class),
                    onFaultThisZone = Register("reaction_block", 1029, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2310, Int::class),
                    zoneName = Register("name", 2308, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2311, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1027, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1031, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2317, Int::class),
                    onFaultThisZone = Register("reaction_block", 1032, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2315, Int::class),
                    zoneName = Register("name", 2313, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2316, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1030, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1034, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2322, Int::class),
                    onFaultThisZone = Register("reaction_block", 1035, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2320, Int::class),
                    zoneName = Register("name", 2318, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2321, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1033, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1037, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2327, Int::class),
                    onFaultThisZone = Register("reaction_block", 1038, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2325, Int::class),
                    zoneName = Register("name", 2323, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2326, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1036, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1040, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2332, Int::class),
                    onFaultThisZone = Register("reaction_block", 1041, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2330, Int::class),
                    zoneName = Register("name", 2328, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2331, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1039, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1043, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2337, Int::class),
                    onFaultThisZone = Register("reaction_block", 1044, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2335, Int::class),
                    zoneName = Register("name", 2333, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2336, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1042, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1046, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2342, Int::class),
                    onFaultThisZone = Register("reaction_block", 1047, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2340, Int::class),
                    zoneName = Register("name", 2338, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2341, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1045, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1049, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2347, Int::class),
                    onFaultThisZone = Register("reaction_block", 1050, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2345, Int::class),
                    zoneName = Register("name", 2343, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2346, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1048, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1052, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2352, Int::class),
                    onFaultThisZone = Register("reaction_block", 1053, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2350, Int::class),
                    zoneName = Register("name", 2348, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2351, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1051, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1055, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2357, Int::class),
                    onFaultThisZone = Register("reaction_block", 1056, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2355, Int::class),
                    zoneName = Register("name", 2353, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2356, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1054, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1058, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2362, Int::class),
                    onFaultThisZone = Register("reaction_block", 1059, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2360, Int::class),
                    zoneName = Register("name", 2358, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2361, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1057, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1061, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2367, Int::class),
                    onFaultThisZone = Register("reaction_block", 1062, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2365, Int::class),
                    zoneName = Register("name", 2363, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2366, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1060, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1064, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2372, Int::class),
                    onFaultThisZone = Register("reaction_block", 1065, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2370, Int::class),
                    zoneName = Register("name", 2368, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2371, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1063, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1067, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2377, Int::class),
                    onFaultThisZone = Register("reaction_block", 1068, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2375, Int::class),
                    zoneName = Register("name", 2373, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2376, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1066, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1070, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2382, Int::class),
                    onFaultThisZone = Register("reaction_block", 1071, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2380, Int::class),
                    zoneName = Register("name", 2378, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2381, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1069, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1073, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2387, Int::class),
                    onFaultThisZone = Register("reaction_block", 1074, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2385, Int::class),
                    zoneName = Register("name", 2383, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2386, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1072, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1076, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2392, Int::class),
                    onFaultThisZone = Register("reaction_block", 1077, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2390, Int::class),
                    zoneName = Register("name", 2388, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2391, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1075, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1079, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2397, Int::class),
                    onFaultThisZone = Register("reaction_block", 1080, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2395, Int::class),
                    zoneName = Register("name", 2393, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2396, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1078, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1082, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2402, Int::class),
                    onFaultThisZone = Register("reaction_block", 1083, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2400, Int::class),
                    zoneName = Register("name", 2398, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2401, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1081, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1085, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2407, Int::class),
                    onFaultThisZone = Register("reaction_block", 1086, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2405, Int::class),
                    zoneName = Register("name", 2403, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2406, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1084, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1088, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2412, Int::class),
                    onFaultThisZone = Register("reaction_block", 1089, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2410, Int::class),
                    zoneName = Register("name", 2408, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2411, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1087, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1091, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2417, Int::class),
                    onFaultThisZone = Register("reaction_block", 1092, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2415, Int::class),
                    zoneName = Register("name", 2413, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2416, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1090, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1094, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2422, Int::class),
                    onFaultThisZone = Register("reaction_block", 1095, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2420, Int::class),
                    zoneName = Register("name", 2418, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2421, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1093, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1097, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2427, Int::class),
                    onFaultThisZone = Register("reaction_block", 1098, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2425, Int::class),
                    zoneName = Register("name", 2423, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2426, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1096, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1100, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2432, Int::class),
                    onFaultThisZone = Register("reaction_block", 1101, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2430, Int::class),
                    zoneName = Register("name", 2428, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2431, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1099, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1103, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2437, Int::class),
                    onFaultThisZone = Register("reaction_block", 1104, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2435, Int::class),
                    zoneName = Register("name", 2433, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2436, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1102, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1106, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2442, Int::class),
                    onFaultThisZone = Register("reaction_block", 1107, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2440, Int::class),
                    zoneName = Register("name", 2438, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2441, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1105, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1109, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2447, Int::class),
                    onFaultThisZone = Register("reaction_block", 1110, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2445, Int::class),
                    zoneName = Register("name", 2443, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2446, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1108, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1112, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2452, Int::class),
                    onFaultThisZone = Register("reaction_block", 1113, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2450, Int::class),
                    zoneName = Register("name", 2448, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2451, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1111, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1115, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2457, Int::class),
                    onFaultThisZone = Register("reaction_block", 1116, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2455, Int::class),
                    zoneName = Register("name", 2453, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2456, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1114, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1118, Int::class),

                    onFaultAnotherZone = Register("evt_fault", 2462, Int::class),
                    onFaultThisZone = Register("reaction_block", 1119, Int::class),
                    onFire1AnotherZone = Register("evt_fire1", 2460, Int::class),
                    zoneName = Register("name", 2458, String::class),
                    onFire2ThisZone = Register("evt_fire2", 2461, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1117, Boolean::class)

                )
            ),

            nrf2can = Register("nrf2can", 1184, Int::class),

            defaultGroup=Config.Cfg.Rf.DefaultGroup(
                fire1ToFire2TimeS=Register("Fire1ToFire2Time", 1124, Int::class),

                onFaultAnotherZone = Register("evt_fault", 1122, Int::class),
                onFaultThisZone = Register("reaction_block", 1125, Int::class),
                onFire1AnotherZone = Register("evt_fire1", 1120, Int::class),
                onFire2AnotherZones = Register("evt_fire2", 1121, Int::class),
                fire2From2RF = Register("Fire2From2RF", 1123, Boolean::class)
            ),

            rxTimeout = Register("rx_timeout", 2299, Int::class),
            hubs = Register("hubs", 2301, Int::class),
            supportFeatures = Register("features", 1182, Int::class),
            dev=rfDev,
            updateStat=Register("or_event", 3687, Int::class),
            removeDevNoNoticeMinutes=Register("no_dev_timeout", 1183, Int::class)
        )
    }
}

/*
 * Defines the RA64 device's register maps as literal data. Each entry pairs a key name with a
 * numeric address and, in most tables, the Kotlin class the value is typed as. The rfDev getter
 * and the get… functions return flat lists of Register objects. evtLists, evenLogic and
 * configCfgRf nest such registers into Config.Cfg types, and configCfgRf reads rfDev for its dev
 * field. The object holds no state, so these members can be called in any order. Several blocks
 * sit directly next to each other in the address space, and nothing here checks for overlaps, so
 * moving one block can silently collide with a neighbour.
 */
package com.valsavo.firealarmsystem.protocol.register

/**
 * Register tables for the RA64 device. Each getter builds a new read-only list on every call, so
 * callers cannot change the tables and always get the same contents.
 */
object Ra64Methods {

    // Register sets of the 64 radio devices
    val rfDev: List<Config.Cfg.Rf.Dev>
        get() = listOf(
            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2471, Int::class),
                Register("evt", 2472, Int::class),
                Register("evt_zone1", 1544, Int::class),
                Register("evt_zone2", 1545, Int::class),
                Register("reaction_mask", 2467, Int::class),
                Register("fire2_on", 2470, Int::class),
                Register("serial", 2463, Int::class),
                Register("fire1_off", 2469, Int::class),
                Register("fire1_on", 2468, Int::class),
                Register("name", 2473, String::class),
                Register("disabled", 2465, Boolean::class),
                Register("dev_type", 2464, Int::class),
                Register("group", 2466, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2483, Int::class),
                Register("evt", 2484, Int::class),
                Register("evt_zone1", 1546, Int::class),
                Register("evt_zone2", 1547, Int::class),
                Register("reaction_mask", 2479, Int::class),
                Register("fire2_on", 2482, Int::class),
                Register("serial", 2475, Int::class),
                Register("fire1_off", 2481, Int::class),
                Register("fire1_on", 2480, Int::class),
                Register("name", 2485, String::class),
                Register("disabled", 2477, Boolean::class),
                Register("dev_type", 2476, Int::class),
                Register("group", 2478, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2495, Int::class),
                Register("evt", 2496, Int::class),
                Register("evt_zone1", 1548, Int::class),
                Register("evt_zone2", 1549, Int::class),
                Register("reaction_mask", 2491, Int::class),
                Register("fire2_on", 2494, Int::class),
                Register("serial", 2487, Int::class),
                Register("fire1_off", 2493, Int::class),
                Register("fire1_on", 2492, Int::class),
                Register("name", 2497, String::class),
                Register("disabled", 2489, Boolean::class),
                Register("dev_type", 2488, Int::class),
                Register("group", 2490, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2507, Int::class),
                Register("evt", 2508, Int::class),
                Register("evt_zone1", 1550, Int::class),
                Register("evt_zone2", 1551, Int::class),
                Register("reaction_mask", 2503, Int::class),
                Register("fire2_on", 2506, Int::class),
                Register("serial", 2499, Int::class),
                Register("fire1_off", 2505, Int::class),
                Register("fire1_on", 2504, Int::class),
                Register("name", 2509, String::class),
                Register("disabled", 2501, Boolean::class),
                Register("dev_type", 2500, Int::class),
                Register("group", 2502, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2519, Int::class),
                Register("evt", 2520, Int::class),
                Register("evt_zone1", 1552, Int::class),
                Register("evt_zone2", 1553, Int::class),
                Register("reaction_mask", 2515, Int::class),
                Register("fire2_on", 2518, Int::class),
                Register("serial", 2511, Int::class),
                Register("fire1_off", 2517, Int::class),
                Register("fire1_on", 2516, Int::class),
                Register("name", 2521, String::class),
                Register("disabled", 2513, Boolean::class),
                Register("dev_type", 2512, Int::class),
                Register("group", 2514, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2531, Int::class),
                Register("evt", 2532, Int::class),
                Register("evt_zone1", 1554, Int::class),
                Register("evt_zone2", 1555, Int::class),
                Register("reaction_mask", 2527, Int::class),
                Register("fire2_on", 2530, Int::class),
                Register("serial", 2523, Int::class),
                Register("fire1_off", 2529, Int::class),
                Register("fire1_on", 2528, Int::class),
                Register("name", 2533, String::class),
                Register("disabled", 2525, Boolean::class),
                Register("dev_type", 2524, Int::class),
                Register("group", 2526, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2543, Int::class),
                Register("evt", 2544, Int::class),
                Register("evt_zone1", 1556, Int::class),
                Register("evt_zone2", 1557, Int::class),
                Register("reaction_mask", 2539, Int::class),
                Register("fire2_on", 2542, Int::class),
                Register("serial", 2535, Int::class),
                Register("fire1_off", 2541, Int::class),
                Register("fire1_on", 2540, Int::class),
                Register("name", 2545, String::class),
                Register("disabled", 2537, Boolean::class),
                Register("dev_type", 2536, Int::class),
                Register("group", 2538, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2555, Int::class),
                Register("evt", 2556, Int::class),
                Register("evt_zone1", 1558, Int::class),
                Register("evt_zone2", 1559, Int::class),
                Register("reaction_mask", 2551, Int::class),
                Register("fire2_on", 2554, Int::class),
                Register("serial", 2547, Int::class),
                Register("fire1_off", 2553, Int::class),
                Register("fire1_on", 2552, Int::class),
                Register("name", 2557, String::class),
                Register("disabled", 2549, Boolean::class),
                Register("dev_type", 2548, Int::class),
                Register("group", 2550, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2567, Int::class),
                Register("evt", 2568, Int::class),
                Register("evt_zone1", 1560, Int::class),
                Register("evt_zone2", 1561, Int::class),
                Register("reaction_mask", 2563, Int::class),
                Register("fire2_on", 2566, Int::class),
                Register("serial", 2559, Int::class),
                Register("fire1_off", 2565, Int::class),
                Register("fire1_on", 2564, Int::class),
                Register("name", 2569, String::class),
                Register("disabled", 2561, Boolean::class),
                Register("dev_type", 2560, Int::class),
                Register("group", 2562, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2579, Int::class),
                Register("evt", 2580, Int::class),
                Register("evt_zone1", 1562, Int::class),
                Register("evt_zone2", 1563, Int::class),
                Register("reaction_mask", 2575, Int::class),
                Register("fire2_on", 2578, Int::class),
                Register("serial", 2571, Int::class),
                Register("fire1_off", 2577, Int::class),
                Register("fire1_on", 2576, Int::class),
                Register("name", 2581, String::class),
                Register("disabled", 2573, Boolean::class),
                Register("dev_type", 2572, Int::class),
                Register("group", 2574, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2591, Int::class),
                Register("evt", 2592, Int::class),
                Register("evt_zone1", 1564, Int::class),
                Register("evt_zone2", 1565, Int::class),
                Register("reaction_mask", 2587, Int::class),
                Register("fire2_on", 2590, Int::class),
                Register("serial", 2583, Int::class),
                Register("fire1_off", 2589, Int::class),
                Register("fire1_on", 2588, Int::class),
                Register("name", 2593, String::class),
                Register("disabled", 2585, Boolean::class),
                Register("dev_type", 2584, Int::class),
                Register("group", 2586, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2603, Int::class),
                Register("evt", 2604, Int::class),
                Register("evt_zone1", 1566, Int::class),
                Register("evt_zone2", 1567, Int::class),
                Register("reaction_mask", 2599, Int::class),
                Register("fire2_on", 2602, Int::class),
                Register("serial", 2595, Int::class),
                Register("fire1_off", 2601, Int::class),
                Register("fire1_on", 2600, Int::class),
                Register("name", 2605, String::class),
                Register("disabled", 2597, Boolean::class),
                Register("dev_type", 2596, Int::class),
                Register("group", 2598, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2615, Int::class),
                Register("evt", 2616, Int::class),
                Register("evt_zone1", 1568, Int::class),
                Register("evt_zone2", 1569, Int::class),
                Register("reaction_mask", 2611, Int::class),
                Register("fire2_on", 2614, Int::class),
                Register("serial", 2607, Int::class),
                Register("fire1_off", 2613, Int::class),
                Register("fire1_on", 2612, Int::class),
                Register("name", 2617, String::class),
                Register("disabled", 2609, Boolean::class),
                Register("dev_type", 2608, Int::class),
                Register("group", 2610, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2627, Int::class),
                Register("evt", 2628, Int::class),
                Register("evt_zone1", 1570, Int::class),
                Register("evt_zone2", 1571, Int::class),
                Register("reaction_mask", 2623, Int::class),
                Register("fire2_on", 2626, Int::class),
                Register("serial", 2619, Int::class),
                Register("fire1_off", 2625, Int::class),
                Register("fire1_on", 2624, Int::class),
                Register("name", 2629, String::class),
                Register("disabled", 2621, Boolean::class),
                Register("dev_type", 2620, Int::class),
                Register("group", 2622, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2639, Int::class),
                Register("evt", 2640, Int::class),
                Register("evt_zone1", 1572, Int::class),
                Register("evt_zone2", 1573, Int::class),
                Register("reaction_mask", 2635, Int::class),
                Register("fire2_on", 2638, Int::class),
                Register("serial", 2631, Int::class),
                Register("fire1_off", 2637, Int::class),
                Register("fire1_on", 2636, Int::class),
                Register("name", 2641, String::class),
                Register("disabled", 2633, Boolean::class),
                Register("dev_type", 2632, Int::class),
                Register("group", 2634, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2651, Int::class),
                Register("evt", 2652, Int::class),
                Register("evt_zone1", 1574, Int::class),
                Register("evt_zone2", 1575, Int::class),
                Register("reaction_mask", 2647, Int::class),
                Register("fire2_on", 2650, Int::class),
                Register("serial", 2643, Int::class),
                Register("fire1_off", 2649, Int::class),
                Register("fire1_on", 2648, Int::class),
                Register("name", 2653, String::class),
                Register("disabled", 2645, Boolean::class),
                Register("dev_type", 2644, Int::class),
                Register("group", 2646, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2663, Int::class),
                Register("evt", 2664, Int::class),
                Register("evt_zone1", 1576, Int::class),
                Register("evt_zone2", 1577, Int::class),
                Register("reaction_mask", 2659, Int::class),
                Register("fire2_on", 2662, Int::class),
                Register("serial", 2655, Int::class),
                Register("fire1_off", 2661, Int::class),
                Register("fire1_on", 2660, Int::class),
                Register("name", 2665, String::class),
                Register("disabled", 2657, Boolean::class),
                Register("dev_type", 2656, Int::class),
                Register("group", 2658, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2675, Int::class),
                Register("evt", 2676, Int::class),
                Register("evt_zone1", 1578, Int::class),
                Register("evt_zone2", 1579, Int::class),
                Register("reaction_mask", 2671, Int::class),
                Register("fire2_on", 2674, Int::class),
                Register("serial", 2667, Int::class),
                Register("fire1_off", 2673, Int::class),
                Register("fire1_on", 2672, Int::class),
                Register("name", 2677, String::class),
                Register("disabled", 2669, Boolean::class),
                Register("dev_type", 2668, Int::class),
                Register("group", 2670, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2687, Int::class),
                Register("evt", 2688, Int::class),
                Register("evt_zone1", 1580, Int::class),
                Register("evt_zone2", 1581, Int::class),
                Register("reaction_mask", 2683, Int::class),
                Register("fire2_on", 2686, Int::class),
                Register("serial", 2679, Int::class),
                Register("fire1_off", 2685, Int::class),
                Register("fire1_on", 2684, Int::class),
                Register("name", 2689, String::class),
                Register("disabled", 2681, Boolean::class),
                Register("dev_type", 2680, Int::class),
                Register("group", 2682, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2699, Int::class),
                Register("evt", 2700, Int::class),
                Register("evt_zone1", 1582, Int::class),
                Register("evt_zone2", 1583, Int::class),
                Register("reaction_mask", 2695, Int::class),
                Register("fire2_on", 2698, Int::class),
                Register("serial", 2691, Int::class),
                Register("fire1_off", 2697, Int::class),
                Register("fire1_on", 2696, Int::class),
                Register("name", 2701, String::class),
                Register("disabled", 2693, Boolean::class),
                Register("dev_type", 2692, Int::class),
                Register("group", 2694, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2711, Int::class),
                Register("evt", 2712, Int::class),
                Register("evt_zone1", 1584, Int::class),
                Register("evt_zone2", 1585, Int::class),
                Register("reaction_mask", 2707, Int::class),
                Register("fire2_on", 2710, Int::class),
                Register("serial", 2703, Int::class),
                Register("fire1_off", 2709, Int::class),
                Register("fire1_on", 2708, Int::class),
                Register("name", 2713, String::class),
                Register("disabled", 2705, Boolean::class),
                Register("dev_type", 2704, Int::class),
                Register("group", 2706, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2723, Int::class),
                Register("evt", 2724, Int::class),
                Register("evt_zone1", 1586, Int::class),
                Register("evt_zone2", 1587, Int::class),
                Register("reaction_mask", 2719, Int::class),
                Register("fire2_on", 2722, Int::class),
                Register("serial", 2715, Int::class),
                Register("fire1_off", 2721, Int::class),
                Register("fire1_on", 2720, Int::class),
                Register("name", 2725, String::class),
                Register("disabled", 2717, Boolean::class),
                Register("dev_type", 2716, Int::class),
                Register("group", 2718, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2735, Int::class),
                Register("evt", 2736, Int::class),
                Register("evt_zone1", 1588, Int::class),
                Register("evt_zone2", 1589, Int::class),
                Register("reaction_mask", 2731, Int::class),
                Register("fire2_on", 2734, Int::class),
                Register("serial", 2727, Int::class),
                Register("fire1_off", 2733, Int::class),
                Register("fire1_on", 2732, Int::class),
                Register("name", 2737, String::class),
                Register("disabled", 2729, Boolean::class),
                Register("dev_type", 2728, Int::class),
                Register("group", 2730, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2747, Int::class),
                Register("evt", 2748, Int::class),
                Register("evt_zone1", 1590, Int::class),
                Register("evt_zone2", 1591, Int::class),
                Register("reaction_mask", 2743, Int::class),
                Register("fire2_on", 2746, Int::class),
                Register("serial", 2739, Int::class),
                Register("fire1_off", 2745, Int::class),
                Register("fire1_on", 2744, Int::class),
                Register("name", 2749, String::class),
                Register("disabled", 2741, Boolean::class),
                Register("dev_type", 2740, Int::class),
                Register("group", 2742, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2759, Int::class),
                Register("evt", 2760, Int::class),
                Register("evt_zone1", 1592, Int::class),
                Register("evt_zone2", 1593, Int::class),
                Register("reaction_mask", 2755, Int::class),
                Register("fire2_on", 2758, Int::class),
                Register("serial", 2751, Int::class),
                Register("fire1_off", 2757, Int::class),
                Register("fire1_on", 2756, Int::class),
                Register("name", 2761, String::class),
                Register("disabled", 2753, Boolean::class),
                Register("dev_type", 2752, Int::class),
                Register("group", 2754, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2771, Int::class),
                Register("evt", 2772, Int::class),
                Register("evt_zone1", 1594, Int::class),
                Register("evt_zone2", 1595, Int::class),
                Register("reaction_mask", 2767, Int::class),
                Register("fire2_on", 2770, Int::class),
                Register("serial", 2763, Int::class),
                Register("fire1_off", 2769, Int::class),
                Register("fire1_on", 2768, Int::class),
                Register("name", 2773, String::class),
                Register("disabled", 2765, Boolean::class),
                Register("dev_type", 2764, Int::class),
                Register("group", 2766, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2783, Int::class),
                Register("evt", 2784, Int::class),
                Register("evt_zone1", 1596, Int::class),
                Register("evt_zone2", 1597, Int::class),
                Register("reaction_mask", 2779, Int::class),
                Register("fire2_on", 2782, Int::class),
                Register("serial", 2775, Int::class),
                Register("fire1_off", 2781, Int::class),
                Register("fire1_on", 2780, Int::class),
                Register("name", 2785, String::class),
                Register("disabled", 2777, Boolean::class),
                Register("dev_type", 2776, Int::class),
                Register("group", 2778, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2795, Int::class),
                Register("evt", 2796, Int::class),
                Register("evt_zone1", 1598, Int::class),
                Register("evt_zone2", 1599, Int::class),
                Register("reaction_mask", 2791, Int::class),
                Register("fire2_on", 2794, Int::class),
                Register("serial", 2787, Int::class),
                Register("fire1_off", 2793, Int::class),
                Register("fire1_on", 2792, Int::class),
                Register("name", 2797, String::class),
                Register("disabled", 2789, Boolean::class),
                Register("dev_type", 2788, Int::class),
                Register("group", 2790, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2807, Int::class),
                Register("evt", 2808, Int::class),
                Register("evt_zone1", 1600, Int::class),
                Register("evt_zone2", 1601, Int::class),
                Register("reaction_mask", 2803, Int::class),
                Register("fire2_on", 2806, Int::class),
                Register("serial", 2799, Int::class),
                Register("fire1_off", 2805, Int::class),
                Register("fire1_on", 2804, Int::class),
                Register("name", 2809, String::class),
                Register("disabled", 2801, Boolean::class),
                Register("dev_type", 2800, Int::class),
                Register("group", 2802, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2819, Int::class),
                Register("evt", 2820, Int::class),
                Register("evt_zone1", 1602, Int::class),
                Register("evt_zone2", 1603, Int::class),
                Register("reaction_mask", 2815, Int::class),
                Register("fire2_on", 2818, Int::class),
                Register("serial", 2811, Int::class),
                Register("fire1_off", 2817, Int::class),
                Register("fire1_on", 2816, Int::class),
                Register("name", 2821, String::class),
                Register("disabled", 2813, Boolean::class),
                Register("dev_type", 2812, Int::class),
                Register("group", 2814, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2831, Int::class),
                Register("evt", 2832, Int::class),
                Register("evt_zone1", 1604, Int::class),
                Register("evt_zone2", 1605, Int::class),
                Register("reaction_mask", 2827, Int::class),
                Register("fire2_on", 2830, Int::class),
                Register("serial", 2823, Int::class),
                Register("fire1_off", 2829, Int::class),
                Register("fire1_on", 2828, Int::class),
                Register("name", 2833, String::class),
                Register("disabled", 2825, Boolean::class),
                Register("dev_type", 2824, Int::class),
                Register("group", 2826, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2843, Int::class),
                Register("evt", 2844, Int::class),
                Register("evt_zone1", 1606, Int::class),
                Register("evt_zone2", 1607, Int::class),
                Register("reaction_mask", 2839, Int::class),
                Register("fire2_on", 2842, Int::class),
                Register("serial", 2835, Int::class),
                Register("fire1_off", 2841, Int::class),
                Register("fire1_on", 2840, Int::class),
                Register("name", 2845, String::class),
                Register("disabled", 2837, Boolean::class),
                Register("dev_type", 2836, Int::class),
                Register("group", 2838, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2855, Int::class),
                Register("evt", 2856, Int::class),
                Register("evt_zone1", 1608, Int::class),
                Register("evt_zone2", 1609, Int::class),
                Register("reaction_mask", 2851, Int::class),
                Register("fire2_on", 2854, Int::class),
                Register("serial", 2847, Int::class),
                Register("fire1_off", 2853, Int::class),
                Register("fire1_on", 2852, Int::class),
                Register("name", 2857, String::class),
                Register("disabled", 2849, Boolean::class),
                Register("dev_type", 2848, Int::class),
                Register("group", 2850, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2867, Int::class),
                Register("evt", 2868, Int::class),
                Register("evt_zone1", 1610, Int::class),
                Register("evt_zone2", 1611, Int::class),
                Register("reaction_mask", 2863, Int::class),
                Register("fire2_on", 2866, Int::class),
                Register("serial", 2859, Int::class),
                Register("fire1_off", 2865, Int::class),
                Register("fire1_on", 2864, Int::class),
                Register("name", 2869, String::class),
                Register("disabled", 2861, Boolean::class),
                Register("dev_type", 2860, Int::class),
                Register("group", 2862, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2879, Int::class),
                Register("evt", 2880, Int::class),
                Register("evt_zone1", 1612, Int::class),
                Register("evt_zone2", 1613, Int::class),
                Register("reaction_mask", 2875, Int::class),
                Register("fire2_on", 2878, Int::class),
                Register("serial", 2871, Int::class),
                Register("fire1_off", 2877, Int::class),
                Register("fire1_on", 2876, Int::class),
                Register("name", 2881, String::class),
                Register("disabled", 2873, Boolean::class),
                Register("dev_type", 2872, Int::class),
                Register("group", 2874, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2891, Int::class),
                Register("evt", 2892, Int::class),
                Register("evt_zone1", 1614, Int::class),
                Register("evt_zone2", 1615, Int::class),
                Register("reaction_mask", 2887, Int::class),
                Register("fire2_on", 2890, Int::class),
                Register("serial", 2883, Int::class),
                Register("fire1_off", 2889, Int::class),
                Register("fire1_on", 2888, Int::class),
                Register("name", 2893, String::class),
                Register("disabled", 2885, Boolean::class),
                Register("dev_type", 2884, Int::class),
                Register("group", 2886, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2903, Int::class),
                Register("evt", 2904, Int::class),
                Register("evt_zone1", 1616, Int::class),
                Register("evt_zone2", 1617, Int::class),
                Register("reaction_mask", 2899, Int::class),
                Register("fire2_on", 2902, Int::class),
                Register("serial", 2895, Int::class),
                Register("fire1_off", 2901, Int::class),
                Register("fire1_on", 2900, Int::class),
                Register("name", 2905, String::class),
                Register("disabled", 2897, Boolean::class),
                Register("dev_type", 2896, Int::class),
                Register("group", 2898, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2915, Int::class),
                Register("evt", 2916, Int::class),
                Register("evt_zone1", 1618, Int::class),
                Register("evt_zone2", 1619, Int::class),
                Register("reaction_mask", 2911, Int::class),
                Register("fire2_on", 2914, Int::class),
                Register("serial", 2907, Int::class),
                Register("fire1_off", 2913, Int::class),
                Register("fire1_on", 2912, Int::class),
                Register("name", 2917, String::class),
                Register("disabled", 2909, Boolean::class),
                Register("dev_type", 2908, Int::class),
                Register("group", 2910, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2927, Int::class),
                Register("evt", 2928, Int::class),
                Register("evt_zone1", 1620, Int::class),
                Register("evt_zone2", 1621, Int::class),
                Register("reaction_mask", 2923, Int::class),
                Register("fire2_on", 2926, Int::class),
                Register("serial", 2919, Int::class),
                Register("fire1_off", 2925, Int::class),
                Register("fire1_on", 2924, Int::class),
                Register("name", 2929, String::class),
                Register("disabled", 2921, Boolean::class),
                Register("dev_type", 2920, Int::class),
                Register("group", 2922, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2939, Int::class),
                Register("evt", 2940, Int::class),
                Register("evt_zone1", 1622, Int::class),
                Register("evt_zone2", 1623, Int::class),
                Register("reaction_mask", 2935, Int::class),
                Register("fire2_on", 2938, Int::class),
                Register("serial", 2931, Int::class),
                Register("fire1_off", 2937, Int::class),
                Register("fire1_on", 2936, Int::class),
                Register("name", 2941, String::class),
                Register("disabled", 2933, Boolean::class),
                Register("dev_type", 2932, Int::class),
                Register("group", 2934, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2951, Int::class),
                Register("evt", 2952, Int::class),
                Register("evt_zone1", 1624, Int::class),
                Register("evt_zone2", 1625, Int::class),
                Register("reaction_mask", 2947, Int::class),
                Register("fire2_on", 2950, Int::class),
                Register("serial", 2943, Int::class),
                Register("fire1_off", 2949, Int::class),
                Register("fire1_on", 2948, Int::class),
                Register("name", 2953, String::class),
                Register("disabled", 2945, Boolean::class),
                Register("dev_type", 2944, Int::class),
                Register("group", 2946, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2963, Int::class),
                Register("evt", 2964, Int::class),
                Register("evt_zone1", 1626, Int::class),
                Register("evt_zone2", 1627, Int::class),
                Register("reaction_mask", 2959, Int::class),
                Register("fire2_on", 2962, Int::class),
                Register("serial", 2955, Int::class),
                Register("fire1_off", 2961, Int::class),
                Register("fire1_on", 2960, Int::class),
                Register("name", 2965, String::class),
                Register("disabled", 2957, Boolean::class),
                Register("dev_type", 2956, Int::class),
                Register("group", 2958, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2975, Int::class),
                Register("evt", 2976, Int::class),
                Register("evt_zone1", 1628, Int::class),
                Register("evt_zone2", 1629, Int::class),
                Register("reaction_mask", 2971, Int::class),
                Register("fire2_on", 2974, Int::class),
                Register("serial", 2967, Int::class),
                Register("fire1_off", 2973, Int::class),
                Register("fire1_on", 2972, Int::class),
                Register("name", 2977, String::class),
                Register("disabled", 2969, Boolean::class),
                Register("dev_type", 2968, Int::class),
                Register("group", 2970, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2987, Int::class),
                Register("evt", 2988, Int::class),
                Register("evt_zone1", 1630, Int::class),
                Register("evt_zone2", 1631, Int::class),
                Register("reaction_mask", 2983, Int::class),
                Register("fire2_on", 2986, Int::class),
                Register("serial", 2979, Int::class),
                Register("fire1_off", 2985, Int::class),
                Register("fire1_on", 2984, Int::class),
                Register("name", 2989, String::class),
                Register("disabled", 2981, Boolean::class),
                Register("dev_type", 2980, Int::class),
                Register("group", 2982, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 2999, Int::class),
                Register("evt", 3000, Int::class),
                Register("evt_zone1", 1632, Int::class),
                Register("evt_zone2", 1633, Int::class),
                Register("reaction_mask", 2995, Int::class),
                Register("fire2_on", 2998, Int::class),
                Register("serial", 2991, Int::class),
                Register("fire1_off", 2997, Int::class),
                Register("fire1_on", 2996, Int::class),
                Register("name", 3001, String::class),
                Register("disabled", 2993, Boolean::class),
                Register("dev_type", 2992, Int::class),
                Register("group", 2994, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3011, Int::class),
                Register("evt", 3012, Int::class),
                Register("evt_zone1", 1634, Int::class),
                Register("evt_zone2", 1635, Int::class),
                Register("reaction_mask", 3007, Int::class),
                Register("fire2_on", 3010, Int::class),
                Register("serial", 3003, Int::class),
                Register("fire1_off", 3009, Int::class),
                Register("fire1_on", 3008, Int::class),
                Register("name", 3013, String::class),
                Register("disabled", 3005, Boolean::class),
                Register("dev_type", 3004, Int::class),
                Register("group", 3006, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3023, Int::class),
                Register("evt", 3024, Int::class),
                Register("evt_zone1", 1636, Int::class),
                Register("evt_zone2", 1637, Int::class),
                Register("reaction_mask", 3019, Int::class),
                Register("fire2_on", 3022, Int::class),
                Register("serial", 3015, Int::class),
                Register("fire1_off", 3021, Int::class),
                Register("fire1_on", 3020, Int::class),
                Register("name", 3025, String::class),
                Register("disabled", 3017, Boolean::class),
                Register("dev_type", 3016, Int::class),
                Register("group", 3018, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3035, Int::class),
                Register("evt", 3036, Int::class),
                Register("evt_zone1", 1638, Int::class),
                Register("evt_zone2", 1639, Int::class),
                Register("reaction_mask", 3031, Int::class),
                Register("fire2_on", 3034, Int::class),
                Register("serial", 3027, Int::class),
                Register("fire1_off", 3033, Int::class),
                Register("fire1_on", 3032, Int::class),
                Register("name", 3037, String::class),
                Register("disabled", 3029, Boolean::class),
                Register("dev_type", 3028, Int::class),
                Register("group", 3030, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3047, Int::class),
                Register("evt", 3048, Int::class),
                Register("evt_zone1", 1640, Int::class),
                Register("evt_zone2", 1641, Int::class),
                Register("reaction_mask", 3043, Int::class),
                Register("fire2_on", 3046, Int::class),
                Register("serial", 3039, Int::class),
                Register("fire1_off", 3045, Int::class),
                Register("fire1_on", 3044, Int::class),
                Register("name", 3049, String::class),
                Register("disabled", 3041, Boolean::class),
                Register("dev_type", 3040, Int::class),
                Register("group", 3042, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3059, Int::class),
                Register("evt", 3060, Int::class),
                Register("evt_zone1", 1642, Int::class),
                Register("evt_zone2", 1643, Int::class),
                Register("reaction_mask", 3055, Int::class),
                Register("fire2_on", 3058, Int::class),
                Register("serial", 3051, Int::class),
                Register("fire1_off", 3057, Int::class),
                Register("fire1_on", 3056, Int::class),
                Register("name", 3061, String::class),
                Register("disabled", 3053, Boolean::class),
                Register("dev_type", 3052, Int::class),
                Register("group", 3054, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3071, Int::class),
                Register("evt", 3072, Int::class),
                Register("evt_zone1", 1644, Int::class),
                Register("evt_zone2", 1645, Int::class),
                Register("reaction_mask", 3067, Int::class),
                Register("fire2_on", 3070, Int::class),
                Register("serial", 3063, Int::class),
                Register("fire1_off", 3069, Int::class),
                Register("fire1_on", 3068, Int::class),
                Register("name", 3073, String::class),
                Register("disabled", 3065, Boolean::class),
                Register("dev_type", 3064, Int::class),
                Register("group", 3066, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3083, Int::class),
                Register("evt", 3084, Int::class),
                Register("evt_zone1", 1646, Int::class),
                Register("evt_zone2", 1647, Int::class),
                Register("reaction_mask", 3079, Int::class),
                Register("fire2_on", 3082, Int::class),
                Register("serial", 3075, Int::class),
                Register("fire1_off", 3081, Int::class),
                Register("fire1_on", 3080, Int::class),
                Register("name", 3085, String::class),
                Register("disabled", 3077, Boolean::class),
                Register("dev_type", 3076, Int::class),
                Register("group", 3078, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3095, Int::class),
                Register("evt", 3096, Int::class),
                Register("evt_zone1", 1648, Int::class),
                Register("evt_zone2", 1649, Int::class),
                Register("reaction_mask", 3091, Int::class),
                Register("fire2_on", 3094, Int::class),
                Register("serial", 3087, Int::class),
                Register("fire1_off", 3093, Int::class),
                Register("fire1_on", 3092, Int::class),
                Register("name", 3097, String::class),
                Register("disabled", 3089, Boolean::class),
                Register("dev_type", 3088, Int::class),
                Register("group", 3090, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3107, Int::class),
                Register("evt", 3108, Int::class),
                Register("evt_zone1", 1650, Int::class),
                Register("evt_zone2", 1651, Int::class),
                Register("reaction_mask", 3103, Int::class),
                Register("fire2_on", 3106, Int::class),
                Register("serial", 3099, Int::class),
                Register("fire1_off", 3105, Int::class),
                Register("fire1_on", 3104, Int::class),
                Register("name", 3109, String::class),
                Register("disabled", 3101, Boolean::class),
                Register("dev_type", 3100, Int::class),
                Register("group", 3102, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3119, Int::class),
                Register("evt", 3120, Int::class),
                Register("evt_zone1", 1652, Int::class),
                Register("evt_zone2", 1653, Int::class),
                Register("reaction_mask", 3115, Int::class),
                Register("fire2_on", 3118, Int::class),
                Register("serial", 3111, Int::class),
                Register("fire1_off", 3117, Int::class),
                Register("fire1_on", 3116, Int::class),
                Register("name", 3121, String::class),
                Register("disabled", 3113, Boolean::class),
                Register("dev_type", 3112, Int::class),
                Register("group", 3114, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3131, Int::class),
                Register("evt", 3132, Int::class),
                Register("evt_zone1", 1654, Int::class),
                Register("evt_zone2", 1655, Int::class),
                Register("reaction_mask", 3127, Int::class),
                Register("fire2_on", 3130, Int::class),
                Register("serial", 3123, Int::class),
                Register("fire1_off", 3129, Int::class),
                Register("fire1_on", 3128, Int::class),
                Register("name", 3133, String::class),
                Register("disabled", 3125, Boolean::class),
                Register("dev_type", 3124, Int::class),
                Register("group", 3126, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3143, Int::class),
                Register("evt", 3144, Int::class),
                Register("evt_zone1", 1656, Int::class),
                Register("evt_zone2", 1657, Int::class),
                Register("reaction_mask", 3139, Int::class),
                Register("fire2_on", 3142, Int::class),
                Register("serial", 3135, Int::class),
                Register("fire1_off", 3141, Int::class),
                Register("fire1_on", 3140, Int::class),
                Register("name", 3145, String::class),
                Register("disabled", 3137, Boolean::class),
                Register("dev_type", 3136, Int::class),
                Register("group", 3138, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3155, Int::class),
                Register("evt", 3156, Int::class),
                Register("evt_zone1", 1658, Int::class),
                Register("evt_zone2", 1659, Int::class),
                Register("reaction_mask", 3151, Int::class),
                Register("fire2_on", 3154, Int::class),
                Register("serial", 3147, Int::class),
                Register("fire1_off", 3153, Int::class),
                Register("fire1_on", 3152, Int::class),
                Register("name", 3157, String::class),
                Register("disabled", 3149, Boolean::class),
                Register("dev_type", 3148, Int::class),
                Register("group", 3150, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3167, Int::class),
                Register("evt", 3168, Int::class),
                Register("evt_zone1", 1660, Int::class),
                Register("evt_zone2", 1661, Int::class),
                Register("reaction_mask", 3163, Int::class),
                Register("fire2_on", 3166, Int::class),
                Register("serial", 3159, Int::class),
                Register("fire1_off", 3165, Int::class),
                Register("fire1_on", 3164, Int::class),
                Register("name", 3169, String::class),
                Register("disabled", 3161, Boolean::class),
                Register("dev_type", 3160, Int::class),
                Register("group", 3162, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3179, Int::class),
                Register("evt", 3180, Int::class),
                Register("evt_zone1", 1662, Int::class),
                Register("evt_zone2", 1663, Int::class),
                Register("reaction_mask", 3175, Int::class),
                Register("fire2_on", 3178, Int::class),
                Register("serial", 3171, Int::class),
                Register("fire1_off", 3177, Int::class),
                Register("fire1_on", 3176, Int::class),
                Register("name", 3181, String::class),
                Register("disabled", 3173, Boolean::class),
                Register("dev_type", 3172, Int::class),
                Register("group", 3174, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3191, Int::class),
                Register("evt", 3192, Int::class),
                Register("evt_zone1", 1664, Int::class),
                Register("evt_zone2", 1665, Int::class),
                Register("reaction_mask", 3187, Int::class),
                Register("fire2_on", 3190, Int::class),
                Register("serial", 3183, Int::class),
                Register("fire1_off", 3189, Int::class),
                Register("fire1_on", 3188, Int::class),
                Register("name", 3193, String::class),
                Register("disabled", 3185, Boolean::class),
                Register("dev_type", 3184, Int::class),
                Register("group", 3186, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3203, Int::class),
                Register("evt", 3204, Int::class),
                Register("evt_zone1", 1666, Int::class),
                Register("evt_zone2", 1667, Int::class),
                Register("reaction_mask", 3199, Int::class),
                Register("fire2_on", 3202, Int::class),
                Register("serial", 3195, Int::class),
                Register("fire1_off", 3201, Int::class),
                Register("fire1_on", 3200, Int::class),
                Register("name", 3205, String::class),
                Register("disabled", 3197, Boolean::class),
                Register("dev_type", 3196, Int::class),
                Register("group", 3198, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3215, Int::class),
                Register("evt", 3216, Int::class),
                Register("evt_zone1", 1668, Int::class),
                Register("evt_zone2", 1669, Int::class),
                Register("reaction_mask", 3211, Int::class),
                Register("fire2_on", 3214, Int::class),
                Register("serial", 3207, Int::class),
                Register("fire1_off", 3213, Int::class),
                Register("fire1_on", 3212, Int::class),
                Register("name", 3217, String::class),
                Register("disabled", 3209, Boolean::class),
                Register("dev_type", 3208, Int::class),
                Register("group", 3210, Int::class)
            ),

            Config.Cfg.Rf.Dev(
                Register("fire2_off", 3227, Int::class),
                Register("evt", 3228, Int::class),
                Register("evt_zone1", 1670, Int::class),
                Register("evt_zone2", 1671, Int::class),
                Register("reaction_mask", 3223, Int::class),
                Register("fire2_on", 3226, Int::class),
                Register("serial", 3219, Int::class),
                Register("fire1_off", 3225, Int::class),
                Register("fire1_on", 3224, Int::class),
                Register("name", 3229, String::class),
                Register("disabled", 3221, Boolean::class),
                Register("dev_type", 3220, Int::class),
                Register("group", 3222, Int::class)
            )
        )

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

    /**
     * Builds the register map for sixteen event-logic slots. Each slot is the same group of registers
     * at different addresses, and the list index is the slot number.
     *
     * Returns the slots in fixed order, 0 to 15, so callers can index by slot number. Each call
     * builds new Register objects.
     */
    fun evenLogic(): List<Config.Cfg.EventLogic> {
        // In slots 0 to 7 the scalar registers come in the order type, event, mods at base,
        // base+1, base+2, with base = 3301 + 7*slot. Slot 0 gives 3301, 3302, 3303, and slot 7
        // gives 3350, 3351, 3352. The variables list mods first only because that is the
        // constructor order.
        val mods0 = Register("mods", 3303, Int::class)
        // Slot 0's type sits at the slot base itself: 3301 + 7*0 = 3301. It is declared after mods
        // but lies two addresses below it, so in address order the slot reads type, event, mods.
        // Keep type at the base so that base+1 and base+2 stay free for event and mods.
        val type0 = Register("type", 3301, Int::class)
        // Event is base+1, here 3302. Type, event and mods are all Int registers, so a wrong
        // address still compiles. Only the stride arithmetic exposes it: an event placed at 3303
        // would share its address with mods0, and nothing in this builder would report the clash.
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
        // The off delay of slot 0 is base+6 = 3307, the last of the seven main-block addresses
        // this slot owns. The next address, 3308, is slot 1's type, so slots 0 to 7 leave no spare
        // address between them. Adding a register to one slot would force every later slot to
        // shift, or it would overlap the next one.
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
        // Slot 1's base is 3301 + 7*1 = 3308, the address right after slot 0's off delay at 3307.
        // Type takes the base, as in slot 0.
        val type1 = Register("type", 3308, Int::class)
        // Event at base+1 = 3309. Mods, declared two lines up, is base+2 = 3310, so on the device
        // the three scalars still run type, event, mods. To find the slot for a main-block address
        // below 3357, divide the distance from 3301 by 7. For example, 3313 gives (3313 - 3301) /
        // 7 = 1 with remainder 5, which is slot 1's on delay.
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
        // On delay at base+5 = 3313, right after the two in-block masks at 3311 and 3312. Like
        // every delay in this builder it is typed Float, while everything around it is Int. A
        // reader that picks a decoder by the Register's class therefore treats these two cells
        // differently from their neighbours.
        val on_delay1 = Register("on_delay", 3313, Float::class)
        // Off delay at base+6 = 3314 closes slot 1, and slot 2 opens at 3315. Addresses 3308 to
        // 3314 are all seven of this slot's main-block cells.
        val off_delay1 = Register("off_delay", 3314, Float::class)
        // Slot 1 is assembled with the same positional argument order as slot 0. It ends up at
        // index 1 of the returned list, and callers treat that index as the slot number.
        val eventLogic1 = Config.Cfg.EventLogic(
            mods1,
            type1,
            event1,
            evtMasks1,
            on_delay1,
            off_delay1
        )

        // Slot 2's base is 3301 + 7*2 = 3315, so mods at base+2 lands on 3317. Mods is the first
        // constructor argument, which is why it is declared first even though it is the slot's
        // third address.
        val mods2 = Register("mods", 3317, Int::class)
        // Type at the base, 3315, directly after slot 1's off delay at 3314.
        val type2 = Register("type", 3315, Int::class)
        // Event at base+1 = 3316. If event and type were swapped in the constructor call below,
        // the code would still compile because both are Int registers, but each field would point
        // at the other's cell.
        val event2 = Register("event", 3316, Int::class)
        // Slot 2's masks, in list order: 3318 and 3319 are base+3 and base+4 in the main block;
        // 3532 and 3533 come from 3528 + 2*2; 1234 to 1237 come from 1226 + 4*2. All eight share
        // the key evt_mask, so only the position in this list tells a caller which mask word an
        // entry holds. A check on 3319: (3319 - 3301) / 7 = 2 with remainder 4, the second
        // in-block mask.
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
        // On delay at base+5 = 3320. The two upper masks in the main block push the delays of
        // slots 0 to 7 to five past the base rather than three.
        val on_delay2 = Register("on_delay", 3320, Float::class)
        // Off delay at base+6 = 3321. The next address, 3322, belongs to slot 3's type.
        val off_delay2 = Register("off_delay", 3321, Float::class)
        // Slot 2's object, placed at index 2 of the final list. The masks list is passed as one
        // argument, so this EventLogic receives all eight mask registers in the order built above.
        val eventLogic2 = Config.Cfg.EventLogic(
            mods2,
            type2,
            event2,
            evtMasks2,
            on_delay2,
            off_delay2
        )

        // Slot 3's base is 3301 + 7*3 = 3322, so mods is at 3324. In this layout every scalar
        // follows address = 3301 + 7*slot + offset, with offset 0 for type, 1 for event and 2 for
        // mods. For mods here that is 3301 + 21 + 2 = 3324.
        val mods3 = Register("mods", 3324, Int::class)
        // Type at 3322, continuing right after slot 2's off delay at 3321.
        val type3 = Register("type", 3322, Int::class)
        // Event at base+1 = 3323.
        val event3 = Register("event", 3323, Int::class)
        // Slot 3's masks: 3325 and 3326 in the main block, 3534 and 3535 from 3528 + 2*3, and 1238
        // to 1241 from 1226 + 4*3. The 3528 block advances by two per slot and the 1226 block by
        // four, so each slot owns two upper words there and four lower words. Reversing the order
        // within a slot would still compile, but would hand out the mask words in a different
        // order.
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
        // On delay at base+5 = 3327, typed Float. As a check, (3327 - 3301) / 7 = 3 with remainder
        // 5, which is slot 3's on delay.
        val on_delay3 = Register("on_delay", 3327, Float::class)
        // Off delay at base+6 = 3328, the last main-block address of slot 3. Slot 4 starts at
        // 3329.
        val off_delay3 = Register("off_delay", 3328, Float::class)
        // Slot 3's object, stored at index 3 of the returned list.
        val eventLogic3 = Config.Cfg.EventLogic(
            mods3,
            type3,
            event3,
            evtMasks3,
            on_delay3,
            off_delay3
        )

        // Slot 4's base is 3301 + 7*4 = 3329, so mods at base+2 is 3331.
        val mods4 = Register("mods", 3331, Int::class)
        // Type at 3329, one past slot 3's off delay at 3328.
        val type4 = Register("type", 3329, Int::class)
        // Event at base+1 = 3330.
        val event4 = Register("event", 3330, Int::class)
        // Slot 4's masks: 3332 and 3333 (base+3 and base+4), 3536 and 3537 (3528 + 2*4), then 1242
        // to 1245 (1226 + 4*4). A check on 3333: (3333 - 3301) / 7 = 4 with remainder 4, the
        // second in-block mask of slot 4.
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
        // On delay at base+5 = 3334.
        val on_delay4 = Register("on_delay", 3334, Float::class)
        // Off delay at base+6 = 3335. Slot 5 begins at 3336.
        val off_delay4 = Register("off_delay", 3335, Float::class)
        // Slot 4's object, stored at index 4.
        val eventLogic4 = Config.Cfg.EventLogic(
            mods4,
            type4,
            event4,
            evtMasks4,
            on_delay4,
            off_delay4
        )

        // Slot 5's base is 3301 + 7*5 = 3336, so mods at base+2 is 3338.
        val mods5 = Register("mods", 3338, Int::class)
        // Type at the base, 3336, directly after slot 4's off delay at 3335.
        val type5 = Register("type", 3336, Int::class)
        // Event at 3337. Reversing the arithmetic confirms it: (3337 - 3301) / 7 = 5 with
        // remainder 1, and offset 1 is always the event in this layout.
        val event5 = Register("event", 3337, Int::class)
        // Slot 5's masks: 3339 and 3340 in the main block, 3538 and 3539 from 3528 + 2*5, and 1246
        // to 1249 from 1226 + 4*5.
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
        // On delay at base+5 = 3341.
        val on_delay5 = Register("on_delay", 3341, Float::class)
        // Off delay at base+6 = 3342. Address 3343 is slot 6's type.
        val off_delay5 = Register("off_delay", 3342, Float::class)
        // Slot 5's object, at index 5 of the returned list.
        val eventLogic5 = Config.Cfg.EventLogic(
            mods5,
            type5,
            event5,
            evtMasks5,
            on_delay5,
            off_delay5
        )

        // Slot 6's base is 3301 + 7*6 = 3343, so mods is at 3345.
        val mods6 = Register("mods", 3345, Int::class)
        // Type at 3343, one past slot 5's off delay at 3342.
        val type6 = Register("type", 3343, Int::class)
        // Event at base+1 = 3344.
        val event6 = Register("event", 3344, Int::class)
        // Slot 6's masks: 3346 and 3347 in the main block, 3540 and 3541 from 3528 + 2*6, and 1250
        // to 1253 from 1226 + 4*6. To go from an address back to its slot in the two mask blocks,
        // compute (addr - 3528) / 2 or (addr - 1226) / 4. For example, 3541 gives 6 with remainder
        // 1, the second upper word, and 1250 gives 6 with remainder 0, the first low word.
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
        // On delay at base+5 = 3348.
        val on_delay6 = Register("on_delay", 3348, Float::class)
        // Off delay at base+6 = 3349. As a check, (3349 - 3301) / 7 = 6 with remainder 6, the last
        // cell of slot 6. Slot 7 starts at 3350.
        val off_delay6 = Register("off_delay", 3349, Float::class)
        // Slot 6's object, stored at index 6.
        val eventLogic6 = Config.Cfg.EventLogic(
            mods6,
            type6,
            event6,
            evtMasks6,
            on_delay6,
            off_delay6
        )

        // Slot 7's base is 3301 + 7*7 = 3350, so mods is at 3352. This is the last slot that uses
        // the stride of 7. A check: (3352 - 3301) / 7 = 7 with remainder 2, the mods offset.
        val mods7 = Register("mods", 3352, Int::class)
        // Type at 3350, right after slot 6's off delay at 3349.
        val type7 = Register("type", 3350, Int::class)
        // Event at base+1 = 3351.
        val event7 = Register("event", 3351, Int::class)
        // Slot 7's masks: 3353 and 3354 in the main block; 3542 and 3543 from 3528 + 2*7, the last
        // pair of the 3528 block; and 1254 to 1257 from 1226 + 4*7. The 3528 block spans 3528 to
        // 3543, sixteen addresses for eight slots of two each. The next address, 3544, is where
        // evtLists starts the second run of list_names, so a ninth slot here would collide with
        // it.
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
        // On delay at base+5 = 3355.
        val on_delay7 = Register("on_delay", 3355, Float::class)
        // Off delay at base+6 = 3356 ends the stride-7 block: 3301 to 3356 is 56 addresses, or 8
        // slots times 7. The next address, 3357, is the first dev_list register in configCfgRf's
        // link control, so this block cannot grow upward without an overlap.
        val off_delay7 = Register("off_delay", 3356, Float::class)
        // Slot 7's object, at index 7. It is the last slot built with the first layout. From slot
        // 8 on, the constructor gets the same kinds of registers taken from a different address
        // pattern.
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
        // Slot 8's type is at 3688 + 9*0 = 3688. The address just below it, 3687, is or_event in
        // configCfgRf, so this second slot block starts immediately after that register.
        val type8 = Register("type", 3688, Int::class)
        // Event at base+1 = 3689, and mods, declared above, at base+2 = 3690. These offsets are
        // the same as in slots 0 to 7 even though the stride changes from 7 to 9.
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
        // Off delay at base+8 = 3696. The next address, 3697, is slot 9's type.
        val off_delay8 = Register("off_delay", 3696, Float::class)
        // Slot 8's object. The constructor receives the same six arguments in the same order as in
        // slots 0 to 7, so callers see one shape whichever layout the addresses came from.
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
        // Slot 9's base is 3688 + 9*1 = 3697, used for type.
        val type9 = Register("type", 3697, Int::class)
        // Event at base+1 = 3698. Mods, declared above, is base+2 = 3699.
        val event9 = Register("event", 3698, Int::class)
        // Slot 9's masks: 3700 to 3703 are base+3 to base+6 in one run, and 1262 to 1265 come from
        // 1226 + 4*9. In slots 8 to 15, list entries 0 to 3 are all main-block words and entries 4
        // to 7 are low-block words.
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
        // On delay at base+7 = 3704. Reversed: 8 + (3704 - 3688) / 9 = 8 + 1 = slot 9, with
        // remainder 7, which is the on delay in this layout.
        val on_delay9 = Register("on_delay", 3704, Float::class)
        // Off delay at base+8 = 3705. Slot 10 starts at 3706.
        val off_delay9 = Register("off_delay", 3705, Float::class)
        // Slot 9's object, stored at index 9.
        val eventLogic9 = Config.Cfg.EventLogic(
            mods9,
            type9,
            event9,
            evtMasks9,
            on_delay9,
            off_delay9
        )

        // Slot 10's base is 3688 + 9*2 = 3706, so mods at base+2 is 3708.
        val mods10 = Register("mods", 3708, Int::class)
        // Type at 3706, right after slot 9's off delay at 3705.
        val type10 = Register("type", 3706, Int::class)
        // Event at base+1 = 3707.
        val event10 = Register("event", 3707, Int::class)
        // Slot 10's masks: 3709 to 3712 in the main block, and 1266 to 1269 from 1226 + 4*10. As a
        // check, (3712 - 3688) / 9 = 2 with remainder 6, so 3712 is the fourth upper mask of slot
        // 8 + 2 = 10.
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
        // On delay at base+7 = 3713.
        val on_delay10 = Register("on_delay", 3713, Float::class)
        // Off delay at base+8 = 3714. Address 3715 is slot 11's type.
        val off_delay10 = Register("off_delay", 3714, Float::class)
        // Slot 10's object, at index 10.
        val eventLogic10 = Config.Cfg.EventLogic(
            mods10,
            type10,
            event10,
            evtMasks10,
            on_delay10,
            off_delay10
        )

        // Slot 11's base is 3688 + 9*3 = 3715, so mods is at 3717.
        val mods11 = Register("mods", 3717, Int::class)
        // Type at 3715.
        val type11 = Register("type", 3715, Int::class)
        // Event at base+1 = 3716.
        val event11 = Register("event", 3716, Int::class)
        // Slot 11's masks: 3718 to 3721 in the main block, and 1270 to 1273 from 1226 + 4*11. The
        // low block keeps its four-per-slot rule across the layout change, so it never shows the
        // break that the main block has after slot 7.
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
        // On delay at base+7 = 3722. A reverse check: (3722 - 3688) / 9 = 3 with remainder 7,
        // which gives slot 11's on delay.
        val on_delay11 = Register("on_delay", 3722, Float::class)
        // Off delay at base+8 = 3723. Slot 12 begins at 3724.
        val off_delay11 = Register("off_delay", 3723, Float::class)
        // Slot 11's object, stored at index 11.
        val eventLogic11 = Config.Cfg.EventLogic(
            mods11,
            type11,
            event11,
            evtMasks11,
            on_delay11,
            off_delay11
        )

        // Slot 12's base is 3688 + 9*4 = 3724, so mods at base+2 is 3726. As a check, (3726 -
        // 3688) / 9 = 4 with remainder 2.
        val mods12 = Register("mods", 3726, Int::class)
        // Type at 3724, right after slot 11's off delay at 3723.
        val type12 = Register("type", 3724, Int::class)
        // Event at base+1 = 3725.
        val event12 = Register("event", 3725, Int::class)
        // Slot 12's masks: 3727 to 3730 in the main block, and 1274 to 1277 from 1226 + 4*12.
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
        // On delay at base+7 = 3731.
        val on_delay12 = Register("on_delay", 3731, Float::class)
        // Off delay at base+8 = 3732. Address 3733 is slot 13's type.
        val off_delay12 = Register("off_delay", 3732, Float::class)
        // Slot 12's object, at index 12.
        val eventLogic12 = Config.Cfg.EventLogic(
            mods12,
            type12,
            event12,
            evtMasks12,
            on_delay12,
            off_delay12
        )

        // Slot 13's base is 3688 + 9*5 = 3733, so mods is at 3735.
        val mods13 = Register("mods", 3735, Int::class)
        // Type at 3733.
        val type13 = Register("type", 3733, Int::class)
        // Event at base+1 = 3734.
        val event13 = Register("event", 3734, Int::class)
        // Slot 13's masks: 3736 to 3739 in the main block, and 1278 to 1281 from 1226 + 4*13. A
        // check on the last entry: (1281 - 1226) / 4 = 13 with remainder 3, the fourth low word of
        // slot 13.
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
        // On delay at base+7 = 3740.
        val on_delay13 = Register("on_delay", 3740, Float::class)
        // Off delay at base+8 = 3741. Reversed: (3741 - 3688) / 9 = 5 with remainder 8, the last
        // cell of slot 13.
        val off_delay13 = Register("off_delay", 3741, Float::class)
        // Slot 13's object, stored at index 13.
        val eventLogic13 = Config.Cfg.EventLogic(
            mods13,
            type13,
            event13,
            evtMasks13,
            on_delay13,
            off_delay13
        )

        // Slot 14's base is 3688 + 9*6 = 3742, so mods is at 3744.
        val mods14 = Register("mods", 3744, Int::class)
        // Type at 3742, right after slot 13's off delay at 3741.
        val type14 = Register("type", 3742, Int::class)
        // Event at base+1 = 3743. As a check, (3743 - 3688) / 9 = 6 with remainder 1, the event of
        // slot 14.
        val event14 = Register("event", 3743, Int::class)
        // Slot 14's masks: 3745 to 3748 in the main block, and 1282 to 1285 from 1226 + 4*14.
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
        // On delay at base+7 = 3749.
        val on_delay14 = Register("on_delay", 3749, Float::class)
        // Off delay at base+8 = 3750. Slot 15 starts at 3751.
        val off_delay14 = Register("off_delay", 3750, Float::class)
        // Slot 14's object, at index 14.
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
        // Slot 15's type is at 3688 + 9*7 = 3751. It is the last slot, so its base is the highest
        // in either layout.
        val type15 = Register("type", 3751, Int::class)
        // Event at base+1 = 3752. Mods, declared above, is base+2 = 3753.
        val event15 = Register("event", 3752, Int::class)
        // Slot 15's masks: 3754 to 3757 in the main block, and 1286 to 1289 from 1226 + 4*15. The
        // low block thus covers 1226 to 1289, 64 addresses for 16 slots of four. The next address,
        // 1290, starts the third run of list_names in evtLists, so a sixteenth-plus slot would
        // overlap the name registers.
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
        // On delay at base+7 = 3758.
        val on_delay15 = Register("on_delay", 3758, Float::class)
        // Off delay at base+8 = 3759 is the highest address this builder produces. The stride-9
        // block spans 3688 to 3759, 72 addresses for 8 slots of 9.
        val off_delay15 = Register("off_delay", 3759, Float::class)
        // Slot 15's object, stored at index 15, the last position of the returned list.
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

        // The list always has exactly 16 entries, since it is built from fixed literals. That
        // makes 208 registers per call: 16 slots times 13 registers each (three scalars, eight
        // masks and two delays). A caller that indexes above 15 gets the standard List index
        // exception. Every call allocates a fresh set of Register objects, so changing one
        // returned list never affects the next call's result.
        return listLogic
    }

    /**
     * Register addresses for the RF section of the RA64 device configuration. Every value here is
     * fixed: each Register pairs a label, a numeric address and the Kotlin type its content is read
     * as. The object holds no state, so the map is the same on every call and any change to an address
     * changes which device cell is read or written for that field.
     */
    fun configCfgRf(): Config.Cfg.Rf {
        // Uses named arguments, so argument order here, unlike in evtLists and EventLogic, does
        // not affect which register a field gets. The 32 groups use name at 2303 + 5g, evt_fire1
        // at +2, evt_fire2 at +3 and evt_fault at +4, so group 31 ends at 2462, just before
        // rfDev's first serial at 2463. Fire2From2RF is at 1024 + 3g, with Fire1ToFire2Time and
        // reaction_block at +1 and +2, so group 31 ends at 1119 and the default group fills 1120
        // to 1125. dev = rfDev runs the getter, which builds 64 new Dev entries per call. fotaOn
        // gets no register.
        return Config.Cfg.Rf(
            orMask = Register("or_mask", 2302, Int::class),

            linkCtl = Config.Cfg.Rf.LinkCtl(
                ctlEvent = Register("ctl_event", 3360, Int::class),
                ctlMax = Register("ctl_max", 3359, Int::class),
                devList = listOf(
                    Register("dev_list", 3357, Int::class),
                    Register("dev_list", 3358, Int::class)
                )
            ),

            rfKey = listOf(
                Register("rf_key", 1178, Int::class),
                Register("rf_key", 1179, Int::class),
                Register("rf_key", 1180, Int::class),
                Register("rf_key", 1181, Int::class)
            ),
            channel = Register("channel", 2300, Int::class),

            groups = listOf(
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1025, Int::class),

                    evtFault = Register("evt_fault", 2307, Int::class),
                    reactionBlock = Register("reaction_block", 1026, Int::class),
                    evtFire1 = Register("evt_fire1", 2305, Int::class),
                    name = Register("name", 2303, String::class),
                    evtFire2 = Register("evt_fire2", 2306, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1024, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1028, Int::class),

                    evtFault = Register("evt_fault", 2312, Int::class),
                    reactionBlock = Register("reaction_block", 1029, Int::class),
                    evtFire1 = Register("evt_fire1", 2310, Int::class),
                    name = Register("name", 2308, String::class),
                    evtFire2 = Register("evt_fire2", 2311, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1027, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1031, Int::class),

                    evtFault = Register("evt_fault", 2317, Int::class),
                    reactionBlock = Register("reaction_block", 1032, Int::class),
                    evtFire1 = Register("evt_fire1", 2315, Int::class),
                    name = Register("name", 2313, String::class),
                    evtFire2 = Register("evt_fire2", 2316, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1030, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1034, Int::class),

                    evtFault = Register("evt_fault", 2322, Int::class),
                    reactionBlock = Register("reaction_block", 1035, Int::class),
                    evtFire1 = Register("evt_fire1", 2320, Int::class),
                    name = Register("name", 2318, String::class),
                    evtFire2 = Register("evt_fire2", 2321, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1033, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1037, Int::class),

                    evtFault = Register("evt_fault", 2327, Int::class),
                    reactionBlock = Register("reaction_block", 1038, Int::class),
                    evtFire1 = Register("evt_fire1", 2325, Int::class),
                    name = Register("name", 2323, String::class),
                    evtFire2 = Register("evt_fire2", 2326, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1036, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1040, Int::class),

                    evtFault = Register("evt_fault", 2332, Int::class),
                    reactionBlock = Register("reaction_block", 1041, Int::class),
                    evtFire1 = Register("evt_fire1", 2330, Int::class),
                    name = Register("name", 2328, String::class),
                    evtFire2 = Register("evt_fire2", 2331, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1039, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1043, Int::class),

                    evtFault = Register("evt_fault", 2337, Int::class),
                    reactionBlock = Register("reaction_block", 1044, Int::class),
                    evtFire1 = Register("evt_fire1", 2335, Int::class),
                    name = Register("name", 2333, String::class),
                    evtFire2 = Register("evt_fire2", 2336, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1042, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1046, Int::class),

                    evtFault = Register("evt_fault", 2342, Int::class),
                    reactionBlock = Register("reaction_block", 1047, Int::class),
                    evtFire1 = Register("evt_fire1", 2340, Int::class),
                    name = Register("name", 2338, String::class),
                    evtFire2 = Register("evt_fire2", 2341, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1045, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1049, Int::class),

                    evtFault = Register("evt_fault", 2347, Int::class),
                    reactionBlock = Register("reaction_block", 1050, Int::class),
                    evtFire1 = Register("evt_fire1", 2345, Int::class),
                    name = Register("name", 2343, String::class),
                    evtFire2 = Register("evt_fire2", 2346, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1048, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1052, Int::class),

                    evtFault = Register("evt_fault", 2352, Int::class),
                    reactionBlock = Register("reaction_block", 1053, Int::class),
                    evtFire1 = Register("evt_fire1", 2350, Int::class),
                    name = Register("name", 2348, String::class),
                    evtFire2 = Register("evt_fire2", 2351, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1051, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1055, Int::class),

                    evtFault = Register("evt_fault", 2357, Int::class),
                    reactionBlock = Register("reaction_block", 1056, Int::class),
                    evtFire1 = Register("evt_fire1", 2355, Int::class),
                    name = Register("name", 2353, String::class),
                    evtFire2 = Register("evt_fire2", 2356, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1054, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1058, Int::class),

                    evtFault = Register("evt_fault", 2362, Int::class),
                    reactionBlock = Register("reaction_block", 1059, Int::class),
                    evtFire1 = Register("evt_fire1", 2360, Int::class),
                    name = Register("name", 2358, String::class),
                    evtFire2 = Register("evt_fire2", 2361, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1057, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1061, Int::class),

                    evtFault = Register("evt_fault", 2367, Int::class),
                    reactionBlock = Register("reaction_block", 1062, Int::class),
                    evtFire1 = Register("evt_fire1", 2365, Int::class),
                    name = Register("name", 2363, String::class),
                    evtFire2 = Register("evt_fire2", 2366, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1060, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1064, Int::class),

                    evtFault = Register("evt_fault", 2372, Int::class),
                    reactionBlock = Register("reaction_block", 1065, Int::class),
                    evtFire1 = Register("evt_fire1", 2370, Int::class),
                    name = Register("name", 2368, String::class),
                    evtFire2 = Register("evt_fire2", 2371, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1063, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1067, Int::class),

                    evtFault = Register("evt_fault", 2377, Int::class),
                    reactionBlock = Register("reaction_block", 1068, Int::class),
                    evtFire1 = Register("evt_fire1", 2375, Int::class),
                    name = Register("name", 2373, String::class),
                    evtFire2 = Register("evt_fire2", 2376, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1066, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1070, Int::class),

                    evtFault = Register("evt_fault", 2382, Int::class),
                    reactionBlock = Register("reaction_block", 1071, Int::class),
                    evtFire1 = Register("evt_fire1", 2380, Int::class),
                    name = Register("name", 2378, String::class),
                    evtFire2 = Register("evt_fire2", 2381, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1069, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1073, Int::class),

                    evtFault = Register("evt_fault", 2387, Int::class),
                    reactionBlock = Register("reaction_block", 1074, Int::class),
                    evtFire1 = Register("evt_fire1", 2385, Int::class),
                    name = Register("name", 2383, String::class),
                    evtFire2 = Register("evt_fire2", 2386, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1072, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1076, Int::class),

                    evtFault = Register("evt_fault", 2392, Int::class),
                    reactionBlock = Register("reaction_block", 1077, Int::class),
                    evtFire1 = Register("evt_fire1", 2390, Int::class),
                    name = Register("name", 2388, String::class),
                    evtFire2 = Register("evt_fire2", 2391, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1075, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1079, Int::class),

                    evtFault = Register("evt_fault", 2397, Int::class),
                    reactionBlock = Register("reaction_block", 1080, Int::class),
                    evtFire1 = Register("evt_fire1", 2395, Int::class),
                    name = Register("name", 2393, String::class),
                    evtFire2 = Register("evt_fire2", 2396, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1078, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1082, Int::class),

                    evtFault = Register("evt_fault", 2402, Int::class),
                    reactionBlock = Register("reaction_block", 1083, Int::class),
                    evtFire1 = Register("evt_fire1", 2400, Int::class),
                    name = Register("name", 2398, String::class),
                    evtFire2 = Register("evt_fire2", 2401, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1081, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1085, Int::class),

                    evtFault = Register("evt_fault", 2407, Int::class),
                    reactionBlock = Register("reaction_block", 1086, Int::class),
                    evtFire1 = Register("evt_fire1", 2405, Int::class),
                    name = Register("name", 2403, String::class),
                    evtFire2 = Register("evt_fire2", 2406, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1084, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1088, Int::class),

                    evtFault = Register("evt_fault", 2412, Int::class),
                    reactionBlock = Register("reaction_block", 1089, Int::class),
                    evtFire1 = Register("evt_fire1", 2410, Int::class),
                    name = Register("name", 2408, String::class),
                    evtFire2 = Register("evt_fire2", 2411, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1087, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1091, Int::class),

                    evtFault = Register("evt_fault", 2417, Int::class),
                    reactionBlock = Register("reaction_block", 1092, Int::class),
                    evtFire1 = Register("evt_fire1", 2415, Int::class),
                    name = Register("name", 2413, String::class),
                    evtFire2 = Register("evt_fire2", 2416, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1090, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1094, Int::class),

                    evtFault = Register("evt_fault", 2422, Int::class),
                    reactionBlock = Register("reaction_block", 1095, Int::class),
                    evtFire1 = Register("evt_fire1", 2420, Int::class),
                    name = Register("name", 2418, String::class),
                    evtFire2 = Register("evt_fire2", 2421, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1093, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1097, Int::class),

                    evtFault = Register("evt_fault", 2427, Int::class),
                    reactionBlock = Register("reaction_block", 1098, Int::class),
                    evtFire1 = Register("evt_fire1", 2425, Int::class),
                    name = Register("name", 2423, String::class),
                    evtFire2 = Register("evt_fire2", 2426, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1096, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1100, Int::class),

                    evtFault = Register("evt_fault", 2432, Int::class),
                    reactionBlock = Register("reaction_block", 1101, Int::class),
                    evtFire1 = Register("evt_fire1", 2430, Int::class),
                    name = Register("name", 2428, String::class),
                    evtFire2 = Register("evt_fire2", 2431, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1099, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1103, Int::class),

                    evtFault = Register("evt_fault", 2437, Int::class),
                    reactionBlock = Register("reaction_block", 1104, Int::class),
                    evtFire1 = Register("evt_fire1", 2435, Int::class),
                    name = Register("name", 2433, String::class),
                    evtFire2 = Register("evt_fire2", 2436, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1102, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1106, Int::class),

                    evtFault = Register("evt_fault", 2442, Int::class),
                    reactionBlock = Register("reaction_block", 1107, Int::class),
                    evtFire1 = Register("evt_fire1", 2440, Int::class),
                    name = Register("name", 2438, String::class),
                    evtFire2 = Register("evt_fire2", 2441, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1105, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1109, Int::class),

                    evtFault = Register("evt_fault", 2447, Int::class),
                    reactionBlock = Register("reaction_block", 1110, Int::class),
                    evtFire1 = Register("evt_fire1", 2445, Int::class),
                    name = Register("name", 2443, String::class),
                    evtFire2 = Register("evt_fire2", 2446, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1108, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1112, Int::class),

                    evtFault = Register("evt_fault", 2452, Int::class),
                    reactionBlock = Register("reaction_block", 1113, Int::class),
                    evtFire1 = Register("evt_fire1", 2450, Int::class),
                    name = Register("name", 2448, String::class),
                    evtFire2 = Register("evt_fire2", 2451, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1111, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1115, Int::class),

                    evtFault = Register("evt_fault", 2457, Int::class),
                    reactionBlock = Register("reaction_block", 1116, Int::class),
                    evtFire1 = Register("evt_fire1", 2455, Int::class),
                    name = Register("name", 2453, String::class),
                    evtFire2 = Register("evt_fire2", 2456, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1114, Boolean::class)

                ),
                Config.Cfg.Rf.Groups(
                    fire1ToFire2Time = Register("Fire1ToFire2Time", 1118, Int::class),

                    evtFault = Register("evt_fault", 2462, Int::class),
                    reactionBlock = Register("reaction_block", 1119, Int::class),
                    evtFire1 = Register("evt_fire1", 2460, Int::class),
                    name = Register("name", 2458, String::class),
                    evtFire2 = Register("evt_fire2", 2461, Int::class),
                    fire2From2RF = Register("Fire2From2RF", 1117, Boolean::class)

                )
            ),

            nrf2can = Register("nrf2can", 1184, Int::class),

            defaultGroup=Config.Cfg.Rf.DefaultGroup(
                fire1ToFire2Time = Register("Fire1ToFire2Time", 1124, Int::class),

                evtFault = Register("evt_fault", 1122, Int::class),
                reactionBlock = Register("reaction_block", 1125, Int::class),
                evtFire1 = Register("evt_fire1", 1120, Int::class),
                evtFire2 = Register("evt_fire2", 1121, Int::class),
                fire2From2RF = Register("Fire2From2RF", 1123, Boolean::class)
            ),

            rxTimeout = Register("rx_timeout", 2299, Int::class),
            hubs = Register("hubs", 2301, Int::class),
            features = Register("features", 1182, Int::class),
            dev=rfDev,
            orEvent = Register("or_event", 3687, Int::class),
            noDevTimeout = Register("no_dev_timeout", 1183, Int::class),
            fotaOn = null
        )
    }
}

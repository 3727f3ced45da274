/*
 * Singleton bus for the current AFC that sends header, badge and progress events on the inherited
 * relay. It keeps the latest fire map and stick states in behavior relays that replay the last
 * value to late subscribers. It also tracks eight settings-loading flags: callers reset them with
 * clearLoadState, each load call clears one flag, and when no flag is left set a loaded event is
 * sent.
 */
package com.valsavo.firealarmsystem.bus

import com.jakewharton.rxrelay2.BehaviorRelay

object AfcEventBus : BaseBus() {
    const val EVENT_SHOW_HEADER = "show_name"
    const val EVENT_UPDATE_BADGES = "update_badges"
    const val EVENT_SETTINGS_APPLY_PROGRESS = "settings_apply_progress"
    const val EVENT_AFC_SETTINGS_LOADED = "loaded"

    /**
     * This relay has no initial value, so subscribers get nothing until the first accept.
     */
    val fireAFCs: BehaviorRelay<Map<Long, Int>> = BehaviorRelay.create()

    val stateSticks: BehaviorRelay<Array<StickStat>> = BehaviorRelay.create()

    /**
     * param carries show as 1 or 0, and param2 carries the fault value.
     */
    fun showName(show: Boolean, fault: Int) = eventRelay.accept(Event(EVENT_SHOW_HEADER, if (show) 1 else 0, fault))

    fun updateProgress(p: Int) = eventRelay.accept(Event(EVENT_SETTINGS_APPLY_PROGRESS, p))

    fun updateBadges(has: Boolean) = eventRelay.accept(Event(EVENT_UPDATE_BADGES, if (has) 1 else 0))

    var afcSerial = -1L
    var afcId = -1

    /**
     * One flag per settings group, from index 0 for dry contacts to 7 for algorithm settings; true
     * means that group is still pending.
     */
    private val loadingSettingsStates = arrayOf(true, true, true, true, true, true, true, true)
    fun clearLoadState() = loadingSettingsStates.fill(true)

    private fun checkLoad() {
        // Sends the event when no flag is true. Flags stay false until clearLoadState, so any
        // later load call after that sends the event again.
        if (loadingSettingsStates.find { it } == null) eventRelay.accept(Event(EVENT_AFC_SETTINGS_LOADED))
    }

    fun loadDryContacts() {
        loadingSettingsStates[0] = false
        checkLoad()
    }

    fun loadMainSettings() {
        loadingSettingsStates[1] = false
        checkLoad()
    }

    fun loadPowerSettings() {
        loadingSettingsStates[2] = false
        checkLoad()
    }

    fun loadResistanceSettings() {
        loadingSettingsStates[3] = false
        checkLoad()
    }

    fun loadRfSettings() {
        loadingSettingsStates[4] = false
        checkLoad()
    }

    fun loadRfSpeech() {
        loadingSettingsStates[5] = false
        checkLoad()
    }

    fun loadNetSettings() {
        loadingSettingsStates[6] = false
        checkLoad()
    }

    fun loadAlgSettings() {
        loadingSettingsStates[7] = false
        checkLoad()
    }

    data class StickStat(
        var ppkOnlineCount: Int = 0,
        var ppkServiceModeCount: Int = 0,
        var ppkDefectCount: Int = 0,
        var fire: Boolean = false,
    ) {
        /**
         * Resets every field to its constructor default on this same instance.
         */
        fun fillNull() {
            ppkOnlineCount = 0
            ppkServiceModeCount = 0
            ppkDefectCount = 0
            fire = false
        }
    }
}

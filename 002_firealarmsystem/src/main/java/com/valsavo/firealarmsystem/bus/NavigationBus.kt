/*
 * Singleton bus in which each method sends one navigation event on the inherited relay, and
 * subscribers branch on Event.type. Int arguments go in param and param2, and event lists go in
 * data, so receivers must read the field that fits each type.
 */
package com.valsavo.firealarmsystem.bus

/**
 * Шина событий навигации приложения
 */
object NavigationBus : BaseBus() {
    /**
     * Receivers match types by string value, so each string must stay distinct here; several
     * differ from their constant names, e.g. EVENT_OPEN_EVENT_LOCAL_AND_FIX is "event_local".
     */
    const val EVENT_OPEN_EVENT_INPUTS = "event_inputs"
    const val EVENT_OPEN_EVENT_OUTPUTS = "event_outputs"
    const val EVENT_OPEN_EVENT_GENS = "event_gens"
    const val EVENT_OPEN_EVENT_SCHEMES = "event_schemes"
    const val EVENT_OPEN_EVENT_LOCAL_AND_FIX = "event_local"
    const val EVENT_OPEN_SETTINGS = "settings"
    const val EVENT_SHOW_AFC_LIST = "show_afc_list"
    const val EVENT_SHOW_STICK_DEVICES = "event_show_stick_devices"
    const val EVENT_SHOW_STICK_EVENTS = "event_show_stick_events"
    const val EVENT_OPEN_VALVE = "valve"
    const val EVENT_OPEN_INPUT = "input"
    const val EVENT_OPEN_RF = "open_rf"
    const val EVENT_OPEN_RF_GROUP = "open_rf_group"
    const val EVENT_OPEN_FAULTS = "open_faults"
    const val EVENT_ADD_RF = "add_rf"
    const val EVENT_SELECT_ADD_SLOT = "select_add_slot"
    const val EVENT_AFC_CLICKED = "afc_clicked"
    const val EVENT_BACK_PRESSED = "back_pressed"
    const val SELECT_EVENTS = "select_events"
    const val ON_SELECT_EVENTS = "on_select_events"

    /**
     * stick goes in param and address in param2.
     */
    fun openPPK(stick: Int, address: Int) = eventRelay.accept(Event(EVENT_AFC_CLICKED, stick, address))

    /**
     * Events without arguments leave param and param2 at 0.
     */
    fun showAfcFaults() = eventRelay.accept(Event(EVENT_OPEN_FAULTS))

    /**
     * The index goes in param, and param2 stays 0.
     */
    fun selectInput(i: Int) = eventRelay.accept(Event(EVENT_OPEN_INPUT, i))

    fun selectValve(i: Int) = eventRelay.accept(Event(EVENT_OPEN_VALVE, i))

    fun openSettings() = eventRelay.accept(Event(EVENT_OPEN_SETTINGS))

    fun showEventInputs() = eventRelay.accept(Event(EVENT_OPEN_EVENT_INPUTS))

    fun showEventOutputs() = eventRelay.accept(Event(EVENT_OPEN_EVENT_OUTPUTS))

    fun showEventGens() = eventRelay.accept(Event(EVENT_OPEN_EVENT_GENS))

    fun showSchemes() = eventRelay.accept(Event(EVENT_OPEN_EVENT_SCHEMES))

    fun showEventLocalAndFix() = eventRelay.accept(Event(EVENT_OPEN_EVENT_LOCAL_AND_FIX))

    fun openRf(n: Int) = eventRelay.accept(Event(EVENT_OPEN_RF, n))

    fun openRfGroup(n: Int) = eventRelay.accept(Event(EVENT_OPEN_RF_GROUP, n))

    fun addRf() = eventRelay.accept(Event(EVENT_ADD_RF))

    /**
     * position goes in param, and hasName is stored as 1 or 0 in param2.
     */
    fun selectSlot(position: Int, hasName: Boolean) =
        eventRelay.accept(Event(EVENT_SELECT_ADD_SLOT, position, if (hasName) 1 else 0))

    fun backPressed() = eventRelay.accept(Event(EVENT_BACK_PRESSED))

    fun showAfcList() = eventRelay.accept(Event(EVENT_SHOW_AFC_LIST))
    fun showStickDevices() = eventRelay.accept(Event(EVENT_SHOW_STICK_DEVICES))
    fun showStickEvents() = eventRelay.accept(Event(EVENT_SHOW_STICK_EVENTS))
    /**
     * The list is passed by reference as Any? in data, so subscribers must cast it back to
     * List<Int>.
     */
    fun selectEvents(events: List<Int>) = eventRelay.accept(Event(SELECT_EVENTS, data = events))
    fun onSelectEvents(events: List<Int>) = eventRelay.accept(Event(ON_SELECT_EVENTS, data = events))
}

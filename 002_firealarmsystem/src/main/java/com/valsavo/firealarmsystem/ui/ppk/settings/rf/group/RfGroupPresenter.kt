/*
 * Loads the settings of one RF group, addressed by canEthId, can and id, as soon as the presenter
 * is created, and keeps each value in a relay or state flow that the bound view observes. User
 * actions open dialogs or flip switches, write the new value through RfGroupSettingsInteractor,
 * and only then update the local holder, so the view refreshes through its subscription. The three
 * event slots are state flows that are turned into text by eventToString, which looks up event
 * names through NewEventsInteractor. The loading flag starts as true and is cleared only once a
 * read returns settings.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.group

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.module.event.NewEventsInteractor
import com.valsavo.firealarmsystem.module.rf.RfGroupSettingsInteractor
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ui.intDialog
import com.valsavo.firealarmsystem.ui.stringDialog
import com.valsavo.firealarmsystem.utils.stringOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class RfGroupPresenter(
    val canEthId: Int,
    val can: Int,
    val id: Int,
) : BasePresenter<IRfGroupView>() {

    internal val rfGroupSettingsInteractor: RfGroupSettingsInteractor by Di.inject()
    private val eventInteractor: NewEventsInteractor by Di.inject()

    private val name: BehaviorRelay<String> = BehaviorRelay.create()
    internal val eventFire1: MutableStateFlow<Int?> = MutableStateFlow(null)
    internal val eventFire2: MutableStateFlow<Int?> = MutableStateFlow(null)
    internal val eventFault: MutableStateFlow<Int?> = MutableStateFlow(null)
    private val allowFire2ManySensors: BehaviorRelay<Boolean> = BehaviorRelay.create()
    internal val fire1ToFire2Time: BehaviorRelay<Int> = BehaviorRelay.create()
    private val blockReactions: BehaviorRelay<Boolean> = BehaviorRelay.create()

    private val loading: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    /**
     * If the read returns null, nothing is emitted: the relays other than loading stay empty, the
     * event flows stay null and show as empty text, and loading stays true.
     */
    init {
        presenterScope.launch {
            val groupSettings = rfGroupSettingsInteractor.readRfGroupSettings(canEthId, can, id)

            if (groupSettings != null) {
                name.accept(groupSettings.getName())
                eventFire1.value = groupSettings.eventFire1
                eventFire2.value = groupSettings.eventFire2
                eventFault.value = groupSettings.eventFault
                allowFire2ManySensors.accept(groupSettings.allowFire2ManySensors)
                fire1ToFire2Time.accept(groupSettings.fire1ToFire2Time)
                blockReactions.accept(groupSettings.blockReactions)
                loading.accept(false)
            }
        }
    }

    override fun bind(view: IRfGroupView) {
        super.bind(view)
        subscribeView()
    }

    /**
     * Runs on every bind. BehaviorRelay replays its latest value to new subscribers, so a view
     * bound after loading has finished still receives the loaded settings.
     */
    private fun subscribeView() {
        addMain(name) {
            view?.showName(it!!)
        }

        addMain(loading) {
            view?.showLoading(it!!)
        }

        addMain(allowFire2ManySensors) {
            view?.setAllowF2ManySensors(it!!)
        }

        addMain(fire1ToFire2Time) {
            view?.setF1ToF2Time(it!!)
        }

        addMain(blockReactions) {
            view?.setBlockReactions(it!!)
        }

        // The StateFlow emits its current value on collection, so each bind shows the current slot
        // at once; eventToString suspends for the name lookup before the view is updated.
        eventFault.map { eventToString(it) }
            .onEach { view?.showEventFault(it) }
            .launchIn(viewScope)

        eventFire1.map { eventToString(it) }
            .onEach { view?.showEventFire1(it) }
            .launchIn(viewScope)

        eventFire2.map { eventToString(it) }
            .onEach { view?.showEventFire2(it) }
            .launchIn(viewScope)
    }


    /**
     * Before loading finishes, name.value is null, so the dialog opens without the stored name as
     * its default.
     */
    fun onNameClick() {
        context?.stringDialog(
            stringOf(R.string.name),
            onPositive = { newName ->
                presenterScope.launch {
                    try {
                        rfGroupSettingsInteractor.setGroupName(canEthId, can, id, newName)
                        // The name shown changes only after the write call returns without throwing.
                        name.accept(newName)
                    } catch (e: Throwable) {
                        Timber.w(e)
                    }
                }
            },
            defaultValue = name.value
        )
    }

    /**
     * The handler returns without opening a dialog while the flow is still null, that is, before
     * loading has finished. Here the write is not wrapped in try, so eventFire1 changes only if
     * setFire1Event returns normally.
     */
    fun onFire1Click() {
        val initialEvent = eventFire1.value ?: return

        context?.intDialog(
            defaultValue = initialEvent,
            title = stringOf(R.string.fire1_event),
            min = 0,
            max = 255,
            onPositive = { newEvent ->
                presenterScope.launch {
                    rfGroupSettingsInteractor.setFire1Event(canEthId, can, id, newEvent)
                    eventFire1.value = newEvent
                }
            }
        )
    }

    /**
     * Follows the same pattern as onFire1Click, with the slot limited to 0..255 and eventFire2
     * updated only after setFire2Event returns.
     */
    fun onFire2Click() {
        val initialEvent = eventFire2.value ?: return

        context?.intDialog(
            defaultValue = initialEvent,
            title = stringOf(R.string.fire2_event),
            min = 0,
            max = 255,
            onPositive = { newEvent ->
                presenterScope.launch {
                    rfGroupSettingsInteractor.setFire2Event(canEthId, can, id, newEvent)
                    eventFire2.value = newEvent
                }
            }
        )
    }

    /**
     * Follows the same pattern as onFire1Click for the fault slot.
     */
    fun onFaultClick() {
        val initialEvent = eventFault.value ?: return

        context?.intDialog(
            defaultValue = initialEvent,
            title = stringOf(R.string.fault_event),
            min = 0,
            max = 255,
            onPositive = { newEvent ->
                presenterScope.launch {
                    rfGroupSettingsInteractor.setFaultEvent(canEthId, can, id, newEvent)
                    eventFault.value = newEvent
                }
            }
        )
    }

    /**
     * If the requested state equals the relay's value, no write is made; for example, a switch
     * that re-sends true while the relay holds true does nothing. Before loading, the relay's
     * value is null, so any request is written.
     */
    fun setAllowFire2ManySensors(enabled: Boolean): Job = presenterScope.launch {
        if (allowFire2ManySensors.value == enabled) return@launch

        try {
            rfGroupSettingsInteractor.setAllowFire2ManySensors(canEthId, can, id, enabled)
            // The relay changes only after the write succeeds. On failure it re-emits the old value
            // so the view shows it again.
            allowFire2ManySensors.accept(enabled)
        } catch (e: Throwable) {
            Timber.w(e)
            allowFire2ManySensors.value?.let { allowFire2ManySensors.accept(it) }
        }
    }

    /**
     * Behaves like setAllowFire2ManySensors: there is no write when the value is unchanged, and on
     * failure the old value is re-emitted so the switch shows it again.
     */
    fun setBlockReactions(enabled: Boolean): Job = presenterScope.launch {
        if (blockReactions.value == enabled) return@launch

        try {
            rfGroupSettingsInteractor.setBlockReactions(canEthId, can, id, enabled)
            blockReactions.accept(enabled)
        } catch (e: Throwable) {
            Timber.w(e)
            blockReactions.value?.let { blockReactions.accept(it) }
        }
    }

    /**
     * Unlike the event dialogs, this one opens even before loading, with a default of 0, and
     * accepts values from 0 to 9999. On failure, only a log entry is made and the relay keeps its
     * previous value.
     */
    fun setF1ToF2Time() {
        context?.intDialog(
            defaultValue = fire1ToFire2Time.value ?: 0,
            title = stringOf(R.string.f1_to_f2_time),
            min = 0,
            max = 9999,
            onPositive = { newValue ->
                presenterScope.launch {
                    try {
                        rfGroupSettingsInteractor.setF1ToF2Value(canEthId, can, id, newValue)
                        fire1ToFire2Time.accept(newValue)
                    } catch (e: Throwable) {
                        Timber.w(e)
                    }
                }
            }
        )
    }

    /**
     * A null slot gives empty text, and slot 0 means no event is set. Any other slot is looked up
     * as slot - 1 and prefixed with the slot number. For example, slot 5 looks up index 4 and
     * shows "# 5 " followed by the name, or just "# 5 " if no name is found.
     */
    private suspend fun eventToString(slot: Int?): String {
        if (slot == null) return ""

        if (slot == 0) {
            return stringOf(R.string.not_set)
        }

        val eventName = eventInteractor.eventName(
            canEthId = canEthId,
            can = can,
            slot = slot - 1,
        ).orEmpty()

        return "# $slot $eventName"
    }
}

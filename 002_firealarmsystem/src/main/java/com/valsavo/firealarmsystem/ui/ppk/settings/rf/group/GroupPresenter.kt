/*
 * Presenter for one RF group's settings screen. On creation it reads the group's settings once and
 * puts each value into a relay or state flow. `bind` subscribes the view to all of them, so the
 * screen redraws whenever one changes. Each click or toggle handler first writes the new value to
 * the device, then updates its local holder, which pushes the change to the view.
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

/**
 * `canEthId`, `can` and `id` together address the group and are passed unchanged to every
 * interactor call.
 */
class GroupPresenter(val canEthId: Int, val can: Int, val id: Int) :
    BasePresenter<IGroupView>() {

    private val rfGroupSettingsInteractor: RfGroupSettingsInteractor by Di.inject()
    private val eventInteractor: NewEventsInteractor by Di.inject()

    private val name: BehaviorRelay<String> = BehaviorRelay.create()
    /**
     * The event numbers are null until the first read succeeds, and each event click handler
     * returns early while its value is null, so no dialog opens before loading.
     */
    private val eventFire1 = MutableStateFlow<Int?>(null)
    private val eventFire2 = MutableStateFlow<Int?>(null)
    private val eventFault = MutableStateFlow<Int?>(null)
    private val allowFire2ManySensors: BehaviorRelay<Boolean> = BehaviorRelay.create()
    private val fire1ToFire2Time: BehaviorRelay<Int> = BehaviorRelay.create()
    private val blockReactions: BehaviorRelay<Boolean> = BehaviorRelay.create()
    /**
     * Starts as true and is set to false only when the read returns settings, so a null result
     * leaves the loading state shown.
     */
    private val loading: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    init {
        presenterScope.launch {
            // On a null result nothing is accepted: relays created without a default never emit,
            // and the event flows stay null.
            rfGroupSettingsInteractor.readRfGroupSettings(canEthId, can, id)?.let {
                name.accept(it.name)
                eventFire1.value = it.eventFire1
                eventFire2.value = it.eventFire2
                eventFault.value = it.eventFault
                allowFire2ManySensors.accept(it.allowFire2ManySensors)
                fire1ToFire2Time.accept(it.fire1ToFire2Time)
                blockReactions.accept(it.blockReactions)
                loading.accept(false)
            }
        }
    }

    override fun bind(view: IGroupView) {
        super.bind(view)
        // BehaviorRelay and StateFlow both replay their latest value to new subscribers, so a view
        // bound after loading still gets the current settings at once.
        subscribeView()
    }

    private fun subscribeView() {
        addMain(name) { view?.showName(it) }
        addMain(loading) { view?.showLoading(it) }
        addMain(allowFire2ManySensors) { view?.setAllowF2ManySensors(it) }
        addMain(fire1ToFire2Time) { view?.setF1ToF2Time(it) }
        addMain(blockReactions) { view?.setBlockReactions(it) }
        // Until loading finishes, each StateFlow holds null, which `eventToString` turns into an
        // empty string, so the event fields show blank.
        eventFault.map { eventToString(it) }.onEach { view?.showEventFault(it) }
            .launchIn(viewScope)
        eventFire1.map { eventToString(it) }.onEach { view?.showEventFire1(it) }
            .launchIn(viewScope)
        eventFire2.map { eventToString(it) }.onEach { view?.showEventFire2(it) }
            .launchIn(viewScope)
    }

    fun onNameClick() {
        context?.let {
            it.stringDialog(
                title = R.string.name.stringOf(),
                initValue = name.value
            ) { newName ->
                presenterScope.launch {
                    try {
                        // If the write throws, the relay keeps the old name and the failure is
                        // only logged.
                        rfGroupSettingsInteractor.setGroupName(canEthId, can, id, newName)
                        // The name shown changes only after the write call returns without throwing.
                        name.accept(newName)
                    } catch (e: Throwable) {
                        Timber.w(e)
                    }
                }
            }
        }
    }

    fun onFire1Click() {
        // Taken before the dialog opens, so the dialog's starting value is the last one confirmed
        // by the device or read from it.
        val initialValue = eventFire1.value ?: return
        context?.let {
            it.intDialog(
                title = R.string.fire1_event.stringOf(),
                from = 0,
                to = 128,
                initialValue = initialValue
            ) { newValue ->
                presenterScope.launch {
                    // The dialog limits input to the range 0 to 128. The flow changes only after
                    // this call returns, because the assignment is skipped if it throws.
                    rfGroupSettingsInteractor.setFire1Event(canEthId, can, id, newValue)
                    eventFire1.value = newValue
                }
            }
        }
    }

    fun onFire2Click() {
        val initialValue = eventFire2.value ?: return
        context?.let {
            it.intDialog(
                title = R.string.fire2_event.stringOf(),
                from = 0,
                to = 128,
                initialValue = initialValue
            ) { newValue ->
                presenterScope.launch {
                    rfGroupSettingsInteractor.setFire2Event(canEthId, can, id, newValue)
                    eventFire2.value = newValue
                }
            }
        }
    }

    fun onFaultClick() {
        val initialValue = eventFault.value ?: return
        context?.let {
            it.intDialog(
                title = R.string.fault_event.stringOf(),
                from = 0,
                to = 128,
                initialValue = initialValue
            ) { newValue ->
                presenterScope.launch {
                    rfGroupSettingsInteractor.setFaultEvent(canEthId, can, id, newValue)
                    eventFault.value = newValue
                }
            }
        }
    }

    fun setAllowFire2ManySensors(enabled: Boolean): Job =
        presenterScope.launch {
            // Toggling to the value already held is a no-op with no write. Before loading the
            // relay value is null, so it never equals `enabled` and any toggle writes.
            if (this@GroupPresenter.allowFire2ManySensors.value == enabled) return@launch
            try {
                rfGroupSettingsInteractor.setAllowFire2ManySensors(canEthId, can, id, enabled)
                // The relay is updated only after a successful write. On failure it re-emits the
                // old value so the view shows it again.
                allowFire2ManySensors.accept(enabled)
            } catch (e: Throwable) {
                Timber.w(e)
                // Re-accepting the unchanged value makes subscribers receive it again, so a switch
                // the user flipped is set back to the stored state.
                allowFire2ManySensors.value?.let { allowFire2ManySensors.accept(it) }
            }
        }

    fun setBlockReactions(enabled: Boolean): Job =
        presenterScope.launch {
            // Same rule as above: a write happens only when the state changes, and on failure the
            // old value is re-emitted.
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
     * The dialog starts at 0 if no value has been loaded yet, and accepts 0 to 9999.
     */
    fun setF1ToF2Time() {
        context?.let {
            it.intDialog(
                title = R.string.f1_to_f2_time.stringOf(),
                from = 0,
                to = 9999,
                initialValue = fire1ToFire2Time.value ?: 0
            ) { newValue ->
                presenterScope.launch {
                    try {
                        rfGroupSettingsInteractor.setF1ToF2Value(canEthId, can, id, newValue)
                        fire1ToFire2Time.accept(newValue)
                    } catch (e: Throwable) {
                        Timber.w(e)
                    }
                }
            }
        }
    }

    // Event slot 0 means "not set"; other slots are shown with their event name.
    private suspend fun eventToString(id: Int?): String = if (id == null)
        ""
    else if (id == 0)
        /**
         * For example, id 5 with a known name gives "# 5 " followed by that name. If the
         * interactor returns null for the name, the result is just "# 5 ".
         */
        R.string.not_set.stringOf()
    else
        "# $id ${eventInteractor.eventName(canEthId, can, id) ?: ""}"
}

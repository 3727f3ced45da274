/*
 * Drives the screen that pairs a new RF device into a given slot. While the presenter lives,
 * pairing mode is switched on and the discovered-device list is polled every five seconds and
 * pushed to the view. A click writes the device's id and type into the slot and the pairing serial
 * register, and status then moves from NO_ADD through WRITING and ADDING to SUCCESS as register
 * reads arrive. If SUCCESS is not reached within ten seconds, the writes are rolled back and the
 * screen closes.
 */
package com.valsavo.firealarmsystem.ui.rf.add_rf

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.entities.DiscoveredRf
import com.valsavo.firealarmsystem.module.rf.discovery.RfDiscoveryInteractor
import com.valsavo.firealarmsystem.protocol.register.next
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.utils.applicationScope
import com.valsavo.firealarmsystem.utils.intervalFlow
import com.valsavo.firealarmsystem.utils.splitName
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class DiscoveryPresenter(
    private val canEthId: Int,
    private val can: Int,
    private val slot: Int,
    private val hasName: Boolean
) : BasePresenter<DiscoveryView>() {

    /**
     * Holds one of the companion values; only the timeout in onRfClick moves it back to NO_ADD.
     */
    private var status = NO_ADD

    private val alarmSystem by Di.inject<AlarmSystem>()
    private val rfDiscoveryInteractor by Di.inject<RfDiscoveryInteractor>()

    /**
     * Starts empty and keeps the latest filtered list, so a view bound later gets the current list
     * at once.
     */
    private val discoveredDevices = BehaviorRelay.createDefault<List<DiscoveredRf>>(emptyList())

    init {
        val config = alarmSystem.requireConfig(canEthId)
        // Uses the application scope, so this write is not cancelled along with the presenter's
        // scopes.
        applicationScope.launch {
            alarmSystem.write(canEthId, can, config.ctl.rf.pairing.on, true)
        }
        subscribeDiscovery()

        val serialRegister = config.ctl.rf.pairing.serial.register
        val discoveredRfSerial = alarmSystem.registerFlow<Int>(canEthId, can, serialRegister, 1)

        // While status is WRITING, any value from this register moves status to ADDING and starts
        // the one-second check; in other states the value is ignored.
        discoveredRfSerial
            .onEach {
                if (status == WRITING) {
                    status = ADDING
                    startListenAdding()
                }
            }
            .launchIn(presenterScope)
    }

    override fun destroyPresenter() {
        super.destroyPresenter()
        // Uses the application scope so that pairing is still switched off while the presenter is
        // being destroyed.
        applicationScope.launch {
            val config = alarmSystem.requireConfig(canEthId)
            alarmSystem.write(canEthId, can, config.ctl.rf.pairing.on, false)
        }
    }

    private fun subscribeDiscovery() {
        // Keeps an entry only if its id and type are both non-zero and its time is below 10; for
        // example, an entry with time 12 is dropped.
        fun filter(discoveredRf: DiscoveredRf): Boolean = discoveredRf.run {
            id != 0 && type != 0 && time < 10
        }

        // On each tick, transformLatest cancels any fetch that has not finished and starts a new
        // one; if collection lags, the oldest buffered ticks are dropped.
        intervalFlow(5, TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_OLDEST)
            .transformLatest { emitAll(rfDiscoveryInteractor.getDiscoveredRfs(canEthId, can)) }
            .onEach { discoveredRfs ->
                discoveredDevices.accept(discoveredRfs.filter { filter(it) })
            }
            .launchIn(presenterScope)
    }

    private fun startListenAdding() {
        val config = alarmSystem.requireConfig(canEthId)
        val register = config.ctl.rf.pairing.serial.register
        val readRegister = alarmSystem.registerFlow<Int>(canEthId, can, register)
        // Re-reads the serial register every second; it is collected in viewScope, so it stops
        // when the view is unbound.
        intervalFlow(1, TimeUnit.SECONDS)
            .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
            .transformLatest { emitAll(readRegister) }
            .onEach {
                // A read of -1 while ADDING marks the pairing as done; setting SUCCESS first stops
                // repeat handling and keeps the timeout in onRfClick from rolling back.
                if (status == ADDING && it == -1) {
                    status = SUCCESS
                    if (hasName) {
                        onAddSuccess()
                    } else {
                        view?.showNameDialog()
                    }
                }
            }
            .launchIn(viewScope)
    }

    override fun bind(view: DiscoveryView) {
        super.bind(view)

        discoveredDevices
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { devices -> this.view?.showData(devices) },
                { Timber.w(it) }
            )
            .addTo(viewCompositeDisposable)
    }

    /**
     * Returns quietly if no config is loaded. Otherwise the name is split into two values, written
     * to the slot's name register and the next one, and failures are only logged before success is
     * reported.
     */
    fun setName(newName: String) = presenterScope.launch {
        val config = alarmSystem.getConfig(canEthId) ?: return@launch
        val (nameHigh, nameLow) = splitName(newName)
        try {
            val nameRegister = config.cfg.rf.dev[slot].name
            alarmSystem.write(canEthId, can, nameRegister, nameHigh)
            alarmSystem.write(canEthId, can, nameRegister.next, nameLow)
        } catch (t: Throwable) {
            Timber.w(t)
        }

        onAddSuccess()
    }

    private fun onAddSuccess() {
        view?.toast(R.string.add_success)
        NavigationBus.backPressed()
    }

    fun onRfClick(rf: DiscoveredRf) = presenterScope.launch {
        // Ignores clicks unless no pairing has started.
        if (status != NO_ADD) return@launch
        val config = alarmSystem.requireConfig(canEthId)

        status = WRITING
        alarmSystem.write(canEthId, can, config.ctl.rf.pairing.serial, rf.id)

        val sensorConfig = config.cfg.rf.dev[slot]
        alarmSystem.write(canEthId, can, sensorConfig.serial, rf.id)
        alarmSystem.write(canEthId, can, sensorConfig.devType, rf.type)

        // If SUCCESS has not been reached after ten seconds, the slot's serial and type are
        // cleared to 0 and the pairing serial is set to -1.
        delay(10000L)
        if (status != SUCCESS) {
            alarmSystem.write(canEthId, can, sensorConfig.serial, 0)
            alarmSystem.write(canEthId, can, sensorConfig.devType, 0)
            alarmSystem.write(canEthId, can, config.ctl.rf.pairing.serial, -1)
            status = NO_ADD
            view?.hideLoading()

            // Back only after the writes: leaving the screen ends this presenter's scope.
            view?.toast(R.string.adding_error)
            NavigationBus.backPressed()
        }
    }

    companion object {
        private const val NO_ADD = 0
        private const val WRITING = 1
        private const val ADDING = 2
        private const val SUCCESS = 3
    }
}

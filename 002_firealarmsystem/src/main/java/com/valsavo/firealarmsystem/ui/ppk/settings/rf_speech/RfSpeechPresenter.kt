/*
 * Keeps the RF speech flags as one bit field in a relay, fed both from the device register named
 * by the config's rf features and from user toggles. bind starts the register flow for the current
 * AfcEventBus id and renders each bit to the view. Each toggle updates the relay at once, then
 * writes the whole field to the device in the background.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf_speech

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem

import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import kotlin.LazyThreadSafetyMode

import org.koin.core.component.get

import timber.log.Timber

class RfSpeechPresenter : BasePresenter<IRfSpeech>() {

    private val alarmSystem: AlarmSystem
            by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                Di.get<AlarmSystem>()
            }

    /**
     * Bit layout: 1 = F1O, 2 = F2O, 4 = F1E, 8 = F2E (cfg.rf.features); empty until first read.
     */
    private val mode: BehaviorRelay<Int> = BehaviorRelay.create()

    /**
     * Every value the relay carries, whether read or toggled, triggers AfcEventBus.loadRfSpeech();
     * errors are only logged.
     */
    init {
        mode.subscribeOn(Schedulers.computation())
            .subscribe({
                AfcEventBus.loadRfSpeech()
            }, {
                Timber.w(it)
            }).addTo(dataCompositeDisposable)
    }

    override fun bind(view: IRfSpeech) {
        super.bind(view)
        val id = AfcEventBus.afcId
        val features = alarmSystem.getConfig(AlarmSystem.stickFromComplexId(id))?.cfg?.rf?.features
        // With no features register in the config, nothing is read, and the switches change only
        // when a toggle feeds the relay.
        if (features != null) alarmSystem.registerFlow<Int>(AlarmSystem.stickFromComplexId(id), AlarmSystem.afcFromComplexId(id), features)
            .onEach(mode::accept).launchIn(viewScope)

        addMain(mode) {
            this.view?.showSpeechF1O(it and 1 != 0)
            this.view?.showSpeechF2O(it and 2 != 0)
            this.view?.showSpeechF1E(it and 4 != 0)
            this.view?.showSpeechF2E(it and 8 != 0)
        }
    }

    private fun setBit(mask: Int, checked: Boolean) {
        val value = mode.value ?: 0
        // Clears the mask bit, then sets it if checked: value 5 with mask 4 unchecked gives 1, and
        // value 5 with mask 2 checked gives 7.
        val newValue = (value and mask.inv()) or if (checked) mask else 0
        mode.accept(newValue)
        val id = AfcEventBus.afcId
        presenterScope.launch {
            // The id is read before launching, so the write targets the device shown when the
            // switch was tapped. Without a features register the write is skipped, though the
            // relay already holds newValue.
            val features = alarmSystem.getConfig(AlarmSystem.stickFromComplexId(id))?.cfg?.rf?.features ?: return@launch
            alarmSystem.write(AlarmSystem.stickFromComplexId(id), AlarmSystem.afcFromComplexId(id), features, newValue)
        }
    }

    fun onF1O(checked: Boolean) {
        setBit(1, checked)
    }

    fun onF2O(checked: Boolean) {
        setBit(2, checked)
    }

    fun onF1E(checked: Boolean) {
        setBit(4, checked)
    }

    fun onF2E(checked: Boolean) {
        setBit(8, checked)
    }
}

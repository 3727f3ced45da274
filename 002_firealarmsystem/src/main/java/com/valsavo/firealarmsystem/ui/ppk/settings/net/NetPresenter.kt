/*
 * Reads and edits a device's CAN group and joined-group bitmask. On bind, if the stick config has
 * CAN settings, the presenter registers flows for the txId and rxIdMask registers. It feeds them
 * into the group and joined relays. The view then receives these values through addMain. Once both
 * relays have a value, a one-time subscription calls AfcEventBus.loadNetSettings. Toggling a group
 * in the dialog updates the mask locally first. It then writes the mask to rxIdMask in
 * presenterScope. Device addressing comes from AfcEventBus.afcId, which is split into stick and
 * afc parts.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.net

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class NetPresenter : BasePresenter<INetView>() {
    private val alarmSystem: AlarmSystem by Di.inject()

    /**
     * Relays keep the latest group number and the 16-bit joined mask, so late subscribers get the
     * current value.
     */
    private val group: BehaviorRelay<Int> = BehaviorRelay.create()
    private val joined: BehaviorRelay<Int> = BehaviorRelay.create()

    init {
        // combineLatest emits only after both relays have a value. firstElement then limits the
        // load call to one per presenter.
        Observables
            .combineLatest(group, joined)
            .subscribeOn(Schedulers.computation())
            .firstElement()
            .subscribe ({
                AfcEventBus.loadNetSettings()
            }, Timber::w).addTo(dataCompositeDisposable)
    }

    override fun bind(view: INetView) {
        super.bind(view)
        view.showCan(AlarmSystem.afcFromComplexId(AfcEventBus.afcId))
        val id = AfcEventBus.afcId
        val can = alarmSystem.getConfig(AlarmSystem.stickFromComplexId(id))?.cfg?.can
        // Without CAN config, no flows are registered and the relays stay empty. The view then
        // keeps its previous text.
        if (can != null) {
            alarmSystem.registerFlow<Int>(AlarmSystem.stickFromComplexId(id), AlarmSystem.afcFromComplexId(id), can.txId)
                .onEach(group::accept).launchIn(viewScope)
            alarmSystem.registerFlow<Int>(AlarmSystem.stickFromComplexId(id), AlarmSystem.afcFromComplexId(id), can.rxIdMask)
                .onEach(joined::accept).launchIn(viewScope)
        }
        subscribeView()
    }

    private fun subscribeView() {
        addMain(group) {
            view?.showGroup(it)
        }

        addMain(joined) { gr ->
            view?.showJoinedGroups((0..15).filter { gr and (1 shl it) != 0 })
        }
    }

    /**
     * Builds 16 labels, one for each bit index shown in the dialog.
     */
    private fun groupArray(ctx: Context) = (0..15).map { ctx.getString(R.string.group_fmt, it) }.toTypedArray()

    fun onGroupClick() {
        context ?: return
    }

    fun onJoinedClick() {
        val ctx = context ?: return
        // With no mask received yet, the dialog starts with every box unchecked.
        var gr = joined.value ?: 0
        view?.showJoinedGroupsDialog(
            groupArray(ctx),
            (0..15).map { gr and (1 shl it) != 0 }.toBooleanArray()
        ) { _, i, on ->
            val pos = 1 shl i
            // This clears bit i, then sets it if checked. For example, gr = 9, i = 3, unchecked
            // gives 9 and not 8, which is 1. gr is captured, so toggles within one dialog build on
            // each other.
            gr = gr and pos.inv() or (if (on) pos else 0)
            joined.accept(gr)
            val id = AfcEventBus.afcId
            presenterScope.launch {
                // The config is read again at write time, and the write is skipped if CAN settings
                // are now missing.
                val can = alarmSystem.getConfig(AlarmSystem.stickFromComplexId(id))?.cfg?.can ?: return@launch
                alarmSystem.write(AlarmSystem.stickFromComplexId(id), AlarmSystem.afcFromComplexId(id), can.rxIdMask, gr)
            }
        }
    }
}

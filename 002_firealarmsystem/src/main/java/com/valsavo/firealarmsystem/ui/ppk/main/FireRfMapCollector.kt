package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.ui.afc.main.RFAdapter

import kotlinx.coroutines.flow.FlowCollector

/**
 * The Long value is only a trigger and is never read; each one reloads using the presenter's
 * current canEthId and can.
 */
internal class FireRfMapCollector(
    private val collector: FlowCollector<List<RFAdapter.RfGroup>>,
    private val presenter: PpkMainSettingsPresenter,
) : FlowCollector<Long> {

    // Every value from the source triggers a fresh load of the fire diversion RFs.
    override suspend fun emit(value: Long) {
        collector.emit(
            presenter.rfListInteractor.fireDiversionGroupedRfs(presenter.canEthId, presenter.can)
        )
    }
}

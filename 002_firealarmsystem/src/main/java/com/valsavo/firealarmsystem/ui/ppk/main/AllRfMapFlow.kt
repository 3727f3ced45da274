/*
 * Turns a Long flow into a flow of RF group lists; each upstream value makes AllRfMapCollector
 * fetch all grouped RFs for the presenter's canEthId and can.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.ui.afc.main.RFAdapter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AllRfMapFlow(
    private val source: Flow<Long>,
    private val presenter: PpkMainSettingsPresenter
) : Flow<List<RFAdapter.RfGroup>> {

    override suspend fun collect(collector: FlowCollector<List<RFAdapter.RfGroup>>) {
        return source.collect(AllRfMapCollector(collector, presenter))
    }
}

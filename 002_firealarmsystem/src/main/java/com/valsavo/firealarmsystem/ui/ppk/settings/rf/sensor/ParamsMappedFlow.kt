/*
 * Maps a flow of nullable Ints to strings; each collect wraps the downstream collector in
 * ParamsMappingCollector, which reads this presenter.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParamsMappedFlow(private val upstream: Flow<Int?>, val presenter: SensorPresenter) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ParamsMappingCollector(collector, this))
    }
}

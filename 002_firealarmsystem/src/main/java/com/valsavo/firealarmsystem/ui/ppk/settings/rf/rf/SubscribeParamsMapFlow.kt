/*
 * Adapts a raw value flow into label strings by collecting it through SubscribeParamsMapCollector,
 * which forwards each label to the downstream collector.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeParamsMapFlow(private val flow: Flow<Any?>, private val presenter: RfSettingsPresenter) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(SubscribeParamsMapCollector(collector, presenter))
    }
}

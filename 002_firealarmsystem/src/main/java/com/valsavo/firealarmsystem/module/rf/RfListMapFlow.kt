/*
 * Presents a Flow of Int lists as a Flow of RF lists, using RfListMapCollector to read each entry
 * as the source emits.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.data.entities.RF

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RfListMapFlow(
    private val flow: Flow<List<Int>>,
    private val interactor: RfListInteractor,
    private val canEthId: Int,
    private val can: Int,
) : Flow<List<RF>> {

    override suspend fun collect(collector: FlowCollector<List<RF>>) {
        // Each collect call builds its own RfListMapCollector, so every collection runs the source
        // flow and its reads again with the same canEthId and can.
        flow.collect(
            RfListMapCollector(
                collector,
                interactor,
                canEthId,
                can
            )
        )
    }
}

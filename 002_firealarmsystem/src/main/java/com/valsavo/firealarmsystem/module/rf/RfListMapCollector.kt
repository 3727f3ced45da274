/*
 * Turns each emitted list of Ints into a list of RF by calling readRf on every entry, then emits
 * that list downstream.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.data.entities.RF

import kotlinx.coroutines.flow.FlowCollector

class RfListMapCollector(
    private val collector: FlowCollector<List<RF>>,
    private val interactor: RfListInteractor,
    private val canEthId: Int,
    private val can: Int
) : FlowCollector<List<Int>> {

    override suspend fun emit(value: List<Int>) {
        collector.emit(
            value.mapNotNull {
                interactor.readRf(
                    canEthId,
                    can,
                    it,
                )
            }
        )
    }
}

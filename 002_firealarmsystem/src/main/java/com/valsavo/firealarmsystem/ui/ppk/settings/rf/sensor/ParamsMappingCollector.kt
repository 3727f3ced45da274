/*
 * Turns each upstream Int? into a label and forwards it downstream, where null gives an empty
 * string and 0 gives the not-set text.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.sensor

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.utils.stringOf

import kotlinx.coroutines.flow.FlowCollector

class ParamsMappingCollector(
    private val collector: FlowCollector<String>,
    private val owner: ParamsMappedFlow
) : FlowCollector<Int?> {

    override suspend fun emit(param: Int?) {
        val name = when (param) {
            null -> ""
            0 -> stringOf(R.string.not_set)
            else -> "#$param " + (owner.presenter.rfGroupSettingsInteractor
                .getName(owner.presenter.canEthId, owner.presenter.can, param - 1) ?: "")
        }
        collector.emit(name)
    }
}

/*
 * Converts each upstream group number into label text for the wrapped collector, naming groups
 * through the presenter's interactor.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.utils.stringOf
import kotlinx.coroutines.flow.FlowCollector

class SubscribeParamsMapCollector(private val collector: FlowCollector<String>, private val presenter: RfSettingsPresenter) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any non-null value that is not an Int throws ClassCastException here.
        val subscribeTo = value as Int?
        // 0 means no group is selected; other values are 1-based group numbers
        val value1 = when (subscribeTo) {
            null -> ""
            0 -> stringOf(R.string.not_set)
            else -> "#$subscribeTo ${
                presenter.rfGroupSettingsInteractor.getName(presenter.canEthId, presenter.can, subscribeTo - 1) ?: ""
            }"
        }
        // For 3 this emits "#3 " plus the name of group index 2, or just "#3 " when getName
        // returns null.
        collector.emit(value1)
    }
}

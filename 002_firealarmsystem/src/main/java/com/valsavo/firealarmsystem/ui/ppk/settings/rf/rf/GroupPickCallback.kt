/*
 * Handles a picked group asynchronously in the presenter's scope by reading the config, finding
 * the device entry, writing its group register, and then updating group.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import com.valsavo.firealarmsystem.protocol.register.Config
import kotlinx.coroutines.launch

/**
 * Writes the picked group to the device register and
 * updates [RfSettingsPresenter.group] with it.
 */
internal class GroupPickCallback(
    private val presenter: RfSettingsPresenter,
) : (Int) -> Unit {

    override fun invoke(num: Int) {
        presenter.presenterScope.launch {
            // With no config the coroutine ends here, so neither the register nor group changes.
            val config = presenter.alarmSystem.getConfig(presenter.canEthId) ?: return@launch
            val dev = config.cfg.rf.dev[presenter.rfId] as Config.Cfg.Rf.Dev
            presenter.alarmSystem.write(presenter.canEthId, presenter.can, dev.group, num)
            presenter.group.setValue(num)
        }
    }
}

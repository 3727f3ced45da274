package com.valsavo.firealarmsystem.ui.ppk.settings.rf.rf

import kotlin.Pair

/** Forwards an incoming event name to [RfSettingsPresenter.eventName]. */
internal class EventNameConsumer(
    private val presenter: RfSettingsPresenter,
) : (Pair<String, Boolean>) -> Unit {
    override fun invoke(it: Pair<String, Boolean>) {
        // Passes the pair through unchanged, so names arrive exactly as the source emits them.
        presenter.eventName.accept(it)
    }
}

/*
 * Failure callback that sets the shared progress to 100 and logs the throwable as a warning.
 */
package com.valsavo.firealarmsystem.repositories

import com.valsavo.firealarmsystem.bus.AfcEventBus
import timber.log.Timber

object ApplySettingsFailureHandler : (Throwable) -> Unit
{
    override fun invoke(t: Throwable)
    {
        AfcEventBus.updateProgress(100)
        Timber.w(t)
    }
}

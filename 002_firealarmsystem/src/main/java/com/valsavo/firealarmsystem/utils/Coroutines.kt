/*
 * A process-wide IO scope whose SupervisorJob keeps one failed child from cancelling the rest.
 */
package com.valsavo.firealarmsystem.utils

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val applicationScope = CoroutineScope(
    SupervisorJob() + Dispatchers.IO + CoroutineName("ApplicationScope")
)

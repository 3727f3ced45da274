/*
 * Declares a class that holds an AlarmSystem passed to its constructor and has no body.
 */
package com.valsavo.firealarmsystem.module.dry

import com.valsavo.firealarmsystem.ws.AlarmSystem

class NewDryContactInteractor(
    private val alarmSystem: AlarmSystem
)

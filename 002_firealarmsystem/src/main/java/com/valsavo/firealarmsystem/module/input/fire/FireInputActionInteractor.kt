/*
 * Holds the AlarmSystem given at construction and defines no methods.
 */
package com.valsavo.firealarmsystem.module.input.fire

import com.valsavo.firealarmsystem.ws.AlarmSystem

class FireInputActionInteractor(private val alarmSystem: AlarmSystem) {

}

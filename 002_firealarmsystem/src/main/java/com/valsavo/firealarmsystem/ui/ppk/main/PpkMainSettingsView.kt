/*
 * Callbacks that a view implements so the presenter can fill one device's settings screen: title,
 * serial, CAN id, name, fault, valves, voltages, inputs, Ri items, RF groups, sound and alarm
 * state, plus save and auto dialogs, locking and toasts. InputsUpdate, for example, reaches this
 * type through presenter.view and pushes the merged fire and soue inputs through updateInputs.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.module.input.Input
import com.valsavo.firealarmsystem.module.ri.Ri
import com.valsavo.firealarmsystem.module.valve.Valve
import com.valsavo.firealarmsystem.protocol.register.Register
import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.ui.afc.main.RFAdapter

interface PpkMainSettingsView : IView {
    fun setTitle(title: String)
    fun setSerial(serial: String)
    fun setCanId(canId: String)
    fun updateName(name: String)
    fun updateFault(fault: Int)
    fun updateValves(valves: List<Valve>)
    fun updateAutoMode(mode: Int)
    fun updateMainVoltage(voltage: Float)
    fun updateReserveVoltage(voltage: Float)
    fun updateInputs(inputs: List<Input>)
    fun showNoConnection(show: Boolean)
    fun showSaveDialog()
    fun hideSaveDialog()
    fun lock(lock: Boolean)
    fun toast(mes: Int)
    fun updateRis(data: List<Ri>)
    fun updateRF(reading: Boolean, data: List<RFAdapter.RfGroup>)
    fun updateSoundOn(isOn: Boolean)
    fun showAutoDialog(register: Register)
    fun setRfSwitch(state: Boolean)
    fun updateAlert(alert: FireAlert)

    /**
     * Values passed to updateAlert, where None is the case with no alarm.
     */
    enum class FireAlert {
        None,
        Fire1Local,
        Fire1Remote,
        Fire2Local,
        Fire2Remote
    }
}

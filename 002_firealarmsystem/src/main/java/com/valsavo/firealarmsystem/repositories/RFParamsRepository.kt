/*
 * Exports RF device readings to a JSON file chosen by a content Uri. saveData takes a flat map
 * from register key to value, whose LIST_ID entry holds the device indices to export. getRf builds
 * one JSON object per index. The objects are written as a pretty-printed array under "rf", encoded
 * as UTF-8.
 */
package com.valsavo.firealarmsystem.repositories

import android.net.Uri

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.module.rf.RFInteractor
import com.valsavo.firealarmsystem.protocol.Constants.RegSettings
import com.valsavo.firealarmsystem.protocol.Constants.RegState
import com.valsavo.firealarmsystem.ui.afc.main.RFAdapter

import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

object RFParamsRepository {
  private val utf = Charset.forName("UTF-8")

  /**
   * Every non-word character in each trimmed part becomes an underscore, e.g. stick "Main hall"
   * and afc "A-1" give "Main_hall-A_1_rf.json".
   */
  fun formatName(stick: String, afc:String): String {
    return "${stick.trim().replace("\\W".toRegex(), "_")}-${afc.trim().replace("\\W".toRegex(), "_")}_rf.json"
  }

  fun saveData(uri: Uri, data: HashMap<Int, Any>) {
    // The map must hold a List<Int> under LIST_ID; a missing or differently typed entry makes this
    // cast throw.
    val list = data[LIST_ID] as List<Int>
    val rf = JSONArray()
    for (ind in list) rf.put(getRf(ind, data))

    val result = JSONObject()
        .put(RF, rf)
        .toString(2)

    val bytes = result.toByteArray(utf)
    // Opened in write mode; throws if the resolver returns no descriptor.
    val pfd = FireTabApp.context.contentResolver.openFileDescriptor(uri, "w")!!
    FileOutputStream(pfd.fileDescriptor).use {
      it.write(bytes)
    }
  }

  /**
   * State registers are keyed with a stride of 8 per device and settings registers with a stride
   * of 12, each plus the register constant. For ind 2, state keys start at 16 and settings keys at
   * 24. Keys absent from the map are left out of the object.
   */
  private fun getRf(ind: Int, data: HashMap<Int, Any>): JSONObject {
    val obj = JSONObject()
    data[ind * 8 + RegState.RF_LAST_ACTION.toInt()]?.let { obj.put(LAST, it) }
    data[ind * 8 + RegState.RF_VALUE.toInt()]?.let { obj.put(VALUE, it) }

    // Safe casts turn a missing or non-Int value into null, which getState receives as is.
    val type = data[ind * 12 + RegSettings.RF_TYPE.toInt()] as? Int
    val state = data[ind * 8 + RegState.RF_STATE.toInt()] as? Int
    val error = data[ind * 8 + RegState.RF_ERROR.toInt()] as? Int
    RFAdapter.getState(state, error, type)?.let { obj.put(STATE, it) }
    type?.let { obj.put(TYPE, RFInteractor.typeText(it, FireTabApp.context)) }

    // The battery objects, and the smoke objects below, are always added even when empty.
    val mainBattery = JSONObject()
    val reserveBattery = JSONObject()

    data[ind * 8 + RegState.RF_BATTERY_MAIN.toInt()]?.let { mainBattery.put(VOLTAGE, it) }
    data[ind * 8 + RegState.RF_BATTERY_MAIN_ERROR.toInt()]?.let { mainBattery.put(ERROR, it) }

    data[ind * 8 + RegState.RF_BATTERY_RESERVE.toInt()]?.let { reserveBattery.put(VOLTAGE, it) }
    data[ind * 8 + RegState.RF_BATTERY_RESERVE_ERROR.toInt()]?.let { reserveBattery.put(ERROR, it) }

    obj.put(BATTERY_MAIN, mainBattery)
    obj.put(BATTERY_RESERVE, reserveBattery)

    data[ind * 12 + RegSettings.RF_ID.toInt()]?.let { obj.put(SERIAL, it) }
    data[ind * 12 + RegSettings.RF_TIME_OFF.toInt()]?.let { obj.put(DIVERSION, it) }
    data[ind * 12 + RegSettings.RF_GROUP.toInt()]?.let { obj.put(RF_GROUPS, it) }
    data[ind * 12 + RegSettings.RF_REACTION_MASK.toInt()]?.let { obj.put(MODE, it) }

    val smoke1 = JSONObject()
    val smoke2 = JSONObject()

    data[ind * 12 + RegSettings.RF_SMOKE_CAM_LEVEL_FIRE1_ON.toInt()]?.let { smoke1.put(ON, it) }
    data[ind * 12 + RegSettings.RF_SMOKE_CAM_LEVEL_FIRE1_OFF.toInt()]?.let { smoke1.put(OFF, it) }

    data[ind * 12 + RegSettings.RF_SMOKE_CAM_LEVEL_FIRE2_ON.toInt()]?.let { smoke2.put(ON, it) }
    data[ind * 12 + RegSettings.RF_SMOKE_CAM_LEVEL_FIRE2_OFF.toInt()]?.let { smoke2.put(OFF, it) }

    obj.put(FIRE1, smoke1)
    obj.put(FIRE2, smoke2)

    data[ind * 12 + RegSettings.RF_EVENT.toInt()]?.let { obj.put(EVENT, it) }

    // The name is split across two registers; a missing part counts as empty and the joined name
    // is trimmed.
    val part1 = data[ind * 12 + RegSettings.RF_NAME_PART1.toInt()] as? String ?: ""
    val part2 = data[ind * 12 + RegSettings.RF_NAME_PART2.toInt()] as? String ?: ""

    obj.put(NAME, (part1 + part2).trim())

    return obj
  }

  private const val ON = "on"
  private const val OFF = "off"

  private const val RF = "rf"
  private const val SERIAL = "serial"
  private const val DIVERSION = "diversion"
  private const val LAST = "last_action"
  private const val VALUE = "value"
  private const val STATE = "state"
  private const val TYPE = "type"
  private const val NAME = "name"
  private const val EVENT = "event"

  private const val RF_GROUPS = "rf_groups"

  private const val BATTERY_MAIN = "battery_main"
  private const val BATTERY_RESERVE = "battery_reserve"
  private const val VOLTAGE = "voltage"
  private const val ERROR = "error"
  private const val MODE = "mode"
  private const val FIRE1 = "smoke_fire1"
  private const val FIRE2 = "smoke_fire2"

  /**
   * Key of the data map under which saveData expects the list of device indices.
   */
  const val LIST_ID = -1
}

/*
 * Converts controller register values to and from a JSON settings file and pushes loaded values to
 * selected devices. saveData takes a map from register address to value. Nine put* helpers build
 * the sections of a single "settings" object, and the result is written through the content
 * resolver. loadSettings checks the file size, parses the file and lets the nine matching load*
 * helpers fill a SparseArray keyed by the same addresses. Each JSON array position maps to a
 * register block through a fixed stride, so save and load must agree on strides and counts. The
 * loaded map is published in registers, which applySettings polls for and then writes to each
 * chosen device over its socket, reporting progress to AfcEventBus.
 */
package com.valsavo.firealarmsystem.repositories

import android.net.Uri
import android.provider.OpenableColumns
import android.util.SparseArray
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.protocol.Constants
import com.valsavo.firealarmsystem.protocol.Interfaces
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.component.inject

object FileSettingsRepository {
    /**
     * Key strings shared by the put* and load* helpers. A value is read back only while both sides
     * use the same string at the same nesting level, so renaming a key makes files written earlier
     * lose that value on load.
     */
    private const val FIRE = "fire"
    private const val SAME = "same"
    private const val RESISTANCE = "resistance"
    private const val NORMAL = "normal"
    private const val ALARM = "alarm"
    private const val MODE = "mode"
    private const val EVENT = "event"
    private const val ALGORITHMS = "algorithms"
    private const val FIRE1_TIME = "fire1_time"
    private const val RF = "rf"
    private const val SETTINGS = "settings"
    private const val VALVES = "valves"
    private const val TIME_ON = "time_on"
    private const val TIME_PRE = "time_pre"
    private const val CONTROL = "control"
    private const val RESET_VALVE_220 = "reset_valve_220"
    private const val FIRE2 = "fire2"
    private const val REACTION_OUTPUTS = "reaction_outputs"
    private const val GROUP = "group"
    private const val NUMBER = "number"
    private const val LOSE_CONNECT = "lose_connect"
    private const val POWER = "power"
    private const val INVERSION = "inversion"
    private const val FAULT = "fault"
    private const val MAX = "max"
    private const val FIRE1 = "fire1"
    private const val TIMEOUT = "timeout"
    private const val MASK1 = "mask1"
    private const val MIN = "min"
    private const val WORK = "work"
    private const val RETRANSLATION = "retranslation"
    private const val ERROR = "error"
    private const val EVENT_3_INPUTS = "event_3_inputs"
    private const val MASK3 = "mask3"
    private const val JOINED = "joined"
    private const val MASK4 = "mask4"
    private const val INACTIVE = "inactive"
    private const val VISHE_GOR = "vishe_gor"
    private const val OFF = "off"
    private const val OPERATION = "operation"
    private const val MASK2 = "mask2"
    private const val NAME = "name"
    private const val NET = "net"
    private const val LOGIC = "logic"
    private const val DRY_CONTACTS = "dry_contacts"
    private const val EVENT_2_INPUTS = "event_2_inputs"
    private const val RF_GROUPS = "rf_groups"
    private const val TYPE = "type"
    private const val CONDITION = "condition"
    private const val DUTY = "duty"
    private const val TIME_OFF = "time_off"
    private const val ACTIVE = "active"
    private const val EVENT_INPUTS = "event_inputs"
    private const val DELAY = "delay"
    private const val RF_SETTINGS = "rf_settings"
    private const val FIX = "fix"
    private const val FUNCTIONS = "functions"
    private const val LOCAL = "local"
    private const val ON = "on"
    private const val TRANSITION_DELAY = "transition_delay"


    /**
     * Injected through Di on first access; only applySettings uses it, to find the socket for a
     * device's stick.
     */
    private val alarmSystem: AlarmSystem by Di.inject()
    /**
     * Used both to encode the written JSON and to decode the bytes read back, so files round-trip
     * as UTF-8.
     */
    private val utf: Charset = Charset.forName("UTF-8")

    /**
     * Hand-off from loadSettings to applySettings. It is set to null when a load starts and to the
     * new map only when that load produced at least one value, so a non-null value is never empty.
     */
    private var registers: SparseArray<Any>? = null

    /**
     * Trims each part and replaces every character matched by \W with an underscore, then joins
     * the parts with a hyphen. For example, " Stick 1 " and "AFC#2" give "Stick_1-AFC_2.json".
     */
    fun formatName(stick: String, afc: String) =
        "${stick.trim().replace(Regex("\\W"), "_")}-${afc.trim().replace(Regex("\\W"), "_")}.json"

    /**
     * data is keyed by register address. Each helper looks up fixed addresses and puts the value
     * into the JSON unchanged, so the value's runtime type (Int, Float, Boolean or String) decides
     * its JSON type.
     */
    fun saveData(uri: Uri, data: HashMap<Int, Any>) {
        val json = JSONObject()
        val settings = JSONObject()
        // Write settings
        putGeneralSettings(data, settings)
        // Each helper fills only its own top-level keys of settings, so the call order does not
        // change the file. A missing register leaves a key out instead of failing, so a sparse map
        // still yields every section.
        putInputSettings(data, settings)
        putDryContacts(data, settings)
        putValves(data, settings)
        putScenarios(data, settings)
        putRF(data, settings)
        putAlgorithms(data, settings)
        putLogic(data, settings)
        putEventSettings(data, settings)
        // loadSettings reads everything from under this key and throws if it is absent.
        json.put(SETTINGS, settings)
        // Save
        FireTabApp.context.contentResolver.openFileDescriptor(uri, "w")!!
            .fileDescriptor
            .let {
                FileOutputStream(it).use { stream ->
                    stream.write(json.toString(2).toByteArray(utf))
                }
            }
    }

    /**
     * Save general AFC's settings
     */
    private fun putGeneralSettings(data: HashMap<Int, Any>, settings: JSONObject) {
        val resistanceJson = JSONObject()
        // A value is written only when its register is present. An absent register leaves the key
        // out of the file, and loading then leaves that register unset too.
        data[Constants.RegSettings.RESISTANCE_MIN]?.let { resistanceJson.put(MIN, it) }
        data[Constants.RegSettings.RESISTANCE_MAX]?.let { resistanceJson.put(MAX, it) }
        data[Constants.RegSettings.RESISTANCE_D]?.let { resistanceJson.put(ERROR, it) }
        settings.put(RESISTANCE, resistanceJson)

        val powerErrorJson = JSONObject()
        data[Constants.RegSettings.VOLTAGE_MIN]?.let { powerErrorJson.put(MIN, it) }
        data[Constants.RegSettings.VOLTAGE_MAX]?.let { powerErrorJson.put(MAX, it) }
        settings.put(POWER, powerErrorJson)

        // Only the time_off register is saved for fire1; loadGeneralSettings reads it back through
        // optJSONObject.
        val fire1Json = JSONObject()
        data[Constants.RegSettings.FIRE_1_TIME_OFF]?.let { fire1Json.put(TIME_OFF, it) }
        settings.put(FIRE1, fire1Json)

        val netJson = JSONObject()
        data[Constants.RegSettings.NET_GROUP]?.let { netJson.put(GROUP, it) }
        data[Constants.RegSettings.NET_JOINED_GROUP]?.let { netJson.put(JOINED, it) }
        settings.put(NET, netJson)
    }

    /**
     * Save ports settings (FIRE and SAME)
     */
    private fun putInputSettings(data: HashMap<Int, Any>, settings: JSONObject) {
        // Fire settings
        val fireInputs = JSONArray()
        // Two fire inputs at a register stride of 3: input 1 uses FIRE_ACTION + 3,
        // FIRE_RESISTANCE_NORM + 3 and FIRE_RESISTANCE_ALARM + 3. loadInputs uses the same stride,
        // so the two must change together.
        for (i in 0..1) {
            val fireInput = JSONObject()
            data[Constants.RegSettings.FIRE_ACTION + i * 3]?.let { fireInput.put(MODE, it) }
            val fireResistanceJson = JSONObject()
            data[Constants.RegSettings.FIRE_RESISTANCE_NORM + i * 3]?.let {
                fireResistanceJson.put(NORMAL, it)
            }
            data[Constants.RegSettings.FIRE_RESISTANCE_ALARM + i * 3]?.let {
                fireResistanceJson.put(ALARM, it)
            }
            fireInput.put(RESISTANCE, fireResistanceJson)
            fireInputs.put(fireInput)
        }
        settings.put(FIRE, fireInputs)

        // SAME settings
        val sameInputs = JSONArray()
        for (i in 0..1) {
            val sameInput = JSONObject()
            // Strides differ per field here: most SAME registers step by 10, the event register by
            // 1 and the line-control registers by 2. For input 1 that gives
            // SOUE_RESISTANCE_INACTIVE + 10, SOUE_YA_EVENT + 1 and SOUE_ALARM_LINE_CONTROL + 2.
            data[Constants.RegSettings.SOUE_RESISTANCE_INACTIVE + i * 10]?.let { sameInput.put(RESISTANCE, it) }
            data[Constants.RegSettings.SOUE_ALARM_MODE_ON + i * 10]?.let { sameInput.put(MODE, it) }
            data[Constants.RegSettings.SOUE_YA_EVENT + i]?.let { sameInput.put(EVENT, it) }

            val alarmJson = JSONObject()
            data[Constants.RegSettings.SOUE_ALARM_MODE + i * 10]?.let { alarmJson.put(MODE, it) }
            data[Constants.RegSettings.SOUE_ALARM_TIME_ON + i * 10]?.let { alarmJson.put(TIME_ON, it) }
            data[Constants.RegSettings.SOUE_ALARM_TIME_OFF + i * 10]?.let { alarmJson.put(TIME_OFF, it) }
            data[Constants.RegSettings.SOUE_ALARM_TO_DUTY_DELAY + i * 10]?.let {
                alarmJson.put(TRANSITION_DELAY, it)
            }
            // The alarm block's control comes from SOUE_ALARM_LINE_CONTROL and the duty block's
            // from SAME_DUTY_LINE_CONTROL. loadInputs writes each back to the same address as a
            // Boolean.
            data[Constants.RegSettings.SOUE_ALARM_LINE_CONTROL + i * 2]?.let { alarmJson.put(CONTROL, it) }
            sameInput.put(ALARM, alarmJson)

            val dutyJson = JSONObject()
            data[Constants.RegSettings.SOUE_DUTY_MODE + i * 10]?.let { dutyJson.put(MODE, it) }
            data[Constants.RegSettings.SOUE_DUTY_TIME_ON + i * 10]?.let { dutyJson.put(TIME_ON, it) }
            data[Constants.RegSettings.SOUE_DUTY_TIME_OFF + i * 10]?.let { dutyJson.put(TIME_OFF, it) }
            data[Constants.RegSettings.SOUE_DUTY_TO_ALARM_DELAY + i * 10]?.let {
                dutyJson.put(TRANSITION_DELAY, it)
            }
            data[Constants.RegSettings.SAME_DUTY_LINE_CONTROL + i * 2]?.let { dutyJson.put(CONTROL, it) }
            sameInput.put(DUTY, dutyJson)

            sameInputs.put(sameInput)
        }
        settings.put(SAME, sameInputs)
    }

    /**
     * Save drycontacts
     */
    private fun putDryContacts(data: HashMap<Int, Any>, settings: JSONObject) {
        val json = JSONObject()
        // Always writes five entries, with a missing contact register stored as 0. loadDryContacts
        // stores those zeros back rather than skipping them.
        val events = JSONArray().apply {
            this.put(data[Constants.RegSettings.DRY_CONTACTS_1] ?: 0)
            this.put(data[Constants.RegSettings.DRY_CONTACTS_2] ?: 0)
            this.put(data[Constants.RegSettings.DRY_CONTACTS_3] ?: 0)
            this.put(data[Constants.RegSettings.DRY_CONTACTS_4] ?: 0)
            this.put(data[Constants.RegSettings.DRY_CONTACTS_5] ?: 0)
        }
        json.put(FUNCTIONS, events)
        // With no inversion register, the value is null, and JSONObject.put with a null value
        // removes the mapping. The key is then absent from the file, and loading leaves the
        // register unset.
        json.put(INVERSION, data[Constants.RegSettings.DRY_CONTACTS_INVERSION])

        settings.put(DRY_CONTACTS, json)
    }

    /**
     * Save valves
     */
    private fun putValves(data: HashMap<Int, Any>, settings: JSONObject) {
        val valves = JSONArray()
        // Seven valves. The main per-valve block steps by 16 registers, while work mode and the
        // name parts step by 3. For example, valve 2 uses VALVE_ON_TIME + 32 but VALVE_NAME_PART_1
        // + 6.
        for (i in 0..6) {
            val valveJson = JSONObject()
            // Save on
            val onJson = JSONObject()
            data[Constants.RegSettings.VALVE_ON_TIME + i * 16]?.let { onJson.put(TIME_ON, it) }
            data[Constants.RegSettings.VALVE_ON_TIME_PRE + i * 16]?.let { onJson.put(TIME_PRE, it) }
            data[Constants.RegSettings.VALVE_ON_MODE + i * 16]?.let { onJson.put(MODE, it) }
            data[Constants.RegSettings.VALVE_ON_CONTROL + i * 16]?.let { onJson.put(CONTROL, it) }
            data[Constants.RegSettings.VALVE_ON_RESISTANCE + i * 16]?.let {
                onJson.put(RESISTANCE, it)
            }
            data[Constants.RegSettings.VALVE_ON_DELAY + i * 16]?.let { onJson.put(DELAY, it) }
            // The "on" and "off" literals must match the ones loadValves passes to optJSONObject.
            valveJson.put("on", onJson)
            // Save off
            val offJson = JSONObject()
            data[Constants.RegSettings.VALVE_OFF_TIME + i * 16]?.let { offJson.put(TIME_OFF, it) }
            data[Constants.RegSettings.VALVE_OFF_TIME_PRE + i * 16]?.let {
                offJson.put(TIME_PRE, it)
            }
            data[Constants.RegSettings.VALVE_OFF_MODE + i * 16]?.let { offJson.put(MODE, it) }
            data[Constants.RegSettings.VALVE_OFF_CONTROL + i * 16]?.let { offJson.put(CONTROL, it) }
            data[Constants.RegSettings.VALVE_OFF_RESISTANCE + i * 16]?.let {
                offJson.put(RESISTANCE, it)
            }
            data[Constants.RegSettings.VALVE_OFF_DELAY + i * 16]?.let { offJson.put(DELAY, it) }
            valveJson.put("off", offJson)
            data[Constants.RegSettings.VALVE_CONTROL + i * 16]?.let { valveJson.put(CONTROL, it) }
            data[Constants.RegSettings.VALVE_MODE + i * 16]?.let { valveJson.put(MODE, it) }
            data[Constants.RegSettings.VALVE_EVENT + i * 16]?.let { valveJson.put(EVENT, it) }
            // VALVE_TIME is stored under time_off at valve level, separate from the time_off
            // inside the off object; loadValves reads each from the same place.
            data[Constants.RegSettings.VALVE_TIME + i * 16]?.let { valveJson.put(TIME_OFF, it) }
            data[Constants.RegSettings.VALVE_WORK_MODE + i * 3]?.let { valveJson.put(WORK, it) }
            // A missing or non-String part becomes empty. The two parts are joined and trimmed,
            // and loading splits the name again after 8 characters.
            val name1 = data[Constants.RegSettings.VALVE_NAME_PART_1 + i * 3] as? String ?: ""
            val name2 = data[Constants.RegSettings.VALVE_NAME_PART_2 + i * 3] as? String ?: ""
            valveJson.put(NAME, "$name1$name2".trim())

            valves.put(valveJson)
        }
        settings.put(VALVES, valves)
    }

    /**
     * Save scenarios data
     */
    private fun putScenarios(data: HashMap<Int, Any>, settings: JSONObject) {
        // Wires
        val eventInputsJson = JSONArray()
        val eventInputs2Json = JSONArray()
        val eventInputs3Json = JSONArray()
        // Eleven wire inputs of three kinds. The first kind steps by 5 and carries active and
        // inactive resistance ranges; the second and third kinds step by 6 and carry only an
        // active range.
        for (i in 0..10) {
            val eventInput = JSONObject()
            val eventInput2 = JSONObject()
            val eventInput3 = JSONObject()
            val resistanceJson = JSONObject()
            val resistance2Json = JSONObject()
            val resistance3Json = JSONObject()

            // For example, input 3 reads EVENT_NUMBER + 15, and EVENT_2_NUMBER + 18 and
            // EVENT_3_NUMBER + 18.
            data[Constants.RegSettings.EVENT_NUMBER + i * 5]?.let { eventInput.put(EVENT, it) }
            data[Constants.RegSettings.EVENT_2_NUMBER + i * 6]?.let { eventInput2.put(EVENT, it) }
            data[Constants.RegSettings.EVENT_3_NUMBER + i * 6]?.let { eventInput3.put(EVENT, it) }

            val activeJson = JSONObject()
            val active2Json = JSONObject()
            val active3Json = JSONObject()
            val inactiveJson = JSONObject()

            data[Constants.RegSettings.EVENT_RESISTANCE_ACTIVE_MAX + i * 5]?.let { activeJson.put(MAX, it) }
            data[Constants.RegSettings.EVENT_2_RESISTANCE_ACTIVE_MAX + i * 6]?.let { active2Json.put(MAX, it) }
            data[Constants.RegSettings.EVENT_3_RESISTANCE_ACTIVE_MAX + i * 6]?.let { active3Json.put(MAX, it) }
            data[Constants.RegSettings.EVENT_RESISTANCE_ACTIVE_MIN + i * 5]?.let { activeJson.put(MIN, it) }
            data[Constants.RegSettings.EVENT_2_RESISTANCE_ACTIVE_MIN + i * 6]?.let { active2Json.put(MIN, it) }
            data[Constants.RegSettings.EVENT_3_RESISTANCE_ACTIVE_MIN + i * 6]?.let { active3Json.put(MIN, it) }
            data[Constants.RegSettings.EVENT_RESISTANCE_INACTIVE_MAX + i * 5]?.let { inactiveJson.put(MAX, it) }
            data[Constants.RegSettings.EVENT_RESISTANCE_INACTIVE_MIN + i * 5]?.let { inactiveJson.put(MIN, it) }

            resistanceJson.put(ACTIVE, activeJson)
            resistance2Json.put(ACTIVE, active2Json)
            resistance3Json.put(ACTIVE, active3Json)
            // Only the first kind gets an inactive object, which matches loadScenarios reading
            // only active for the other two kinds.
            resistanceJson.put(INACTIVE, inactiveJson)

            eventInput.put(RESISTANCE, resistanceJson)
            eventInput2.put(RESISTANCE, resistance2Json)
            eventInput3.put(RESISTANCE, resistance3Json)

            eventInputsJson.put(eventInput)
            eventInputs2Json.put(eventInput2)
            eventInputs3Json.put(eventInput3)
        }
        settings.put(EVENT_INPUTS, eventInputsJson)
        settings.put(EVENT_2_INPUTS, eventInputs2Json)
        settings.put(EVENT_3_INPUTS, eventInputs3Json)

        // Outputs
        val outputsJson = JSONArray()
        // 21 reaction outputs at a stride of 2, so output 20 uses ACTION_EVENT + 40 and
        // ACTION_MODE + 40.
        for (i in 0..20) {
            val outputJson = JSONObject()
            data[Constants.RegSettings.ACTION_EVENT + i * 2]?.let { outputJson.put(EVENT, it) }
            data[Constants.RegSettings.ACTION_MODE + i * 2]?.let { outputJson.put(MODE, it) }
            outputsJson.put(outputJson)
        }
        settings.put(REACTION_OUTPUTS, outputsJson)
    }

    /**
     * Save rf data
     */
    private fun putRF(data: HashMap<Int, Any>, settings: JSONObject) {
        val rfJson = JSONObject()
        // RF_ON_OP is stored under the VISHE_GOR key, which loadRf reads back into the same
        // register.
        data[Constants.RegSettings.RF_TIMEOUT]?.let { rfJson.put(TIMEOUT, it) }
        data[Constants.RegSettings.RF_NUMBER]?.let { rfJson.put(NUMBER, it) }
        data[Constants.RegSettings.RF_RETRANSLATIONS]?.let { rfJson.put(RETRANSLATION, it) }
        data[Constants.RegSettings.RF_ON_OP]?.let { rfJson.put(VISHE_GOR, it) }
        val loseConnect = JSONObject()
        data[Constants.RegSettings.RF_CONTROL_LOSE_CONNECTION_MASK_1]?.let { loseConnect.put(MASK1, it) }
        data[Constants.RegSettings.RF_CONTROL_LOSE_CONNECTION_MASK_2]?.let { loseConnect.put(MASK2, it) }
        data[Constants.RegSettings.RF_CONTROL_LOSE_NUMBER]?.let { loseConnect.put(NUMBER, it) }
        data[Constants.RegSettings.RF_CONTROL_LOSE_EVENT]?.let { loseConnect.put(EVENT, it) }
        rfJson.put(LOSE_CONNECT, loseConnect)

        settings.put(RF_SETTINGS, rfJson)

        // Groups
        val groupsJson = JSONArray()
        // 32 groups at a stride of 5, so group 31 reads its first name part from GROUP_NAME_1 +
        // 155.
        for (i in 0..31) {
            val groupJson = JSONObject()

            val name1 = data[Constants.RegSettings.GROUP_NAME_1 + i * 5] as? String ?: ""
            val name2 = data[Constants.RegSettings.GROUP_NAME_2 + i * 5] as? String ?: ""
            groupJson.put(NAME, "$name1$name2".trim())

            val fire1 = JSONObject()
            val fire2 = JSONObject()
            val fault = JSONObject()

            data[Constants.RegSettings.GROUP_EVENT_FIRE_1 + i * 5]?.let { fire1.put(EVENT, it) }
            data[Constants.RegSettings.GROUP_EVENT_FIRE_2 + i * 5]?.let { fire2.put(EVENT, it) }
            data[Constants.RegSettings.GROUP_EVENT_FAULT + i * 5]?.let {
                fault.put(EVENT, it)
            }

            groupJson.put(FIRE1, fire1)
            groupJson.put(FIRE2, fire2)
            groupJson.put(FAULT, fault)
            groupsJson.put(groupJson)
        }
        settings.put(RF_GROUPS, groupsJson)

        // RF
        val rfsJson = JSONArray()
        // 64 devices at a stride of 12, so device 63 uses RF_TYPE + 756. The device's group
        // register is stored under the same key string as the top-level group array, but one level
        // deeper, so the two do not collide.
        for (i in 0..63) {
            val singleRFJson = JSONObject().apply {
                data[Constants.RegSettings.RF_TYPE + i * 12]?.let { put(TYPE, it) }
                data[Constants.RegSettings.RF_GROUP + i * 12]?.let { put(RF_GROUPS, it) }
                data[Constants.RegSettings.RF_REACTION_MASK + i * 12]?.let { put(MODE, it) }

                val fire1 = JSONObject()
                val fire2 = JSONObject()
                // The smoke levels use literal "on"/"off" keys inside fire1 and fire2, as loadRf
                // expects.
                data[Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE1_ON + i * 12]?.let { fire1.put("on", it) }
                data[Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE1_OFF + i * 12]?.let { fire1.put("off", it) }
                data[Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE2_ON + i * 12]?.let { fire2.put("on", it) }
                data[Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE2_OFF + i * 12]?.let { fire2.put("off", it) }
                put(FIRE1, fire1)
                put(FIRE2, fire2)

                data[Constants.RegSettings.RF_EVENT + i * 12]?.let { put(EVENT, it) }

                val name1 = data[Constants.RegSettings.RF_NAME_PART1 + i * 12] as? String ?: ""
                val name2 = data[Constants.RegSettings.RF_NAME_PART2 + i * 12] as? String ?: ""
                put(NAME, "$name1$name2".trim())
            }
            rfsJson.put(singleRFJson)
        }
        settings.put(RF, rfsJson)
    }

    /**
     * Save algorithms
     */
    private fun putAlgorithms(data: HashMap<Int, Any>, settings: JSONObject) {
        val algJson = JSONObject()
        data[Constants.RegSettings.ALGORITHM_TIME_FIRE1]?.let { algJson.put(FIRE1_TIME, it) }
        data[Constants.RegSettings.ALGORITHM_RESET_VALVE_220]?.let { algJson.put(RESET_VALVE_220,
            it
        ) }

        settings.put(ALGORITHMS, algJson)
    }

    /**
     * Save logic
     */
    private fun putLogic(data: HashMap<Int, Any>, settings: JSONObject) {
        val logicArr = JSONArray()
        // The first loop writes 8 base entries at stride 7; the second loop appends 8 extended
        // entries at stride 9 to the same array. loadLogic tells them apart only by position (0–7
        // versus 8–15), so the order of these loops is part of the file format.
        for (i in 0..7) {
            val logicJson = JSONObject().apply {
                data[Constants.RegSettings.LOGIC_OPERATION + 7 * i]?.let { put(OPERATION, it) }
                data[Constants.RegSettings.LOGIC_EVENT + 7 * i]?.let { put(EVENT, it) }
                data[Constants.RegSettings.LOGIC_CONDITION + 7 * i]?.let { put(CONDITION, it) }
                data[Constants.RegSettings.LOGIC_EVENT_MASK_1 + 7 * i]?.let { put(MASK1, it) }
                data[Constants.RegSettings.LOGIC_EVENT_MASK_2 + 7 * i]?.let { put(MASK2, it) }
                // Masks 3 and 4 step by 2 instead of 7. For example, entry 5 reads
                // LOGIC_EVENT_MASK_3 + 10, while its other fields use + 35.
                data[Constants.RegSettings.LOGIC_EVENT_MASK_3 + 2 * i]?.let { put(MASK3, it) }
                data[Constants.RegSettings.LOGIC_EVENT_MASK_4 + 2 * i]?.let { put(MASK4, it) }

                val delayJson = JSONObject()
                data[Constants.RegSettings.LOGIC_DELAY_ON + 7 * i]?.let { delayJson.put("on", it) }
                data[Constants.RegSettings.LOGIC_DELAY_OFF + 7 * i]?.let { delayJson.put("off", it) }
                put(DELAY, delayJson)
            }
            logicArr.put(logicJson)
        }
        for (i in 0..7) {
            val logicJson = JSONObject().apply {
                // For example, extended entry 2 reads LOGIC_OPERATION_EX + 18 and lands at array
                // position 10.
                data[Constants.RegSettings.LOGIC_OPERATION_EX + 9 * i]?.let { put(OPERATION, it) }
                data[Constants.RegSettings.LOGIC_EVENT_EX + 9 * i]?.let { put(EVENT, it) }
                data[Constants.RegSettings.LOGIC_CONDITION_EX + 9 * i]?.let { put(CONDITION, it) }
                data[Constants.RegSettings.LOGIC_EVENT_MASK_EX_1 + 9 * i]?.let { put(MASK1, it) }
                data[Constants.RegSettings.LOGIC_EVENT_MASK_EX_2 + 9 * i]?.let { put(MASK2, it) }
                data[Constants.RegSettings.LOGIC_EVENT_MASK_EX_3 + 9 * i]?.let { put(MASK3, it) }
                data[Constants.RegSettings.LOGIC_EVENT_MASK_EX_4 + 9 * i]?.let { put(MASK4, it) }

                val delayJson = JSONObject()
                data[Constants.RegSettings.LOGIC_DELAY_ON_EX + 9 * i]?.let { delayJson.put("on", it) }
                data[Constants.RegSettings.LOGIC_DELAY_OFF_EX + 9 * i]?.let { delayJson.put("off", it) }
                put(DELAY, delayJson)
            }
            logicArr.put(logicJson)
        }
        settings.put(LOGIC, logicArr)
    }

    /**
     * Save events names
     */
    private fun putEventSettings(data: HashMap<Int, Any>, settings: JSONObject) {
        val eventJson = JSONObject()

        // Seven mask groups (local, fault, off, power, work, fire2, fix), each with up to four
        // mask registers; an absent register leaves its mask key out.
        val localEvent = JSONObject()
        data[Constants.RegSettings.EVENT_LOCAL_1]?.let { localEvent.put(MASK1, it) }
        data[Constants.RegSettings.EVENT_LOCAL_2]?.let { localEvent.put(MASK2, it) }
        data[Constants.RegSettings.EVENT_LOCAL_3]?.let { localEvent.put(MASK3, it) }
        data[Constants.RegSettings.EVENT_LOCAL_4]?.let { localEvent.put(MASK4, it) }
        eventJson.put("local", localEvent)

        val faultEvent = JSONObject()
        data[Constants.RegSettings.EVENT_FAULT_1]?.let { faultEvent.put(MASK1, it) }
        data[Constants.RegSettings.EVENT_FAULT_2]?.let { faultEvent.put(MASK2, it) }
        data[Constants.RegSettings.EVENT_FAULT_3]?.let { faultEvent.put(MASK3, it) }
        data[Constants.RegSettings.EVENT_FAULT_4]?.let { faultEvent.put(MASK4, it) }
        eventJson.put(FAULT, faultEvent)

        val offEvents = JSONObject()
        data[Constants.RegSettings.EVENT_AUTOFF_1]?.let { offEvents.put(MASK1, it) }
        data[Constants.RegSettings.EVENT_AUTOFF_2]?.let { offEvents.put(MASK2, it) }
        data[Constants.RegSettings.EVENT_AUTOFF_3]?.let { offEvents.put(MASK3, it) }
        data[Constants.RegSettings.EVENT_AUTOFF_4]?.let { offEvents.put(MASK4, it) }
        eventJson.put(OFF, offEvents)

        val powerEvents = JSONObject()
        data[Constants.RegSettings.EVENT_POWER_1]?.let { powerEvents.put(MASK1, it) }
        data[Constants.RegSettings.EVENT_POWER_2]?.let { powerEvents.put(MASK2, it) }
        data[Constants.RegSettings.EVENT_POWER_3]?.let { powerEvents.put(MASK3, it) }
        data[Constants.RegSettings.EVENT_POWER_4]?.let { powerEvents.put(MASK4, it) }
        eventJson.put(POWER, powerEvents)

        val workEvent = JSONObject()
        data[Constants.RegSettings.EVENT_WORK_1]?.let { workEvent.put(MASK1, it) }
        data[Constants.RegSettings.EVENT_WORK_2]?.let { workEvent.put(MASK2, it) }
        data[Constants.RegSettings.EVENT_WORK_3]?.let { workEvent.put(MASK3, it) }
        data[Constants.RegSettings.EVENT_WORK_4]?.let { workEvent.put(MASK4, it) }
        eventJson.put(WORK, workEvent)

        val fire2Event = JSONObject()
        data[Constants.RegSettings.EVENT_FIRE2_MASK_1]?.let { fire2Event.put(MASK1, it) }
        data[Constants.RegSettings.EVENT_FIRE2_MASK_2]?.let { fire2Event.put(MASK2, it) }
        data[Constants.RegSettings.EVENT_FIRE2_MASK_3]?.let { fire2Event.put(MASK3, it) }
        data[Constants.RegSettings.EVENT_FIRE2_MASK_4]?.let { fire2Event.put(MASK4, it) }
        eventJson.put(FIRE2, fire2Event)

        val fixEvent = JSONObject()
        data[Constants.RegSettings.EVENT_FIX_1]?.let { fixEvent.put(MASK1, it) }
        data[Constants.RegSettings.EVENT_FIX_2]?.let { fixEvent.put(MASK2, it) }
        data[Constants.RegSettings.EVENT_FIX_3]?.let { fixEvent.put(MASK3, it) }
        data[Constants.RegSettings.EVENT_FIX_4]?.let { fixEvent.put(MASK4, it) }
        eventJson.put(FIX, fixEvent)

        val names = JSONArray()
        // 128 name entries in one array. Positions 0–63 come from EVENT_NAME_PART_1/2 and
        // positions 64–127 from X_EVENT_NAME_PART_1/2, both at a stride of 2. loadEventSettings
        // maps them back by position.
        for (i in 0..63) {
            // Write name
            val nameJson = JSONObject()
            val name1 = data[Constants.RegSettings.EVENT_NAME_PART_1 + i * 2] as? String ?: ""
            val name2 = data[Constants.RegSettings.EVENT_NAME_PART_2 + i * 2] as? String ?: ""
            nameJson.put(NAME, "$name1$name2".trim())
            names.put(nameJson)
        }
        for (i in 0..63) {
            // Write name
            val nameJson = JSONObject()
            val name1 = data[Constants.RegSettings.X_EVENT_NAME_PART_1 + i * 2] as? String ?: ""
            val name2 = data[Constants.RegSettings.X_EVENT_NAME_PART_2 + i * 2] as? String ?: ""
            nameJson.put(NAME, "$name1$name2".trim())
            names.put(nameJson)
        }

        // The name array sits under the "event" key inside the "event" section, next to the mask
        // groups.
        eventJson.put(EVENT, names)

        settings.put(EVENT, eventJson)
    }

    /**
     * Read settings
     */
    fun loadSettings(uri: Uri): Single<Boolean> = Single.fromCallable {
        // Cleared first so that a concurrent applySettings keeps polling instead of using the
        // previous file's values. An early false return or a thrown exception leaves it null.
        registers = null
        // Check file size
        val fileSaved = FireTabApp.context.contentResolver.query(uri, null, null, null, null, null)
            ?.use {
                // Only files whose SIZE column is at most 524_288 bytes pass. An empty cursor
                // gives false, and a null cursor from query reaches the elvis return of false.
                it.moveToFirst() && it.getInt(it.getColumnIndex(OpenableColumns.SIZE)) <= 524_288
            } ?: return@fromCallable false
        if (!fileSaved) return@fromCallable false

        val data = SparseArray<Any>()
        // The file is read whole into memory and decoded as UTF-8. Malformed JSON, a missing
        // "settings" object or a null descriptor throws, and the Single delivers that as an error
        // rather than false.
        val settings = FireTabApp.context.contentResolver.openFileDescriptor(uri, "r")!!
            .fileDescriptor
            .let {
                FileInputStream(it).use { stream ->
                    val json = JSONObject(String(stream.readBytes(), utf))
                    return@use json.getJSONObject(SETTINGS)
                }
            }
        // Read general settings
        loadGeneralSettings(settings, data)
        // Read inputs settings
        loadInputs(settings, data)
        // Read drycontacts
        loadDryContacts(settings, data)
        // Read valves
        loadValves(settings, data)
        // Read scenarios
        loadScenarios(settings, data)
        // Read RF
        loadRf(settings, data)
        // Read algorithms
        loadAlgorithms(settings, data)
        // Read logic
        loadLogic(settings, data)
        // Read events
        loadEventSettings(settings, data)

        // A file that parses but yields no register values counts as a failed load; for example,
        // {"settings": {}} returns false.
        if (data.size() == 0) return@fromCallable false
        // Published only after every section has been parsed, so applySettings never sees a
        // half-filled map.
        registers = data
        true
    }

    /**
     * Load general settings
     */
    private fun loadGeneralSettings(settings: JSONObject, data: SparseArray<Any>) {
        // Load resistance settings
        if (settings.has(RESISTANCE)) {
            // If the key holds something other than an object, has() followed by getJSONObject
            // throws and fails the whole load. The optJSONObject used for fire1 below just skips a
            // mis-typed value.
            val resistance = settings.getJSONObject(RESISTANCE)
            // Values pass through loadExistFloatTo, so a missing or negative number leaves the
            // register unset; for example, {"min": 1.5} sets only RESISTANCE_MIN.
            loadExistFloatTo(resistance, data, Constants.RegSettings.RESISTANCE_MIN, MIN)
            loadExistFloatTo(resistance, data, Constants.RegSettings.RESISTANCE_MAX, MAX)
            loadExistFloatTo(resistance, data, Constants.RegSettings.RESISTANCE_D, ERROR)
        }
        // Load power error
        if (settings.has(POWER)) {
            val powerError = settings.getJSONObject(POWER)
            loadExistFloatTo(powerError, data, Constants.RegSettings.VOLTAGE_MIN, MIN)
            loadExistFloatTo(powerError, data, Constants.RegSettings.VOLTAGE_MAX, MAX)
        }
        // Load fire1 settings
        settings.optJSONObject(FIRE1)?.let {
            loadExistIntTo(it, data, Constants.RegSettings.FIRE_1_TIME_OFF, TIME_OFF)
        }
        if (settings.has(NET)) {
            val net = settings.getJSONObject(NET)
            loadExistIntTo(net, data, Constants.RegSettings.NET_GROUP, GROUP)
            loadExistIntTo(net, data, Constants.RegSettings.NET_JOINED_GROUP, JOINED)
        }
    }

    /**
     * Load fire and same inputs settings
     */
    private fun loadInputs(settings: JSONObject, data: SparseArray<Any>) {
        // Fire inputs
        if (settings.has(FIRE)) {
            val fire = settings.getJSONArray(FIRE)
            // At most two entries are read. Extra elements are ignored, and a shorter array loads
            // only what it has.
            for (i in 0 until min(2, fire.length())) {
                // getJSONObject throws if an element is not an object, which fails the whole load.
                val fireInput = fire.getJSONObject(i)
                loadExistIntTo(fireInput, data, Constants.RegSettings.FIRE_ACTION + i * 3, MODE)
                // RESISTANCE is looked up separately for each register; a missing or non-object
                // value skips just these two reads.
                fireInput.optJSONObject(RESISTANCE)?.let {
                    loadExistFloatTo(it, data, Constants.RegSettings.FIRE_RESISTANCE_NORM + i * 3, NORMAL)
                }
                fireInput.optJSONObject(RESISTANCE)?.let {
                    loadExistFloatTo(it, data, Constants.RegSettings.FIRE_RESISTANCE_ALARM + i * 3, ALARM)
                }
            }
        }

        // SAME inputs
        if (settings.has(SAME)) {
            val same = settings.getJSONArray(SAME)
            for (i in 0 until min(2, same.length())) {
                val sameInput = same.getJSONObject(i)
                loadExistFloatTo(sameInput, data, Constants.RegSettings.SOUE_RESISTANCE_INACTIVE + i * 10, RESISTANCE)
                loadExistIntTo(sameInput, data, Constants.RegSettings.SOUE_ALARM_MODE_ON + i * 10, MODE)
                // The event register steps by 1, unlike the stride of 10 used by its neighbours,
                // as putInputSettings writes it.
                loadExistIntTo(sameInput, data, Constants.RegSettings.SOUE_YA_EVENT + i, EVENT)
                if (sameInput.has(ALARM)) {
                    val alarm = sameInput.getJSONObject(ALARM)
                    loadExistIntTo(alarm, data, Constants.RegSettings.SOUE_ALARM_MODE + i * 10, MODE)
                    loadExistFloatTo(alarm, data, Constants.RegSettings.SOUE_ALARM_TIME_ON + i * 10, TIME_ON)
                    loadExistFloatTo(alarm, data, Constants.RegSettings.SOUE_ALARM_TIME_OFF + i * 10, TIME_OFF)
                    loadExistFloatTo(alarm, data, Constants.RegSettings.SOUE_ALARM_TO_DUTY_DELAY + i * 10, TRANSITION_DELAY)
                    // Control flags go through loadExistBooleanTo, so a numeric value such as 0 or
                    // 1 makes getBoolean throw and leaves the register unset.
                    loadExistBooleanTo(alarm, data, Constants.RegSettings.SOUE_ALARM_LINE_CONTROL + i * 2, CONTROL)
                }
                if (sameInput.has(DUTY)) {
                    val duty = sameInput.getJSONObject(DUTY)
                    loadExistIntTo(duty, data, Constants.RegSettings.SOUE_DUTY_MODE + i * 10, MODE)
                    loadExistFloatTo(duty, data, Constants.RegSettings.SOUE_DUTY_TIME_ON + i * 10, TIME_ON)
                    loadExistFloatTo(duty, data, Constants.RegSettings.SOUE_DUTY_TIME_OFF + i * 10, TIME_OFF)
                    loadExistFloatTo(duty, data, Constants.RegSettings.SOUE_DUTY_TO_ALARM_DELAY + i * 10, TRANSITION_DELAY)
                    loadExistBooleanTo(duty, data, Constants.RegSettings.SAME_DUTY_LINE_CONTROL + i * 2, CONTROL)
                }
            }
        }
    }

    /**
     * Load drycontacts settings
     */
    private fun loadDryContacts(settings: JSONObject, data: SparseArray<Any>) {
        if (settings.has(DRY_CONTACTS)) {
            val contacts = settings.getJSONObject(DRY_CONTACTS)
            if (contacts.has(FUNCTIONS)) {
                val events = contacts.getJSONArray(FUNCTIONS)
                // Up to five entries map to consecutive addresses starting at DRY_CONTACTS_1.
                // optInt(i) gives 0 for a non-numeric entry and keeps negative numbers, so every
                // position read is stored, unlike values loaded through loadExistIntTo.
                for (i in 0 until min(events.length(), 5)) {
                    data.put(Constants.RegSettings.DRY_CONTACTS_1 + i, events.optInt(i))
                }
            }
            loadExistIntTo(contacts, data, Constants.RegSettings.DRY_CONTACTS_INVERSION, INVERSION)
        }
    }

    /**
     * Load valves settings
     */
    private fun loadValves(settings: JSONObject, data: SparseArray<Any>) {
        if (settings.has(VALVES)) {
            val valves = settings.getJSONArray(VALVES)
            // Up to seven valves. Each optJSONObject call re-reads the same nested object, and a
            // missing "on" or "off" object skips its six registers.
            for (i in 0 until min(valves.length(), 7)) {
                val valve = valves.getJSONObject(i)
                valve.optJSONObject("on")?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.VALVE_ON_TIME + i * 16, TIME_ON)
                }
                valve.optJSONObject("on")?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.VALVE_ON_TIME_PRE + i * 16, TIME_PRE)
                }
                valve.optJSONObject("on")?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.VALVE_ON_MODE + i * 16, MODE)
                }
                valve.optJSONObject("on")?.let {
                    loadExistBooleanTo(it, data, Constants.RegSettings.VALVE_ON_CONTROL + i * 16, CONTROL)
                }
                valve.optJSONObject("on")?.let {
                    loadExistFloatTo(it, data, Constants.RegSettings.VALVE_ON_RESISTANCE + i * 16, RESISTANCE)
                }
                valve.optJSONObject("on")?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.VALVE_ON_DELAY + i * 16, DELAY)
                }
                valve.optJSONObject("off")?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.VALVE_OFF_TIME + i * 16, TIME_OFF)
                }
                valve.optJSONObject("off")?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.VALVE_OFF_TIME_PRE + i * 16, TIME_PRE)
                }
                valve.optJSONObject("off")?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.VALVE_OFF_MODE + i * 16, MODE)
                }
                valve.optJSONObject("off")?.let {
                    loadExistBooleanTo(it, data, Constants.RegSettings.VALVE_OFF_CONTROL + i * 16, CONTROL)
                }
                valve.optJSONObject("off")?.let {
                    loadExistFloatTo(it, data, Constants.RegSettings.VALVE_OFF_RESISTANCE + i * 16, RESISTANCE)
                }
                valve.optJSONObject("off")?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.VALVE_OFF_DELAY + i * 16, DELAY)
                }

                loadExistBooleanTo(valve, data, Constants.RegSettings.VALVE_CONTROL + i * 16, CONTROL)
                loadExistIntTo(valve, data, Constants.RegSettings.VALVE_MODE + i * 16, MODE)
                loadExistIntTo(valve, data, Constants.RegSettings.VALVE_EVENT + i * 16, EVENT)
                loadExistIntTo(valve, data, Constants.RegSettings.VALVE_TIME + i * 16, TIME_OFF)
                // Work mode is read as a Boolean at stride 3, the same stride as the name parts.
                loadExistBooleanTo(valve, data, Constants.RegSettings.VALVE_WORK_MODE + i * 3, WORK)

                // Names longer than 8 characters are split into the first 8 characters and the
                // rest; for example, "Main valve 01" (13 characters) becomes "Main val" and "ve
                // 01". Shorter names fill part 1 and set part 2 to "". The remainder is not
                // shortened, and a missing name key leaves both parts unset.
                val fullName = valve.optString(NAME, null)
                if (fullName != null) {
                    if (fullName.length > 8) {
                        data.put(Constants.RegSettings.VALVE_NAME_PART_1 + i * 3, fullName.substring(0..7))
                        data.put(Constants.RegSettings.VALVE_NAME_PART_2 + i * 3, fullName.substring(8))
                    } else {
                        data.put(Constants.RegSettings.VALVE_NAME_PART_1 + i * 3, fullName)
                        data.put(Constants.RegSettings.VALVE_NAME_PART_2 + i * 3, "")
                    }
                }
            }
        }
    }

    /**
     * Load scenarios settings
     */
    private fun loadScenarios(settings: JSONObject, data: SparseArray<Any>) {
        // Wires
        if (settings.has(EVENT_INPUTS)) {
            val eventInputs = settings.getJSONArray(EVENT_INPUTS)
            // Up to 11 entries of each kind, at the strides putScenarios writes: 5 for this kind
            // and 6 for the other two.
            for (i in 0 until min(eventInputs.length(), 11)) {
                val eventInput = eventInputs.getJSONObject(i)
                loadExistIntTo(eventInput, data, Constants.RegSettings.EVENT_NUMBER + i * 5, EVENT)
                // If resistance is present but is not an object, has() with getJSONObject throws
                // and fails the load.
                if (eventInput.has(RESISTANCE)) {
                    val resistance = eventInput.getJSONObject(RESISTANCE)
                    val activeEvent = resistance.optJSONObject(ACTIVE)
                    val inactiveEvent = resistance.optJSONObject(INACTIVE)
                    activeEvent?.let {
                        loadExistFloatTo(it, data, Constants.RegSettings.EVENT_RESISTANCE_ACTIVE_MAX + i * 5, MAX)
                    }
                    activeEvent?.let {
                        loadExistFloatTo(it, data, Constants.RegSettings.EVENT_RESISTANCE_ACTIVE_MIN + i * 5, MIN)
                    }
                    inactiveEvent?.let {
                        loadExistFloatTo(it, data, Constants.RegSettings.EVENT_RESISTANCE_INACTIVE_MAX + i * 5, MAX)
                    }
                    inactiveEvent?.let {
                        loadExistFloatTo(it, data, Constants.RegSettings.EVENT_RESISTANCE_INACTIVE_MIN + i * 5, MIN)
                    }
                }
            }
        }

        if (settings.has(EVENT_2_INPUTS)) {
            val eventInputs = settings.getJSONArray(EVENT_2_INPUTS)
            for (i in 0 until min(eventInputs.length(), 11)) {
                val eventInput = eventInputs.getJSONObject(i)
                loadExistIntTo(eventInput, data, Constants.RegSettings.EVENT_2_NUMBER + i * 6, EVENT)
                if (eventInput.has(RESISTANCE)) {
                    val resistance = eventInput.getJSONObject(RESISTANCE)
                    val activeEvent = resistance.optJSONObject(ACTIVE)
                    activeEvent?.let {
                        loadExistFloatTo(it, data, Constants.RegSettings.EVENT_2_RESISTANCE_ACTIVE_MAX + i * 6, MAX)
                    }
                    activeEvent?.let {
                        loadExistFloatTo(it, data, Constants.RegSettings.EVENT_2_RESISTANCE_ACTIVE_MIN + i * 6, MIN)
                    }
                }
            }
        }

        if (settings.has(EVENT_3_INPUTS)) {
            val eventInputs = settings.getJSONArray(EVENT_3_INPUTS)
            for (i in 0 until min(eventInputs.length(), 11)) {
                val eventInput = eventInputs.getJSONObject(i)
                loadExistIntTo(eventInput, data, Constants.RegSettings.EVENT_3_NUMBER + i * 6, EVENT)
                if (eventInput.has(RESISTANCE)) {
                    val resistance = eventInput.getJSONObject(RESISTANCE)
                    val activeEvent = resistance.optJSONObject(ACTIVE)
                    activeEvent?.let {
                        loadExistFloatTo(it, data, Constants.RegSettings.EVENT_3_RESISTANCE_ACTIVE_MAX + i * 6, MAX)
                    }
                    activeEvent?.let {
                        loadExistFloatTo(it, data, Constants.RegSettings.EVENT_3_RESISTANCE_ACTIVE_MIN + i * 6, MIN)
                    }
                }
            }
        }

        // Outputs
        if (settings.has(REACTION_OUTPUTS)) {
            val reactionOutputs = settings.getJSONArray(REACTION_OUTPUTS)
            // Up to 21 outputs at stride 2, matching putScenarios.
            for (i in 0 until min(reactionOutputs.length(), 21)) {
                val output = reactionOutputs.getJSONObject(i)
                loadExistIntTo(output, data, Constants.RegSettings.ACTION_EVENT + i * 2, EVENT)
                loadExistIntTo(output, data, Constants.RegSettings.ACTION_MODE + i * 2, MODE)
            }
        }
    }

    /**
     * Load settings of RF
     */
    private fun loadRf(settings: JSONObject, data: SparseArray<Any>) {
        if (settings.has(RF_SETTINGS)) {
            val rfSettings = settings.getJSONObject(RF_SETTINGS)
            loadExistIntTo(rfSettings, data, Constants.RegSettings.RF_TIMEOUT, TIMEOUT)
            loadExistIntTo(rfSettings, data, Constants.RegSettings.RF_NUMBER, NUMBER)
            loadExistIntTo(rfSettings, data, Constants.RegSettings.RF_RETRANSLATIONS, RETRANSLATION)
            loadExistIntTo(rfSettings, data, Constants.RegSettings.RF_ON_OP, VISHE_GOR)
            // A missing or non-object lose_connect skips its four registers.
            val loseConnection = rfSettings.optJSONObject(LOSE_CONNECT)
            loseConnection?.let {
                loadExistIntTo(it, data, Constants.RegSettings.RF_CONTROL_LOSE_CONNECTION_MASK_1, MASK1)
            }
            loseConnection?.let {
                loadExistIntTo(it, data, Constants.RegSettings.RF_CONTROL_LOSE_CONNECTION_MASK_2, MASK2)
            }
            loseConnection?.let {
                loadExistIntTo(it, data, Constants.RegSettings.RF_CONTROL_LOSE_NUMBER, NUMBER)
            }
            loseConnection?.let {
                loadExistIntTo(it, data, Constants.RegSettings.RF_CONTROL_LOSE_EVENT, EVENT)
            }
        }
        // Groups
        if (settings.has(RF_GROUPS)) {
            val rfGroups = settings.getJSONArray(RF_GROUPS)
            // Up to 32 groups at stride 5. fire1, fire2 and fault are read with has() and
            // getJSONObject, so a non-object value there fails the load.
            for (i in 0 until min(rfGroups.length(), 32)) {
                val group = rfGroups.getJSONObject(i)
                if (group.has(FIRE1)) {
                    loadExistIntTo(group.getJSONObject(FIRE1), data, Constants.RegSettings.GROUP_EVENT_FIRE_1 + i * 5, EVENT)
                }
                if (group.has(FIRE2)) {
                    loadExistIntTo(group.getJSONObject(FIRE2), data, Constants.RegSettings.GROUP_EVENT_FIRE_2 + i * 5, EVENT)
                }
                if (group.has(FAULT)) {
                    loadExistIntTo(group.getJSONObject(FAULT), data, Constants.RegSettings.GROUP_EVENT_FAULT + i * 5, EVENT)
                }

                val fullName = group.optString(NAME, null)
                if (fullName != null) {
                    if (fullName.length > 8) {
                        data.put(Constants.RegSettings.GROUP_NAME_1 + i * 5, fullName.substring(0..7))
                        data.put(Constants.RegSettings.GROUP_NAME_2 + i * 5, fullName.substring(8))
                    } else {
                        data.put(Constants.RegSettings.GROUP_NAME_1 + i * 5, fullName)
                        data.put(Constants.RegSettings.GROUP_NAME_2 + i * 5, "")
                    }
                }
            }
        }
        // RF
        if (settings.has(RF)) {
            val rfs = settings.getJSONArray(RF)
            // Up to 64 devices at stride 12, matching putRF.
            for (i in 0 until min(rfs.length(), 64)) {
                val rf = rfs.getJSONObject(i)
                loadExistIntTo(rf, data, Constants.RegSettings.RF_TYPE + i * 12, TYPE)
                // The group register comes from the per-device key that shares its string with the
                // top-level group array.
                loadExistIntTo(rf, data, Constants.RegSettings.RF_GROUP + i * 12, RF_GROUPS)
                loadExistIntTo(rf, data, Constants.RegSettings.RF_REACTION_MASK + i * 12, MODE)
                val fire1 = rf.optJSONObject(FIRE1)
                val fire2 = rf.optJSONObject(FIRE2)
                fire1?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE1_ON + i * 12, "on")
                }
                fire1?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE1_OFF + i * 12, "off")
                }
                fire2?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE2_ON + i * 12, "on")
                }
                fire2?.let {
                    loadExistIntTo(it, data, Constants.RegSettings.RF_SMOKE_CAM_LEVEL_FIRE2_OFF + i * 12, "off")
                }

                loadExistIntTo(rf, data, Constants.RegSettings.RF_EVENT + i * 12, EVENT)

                // Uses the same 8-character split as valve names; for example, device 3 stores its
                // parts at RF_NAME_PART1 + 36 and RF_NAME_PART2 + 36.
                val fullName = rf.optString(NAME, null)
                if (fullName != null) {
                    if (fullName.length > 8) {
                        data.put(Constants.RegSettings.RF_NAME_PART1 + i * 12, fullName.substring(0..7))
                        data.put(Constants.RegSettings.RF_NAME_PART2 + i * 12, fullName.substring(8))
                    } else {
                        data.put(Constants.RegSettings.RF_NAME_PART1 + i * 12, fullName)
                        data.put(Constants.RegSettings.RF_NAME_PART2 + i * 12, "")
                    }
                }
            }
        }
    }

    /**
     * Load settings of algorithms
     */
    private fun loadAlgorithms(settings: JSONObject, data: SparseArray<Any>) {
        if (settings.has(ALGORITHMS)) {
            val algs = settings.getJSONObject(ALGORITHMS)
            loadExistIntTo(algs, data, Constants.RegSettings.ALGORITHM_TIME_FIRE1, FIRE1_TIME)
            // The reset flag is read as a Boolean, so the file must hold true or false for it to
            // be loaded.
            loadExistBooleanTo(algs, data, Constants.RegSettings.ALGORITHM_RESET_VALVE_220, RESET_VALVE_220)
        }
    }

    /**
     * Load settings of logic
     */
    private fun loadLogic(settings: JSONObject, data: SparseArray<Any>) {
        if (settings.has(LOGIC)) {
            val logic = settings.getJSONArray(LOGIC)
            // Positions 0–7 are base entries; a shorter array loads only the entries it has.
            for (i in 0 until min(8, logic.length())) {
                val singleLogic = logic.getJSONObject(i)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_OPERATION + i * 7, OPERATION)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_EVENT + i * 7, EVENT)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_CONDITION + i * 7, CONDITION)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_EVENT_MASK_1 + i * 7, MASK1)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_EVENT_MASK_2 + i * 7, MASK2)
                // Masks 3 and 4 step by 2, so entry 5 writes LOGIC_EVENT_MASK_3 + 10, as putLogic
                // reads it.
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_EVENT_MASK_3 + i * 2, MASK3)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_EVENT_MASK_4 + i * 2, MASK4)
                // delays
                val delay = singleLogic.optJSONObject(DELAY)
                if (delay != null) {
                    // Delays are read as Float, and only when the delay object exists.
                    loadExistFloatTo(delay, data, Constants.RegSettings.LOGIC_DELAY_ON + i * 7, "on")
                    loadExistFloatTo(delay, data, Constants.RegSettings.LOGIC_DELAY_OFF + i * 7, "off")
                }
            }
        }
        // Re-reads the same array for positions 8–15; an array with 8 or fewer entries skips this
        // loop entirely.
        if (settings.has(LOGIC)) {
            val logic = settings.getJSONArray(LOGIC)
            for (i in 8 until min(16, logic.length())) {
                val singleLogic = logic.getJSONObject(i)
                // Extended entries follow the first 8 in the array
                val offset = (i - 8) * 9
                // For example, position 10 gives offset 18, the same address putLogic used for
                // extended entry 2.
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_OPERATION_EX + offset, OPERATION)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_EVENT_EX + offset, EVENT)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_CONDITION_EX + offset, CONDITION)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_EVENT_MASK_EX_1 + offset, MASK1)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_EVENT_MASK_EX_2 + offset, MASK2)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_EVENT_MASK_EX_3 + offset, MASK3)
                loadExistIntTo(singleLogic, data, Constants.RegSettings.LOGIC_EVENT_MASK_EX_4 + offset, MASK4)
                // delays
                val delay = singleLogic.optJSONObject(DELAY)
                if (delay != null) {
                    loadExistFloatTo(delay, data, Constants.RegSettings.LOGIC_DELAY_ON_EX + offset, "on")
                    loadExistFloatTo(delay, data, Constants.RegSettings.LOGIC_DELAY_OFF_EX + offset, "off")
                }
            }
        }
    }

    /**
     * Load event settings
     */
    private fun loadEventSettings(settings: JSONObject, data: SparseArray<Any>) {
        // Without an event section, nothing here is loaded; the other sections are unaffected.
        if (!settings.has(EVENT)) return
        val event = settings.getJSONObject(EVENT)
        // Each of the seven mask groups is optional; a missing or non-object group skips its four
        // registers.
        val local = event.optJSONObject("local")
        local?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_LOCAL_1, MASK1) }
        local?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_LOCAL_2, MASK2) }
        local?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_LOCAL_3, MASK3) }
        local?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_LOCAL_4, MASK4) }

        val fault = event.optJSONObject(FAULT)
        fault?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FAULT_1, MASK1) }
        fault?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FAULT_2, MASK2) }
        fault?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FAULT_3, MASK3) }
        fault?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FAULT_4, MASK4) }

        val off = event.optJSONObject(OFF)
        off?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_AUTOFF_1, MASK1) }
        off?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_AUTOFF_2, MASK2) }
        off?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_AUTOFF_3, MASK3) }
        off?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_AUTOFF_4, MASK4) }

        val power = event.optJSONObject(POWER)
        power?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_POWER_1, MASK1) }
        power?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_POWER_2, MASK2) }
        power?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_POWER_3, MASK3) }
        power?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_POWER_4, MASK4) }

        val work = event.optJSONObject(WORK)
        work?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_WORK_1, MASK1) }
        work?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_WORK_2, MASK2) }
        work?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_WORK_3, MASK3) }
        work?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_WORK_4, MASK4) }

        val fire2 = event.optJSONObject(FIRE2)
        fire2?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FIRE2_MASK_1, MASK1) }
        fire2?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FIRE2_MASK_2, MASK2) }
        fire2?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FIRE2_MASK_3, MASK3) }
        fire2?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FIRE2_MASK_4, MASK4) }

        val fix = event.optJSONObject(FIX)
        fix?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FIX_1, MASK1) }
        fix?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FIX_2, MASK2) }
        fix?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FIX_3, MASK3) }
        fix?.let { loadExistIntTo(it, data, Constants.RegSettings.EVENT_FIX_4, MASK4) }

        // optJSONArray returns null for a missing or non-array value, which skips both name loops.
        val events: JSONArray? = event.optJSONArray(EVENT)
        events?.let {
            // Positions 0–63 map to EVENT_NAME_PART_1/2 at stride 2, with the same 8-character
            // split as valve names.
            for (i in 0 until min(64, it.length())) {
                val single = it.getJSONObject(i)
                val fullName = single.optString(NAME, null)
                if (fullName != null) {
                    if (fullName.length > 8) {
                        data.put(Constants.RegSettings.EVENT_NAME_PART_1 + i * 2, fullName.substring(0..7))
                        data.put(Constants.RegSettings.EVENT_NAME_PART_2 + i * 2, fullName.substring(8))
                    } else {
                        data.put(Constants.RegSettings.EVENT_NAME_PART_1 + i * 2, fullName)
                        data.put(Constants.RegSettings.EVENT_NAME_PART_2 + i * 2, "")
                    }
                }
            }
        }
        events?.let {
            // Positions 64–127 map to X_EVENT_NAME_PART_1/2 through (i - 64) * 2; for example,
            // position 70 writes X_EVENT_NAME_PART_1 + 12.
            for (i in 64 until min(128, it.length())) {
                val single = it.getJSONObject(i)
                val fullName = single.optString(NAME, null)
                if (fullName != null) {
                    if (fullName.length > 8) {
                        data.put(Constants.RegSettings.X_EVENT_NAME_PART_1 + (i - 64) * 2, fullName.substring(0..7))
                        data.put(Constants.RegSettings.X_EVENT_NAME_PART_2 + (i - 64) * 2, fullName.substring(8))
                    } else {
                        data.put(Constants.RegSettings.X_EVENT_NAME_PART_1 + (i - 64) * 2, fullName)
                        data.put(Constants.RegSettings.X_EVENT_NAME_PART_2 + (i - 64) * 2, "")
                    }
                }
            }
        }
    }

    /**
     * Apply settings to selected AFCs
     */
    fun applySettings(vararg selectedAfc: Int): Single<Boolean> = Single.fromCallable {
        // Wait for file load
        var count = 0
        // Polls registers up to 11 times with a 1-second sleep between reads, about 11 seconds in
        // all. This gives a loadSettings that is still running time to publish, and it blocks the
        // newThread worker meanwhile.
        var data: SparseArray<Any>? = registers
        while (count < 11) {
            if (data != null) break

            Thread.sleep(1000)

            data = registers
            count++
        }
        // If nothing was published after the wait, the result is false and no write is attempted.
        data ?: return@fromCallable false

        var appliedCount = 0
        // One write per register per device; for example, 40 registers for 3 devices gives 120.
        val totalCount = data.size() * selectedAfc.size

        // Failed writes do not advance appliedCount. Each success posts an integer percentage to
        // AfcEventBus; for example, 45 of 120 reports 100 * 45 / 120 = 37.
        val writeListener = Interfaces.IWriteListener { _, address, result ->
            if (!result) return@IWriteListener
            // Every address passed in from the loop below comes from data.keyAt, so this check
            // holds for every call made here.
            if (data.indexOfKey(address) >= 0) {
                AfcEventBus.updateProgress(100 * ++appliedCount / totalCount)
            }
        }

        // The writes run on another new thread, and the outer Single emits true as soon as this is
        // subscribed. true therefore means the writes have started, and the progress events are
        // what track completion. The 1-second delay only postpones the completion signal.
        Completable.fromCallable {
            // Devices are handled one after another, each receiving every register in ascending
            // key order of the SparseArray.
            selectedAfc.forEach { afc ->
                (0 until data.size()).forEach { index ->
                    val result = runBlocking {
                        // AlarmSystem splits the complex id into stick and device parts.
                        // runBlocking waits for each write before the next one starts. If there is
                        // no socket for the stick, the safe call yields null and the write counts
                        // as failed.
                        alarmSystem.getCanEthWebSocket(AlarmSystem.stickFromComplexId(afc))
                            ?.write(AlarmSystem.afcFromComplexId(afc), data.keyAt(index), data.valueAt(index))
                    }
                    // onWrite is called synchronously on this thread. A failed write never
                    // advances appliedCount, so the wait after the loops keeps sleeping until the
                    // timeout of 15 minutes per device (30 for two) ends it with an error, which
                    // is printed.
                    writeListener.onWrite(AlarmSystem.afcFromComplexId(afc), data.keyAt(index), result != null)
                }
            }
            // Wait for full write
            while (appliedCount < totalCount) Thread.sleep(250)
        }
            .delay(1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .timeout(15 * selectedAfc.size.toLong(), TimeUnit.MINUTES)
            .subscribe({}, Throwable::printStackTrace)

        // Returned without waiting for the background writes.
        return@fromCallable true
    }.subscribeOn(Schedulers.newThread())
}

// Negative values (including the -10000 fallback) mean the setting is absent
private fun loadExistFloatTo(
    json: JSONObject,
    values: SparseArray<Any>,
    register: Int,
    name: String
) {
    val value = json.optDouble(name, -10000.0)
    if (value < 0) return
    // Zero is stored, since only values below zero are dropped; for example, 12.5 is kept as
    // 12.5f.
    values.put(register, value.toFloat())
}

private fun loadExistIntTo(
    json: JSONObject,
    values: SparseArray<Any>,
    register: Int,
    name: String
) {
    // Follows the same rule as the float version. A missing, non-numeric or negative value leaves
    // the register unset, so "mode": 0 is stored but "mode": -1 is not.
    val value = json.optInt(name, -10000)
    if (value < 0) return
    values.put(register, value)
}

private fun loadExistBooleanTo(
    json: JSONObject,
    values: SparseArray<Any>,
    register: Int,
    name: String
) {
    // getBoolean throws for a missing key or a non-boolean value; the empty catch turns that into
    // leaving the register unset.
    try {
        values.put(register, json.getBoolean(name))
    } catch (ignored: Exception) {
    }
}

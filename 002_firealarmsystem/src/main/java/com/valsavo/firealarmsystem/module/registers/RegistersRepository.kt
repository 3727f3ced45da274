/*
 * Reads register numbers from the bundled ppk_regs.json asset, whose top-level "CFG", "INF" and
 * "CTL" objects hold nested objects and arrays with numeric leaves. Public suspend functions pick
 * whole sections or named keys inside CFG and flatten them recursively into lists of 16-bit
 * register numbers. Nothing is cached: each section lookup reopens and reparses the asset.
 */
package com.valsavo.firealarmsystem.module.registers

import android.content.res.Resources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class RegistersRepository(private val resources: Resources) {

    /**
     * A getter, not a stored value, so every read opens and parses the whole asset again.
     */
    private val cfgJson: JSONObject
        get() = resources.assets.open("ppk_regs.json").use {
            JSONObject(it.bufferedReader().readText())
        }.get("CFG") as JSONObject

    private val infJson: JSONObject
        get() = resources.assets.open("ppk_regs.json").use {
            JSONObject(it.bufferedReader().readText())
        }.get("INF") as JSONObject

    private val ctlJson: JSONObject
        get() = resources.assets.open("ppk_regs.json").use {
            JSONObject(it.bufferedReader().readText())
        }.get("CTL") as JSONObject

    // Registers from 0 up to the highest known one that are not listed in the map
    suspend fun getOperativeRegisters(): List<Int> = withContext(Dispatchers.IO) {
        val readRegisters = getAllRegisters()
        // Example: registers [0, 2, 5] give max 5 and result [1, 3, 4]; no registers at all gives
        // an empty list.
        readRegisters.maxOrNull()?.let { max ->
            (0..max).toList().minus(readRegisters)
        } ?: emptyList()
    }

    suspend fun getAllRegisters(): List<Int> = withContext(Dispatchers.IO) {
        // The result lists INF, then CFG, then CTL registers, and duplicates across sections are
        // kept.
        flattenRegisters(infJson) + flattenRegisters(cfgJson) + flattenRegisters(ctlJson)
    }

    suspend fun getRfRegisters(): List<Int> = withContext(Dispatchers.IO) {
        getSectionRegisters("rf")
    }

    /**
     * Unlike getRfRegisters, this does not switch to Dispatchers.IO, so parsing runs on the
     * caller's dispatcher.
     */
    suspend fun getEventsRegisters(): List<Int> = coroutineScope {
        val sections = listOf("eventIn", "eventOut", "eventLogic", "evtList")
        getSectionRegisters(*sections.toTypedArray())
    }

    suspend fun getOtherRegisters(): List<Int> = coroutineScope {
        val sections = listOf("Rin", "valves", "soue", "backup", "fireIn", "algo", "status", "can")
        getSectionRegisters(*sections.toTypedArray())
    }

    private suspend fun getSectionRegisters(vararg section: String): List<Int> = coroutineScope {
        section
            .map { key ->
                async {
                    // Each key reparses the asset, and the array branch parses it once more. A
                    // missing key throws JSONException, and a value that is neither an object nor
                    // an array fails the cast.
                    cfgJson[key].let {
                        if (it is JSONObject)
                            flattenRegisters(it)
                        else
                            flattenRegisters(cfgJson[key] as JSONArray)
                    }
                }
            }.awaitAll().flatten()
    }

    private fun flattenRegisters(json: JSONObject): List<Int> {
        val result = mutableListOf<Int>()
        val iterator = json.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // Only leaf values become registers; keys are ignored.
            when (val value = json[key]) {
                is JSONArray -> result += flattenRegisters(value)
                is JSONObject -> result += flattenRegisters(value)
                else -> result += getRegister(value)
            }
        }
        return result.toList()
    }

    /**
     * Keeps the low 16 bits: 0x12345 becomes 0x2345 and -1 becomes 65535. Strings, doubles,
     * booleans or JSONObject.NULL throw IllegalStateException.
     */
    private fun getRegister(value: Any) =
        when (value) {
            is Int -> value and 0xFFFF
            is Long -> (value and 0xFFFF).toInt()
            else -> error("Wrong value $value")
        }

    /**
     * Same walk as the object version, in index order.
     */
    private fun flattenRegisters(json: JSONArray): List<Int> {
        val result = mutableListOf<Int>()
        for (i in 0 until json.length()) {
            when (val value = json[i]) {
                is JSONArray -> result += flattenRegisters(value)
                is JSONObject -> result += flattenRegisters(value)
                else -> result += getRegister(value)
            }
        }
        return result.toList()
    }
}

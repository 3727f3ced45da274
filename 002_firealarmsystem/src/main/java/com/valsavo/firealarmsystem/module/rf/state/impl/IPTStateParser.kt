/*
 * Builds labeled temperature readings for one RF device slot by reading registers over the
 * CAN-Ethernet websocket. It loads the config for canEthId and takes the device at slot. Four
 * concurrent reads then start inside coroutineScope. Their results are awaited in a fixed order,
 * and each non-null value is wrapped in an RfState with a label and unit.
 */
package com.valsavo.firealarmsystem.module.rf.state.impl

import com.valsavo.firealarmsystem.module.rf.state.RfState
import com.valsavo.firealarmsystem.module.rf.state.RfStateParser
import com.valsavo.firealarmsystem.ws.AlarmSystem
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Returns at most four entries, always in the order current, growth speed, outdoor, indoor; a
 * reading that is absent or neither an Int nor a Double is left out rather than failing the whole list.
 */
class IPTStateParser(private val alarmSystem: AlarmSystem) : RfStateParser {
  override suspend fun getRfState(canEthId: Int, can: Int, slot: Int): List<RfState> {
    return coroutineScope {
      // A missing config returns an empty list before any register is read.
      val config = alarmSystem.getConfig(canEthId) ?: return@coroutineScope emptyList()
      val register = config.inf.rf.dev[slot]
      // Without xstatus, even the main temperature from register.value is never read.
      val xstatus = register.xstatus ?: return@coroutineScope emptyList()

      // Readings are kept when they come back as Int; Double readings are converted to Int
      val temperature = async {
        val temperatureRegister = register.value ?: return@async null
        // A null websocket makes value null, so this reading is dropped.
        val value = alarmSystem.getCanEthWebSocket(canEthId)
            ?.read(can, temperatureRegister.register)
        // toInt truncates toward zero, so 21.7 becomes 21 and -3.9 becomes -3.
        if (value is Double) value.toInt() else value as? Int
      }

      val temperatureGrowSpeed = async {
        // A null entry at this xstatus index skips only this reading.
        val temperatureGrowSpeedRegister = xstatus[0] ?: return@async null
        val value = alarmSystem.getCanEthWebSocket(canEthId)
            ?.read(can, temperatureGrowSpeedRegister.register)
        if (value is Double) value.toInt() else value as? Int
      }

      val outTemperature = async {
        val outTemperatureRegister = xstatus[1] ?: return@async null
        val value = alarmSystem.getCanEthWebSocket(canEthId)
            ?.read(can, outTemperatureRegister.register)
        if (value is Double) value.toInt() else value as? Int
      }

      val inTemperature = async {
        val inTemperatureRegister = xstatus[2] ?: return@async null
        val value = alarmSystem.getCanEthWebSocket(canEthId)
            ?.read(can, inTemperatureRegister.register)
        if (value is Double) value.toInt() else value as? Int
      }

      // All four reads already run in parallel before the first await. If any read throws,
      // coroutineScope cancels the others and rethrows.
      listOfNotNull(
        temperature.await()?.let { temperature ->
          RfState("Текущая температура", "$temperature \u00b0\u0421")
        },
        temperatureGrowSpeed.await()?.let { temperatureGrowSpeed ->
          RfState("Скорость нарастания температуры", "$temperatureGrowSpeed \u00b0\u0421/мин")
        },
        outTemperature.await()?.let { outTemperature ->
          RfState("Показание наружнего датчика", "$outTemperature \u00b0\u0421")
        },
        inTemperature.await()?.let { inTemperature ->
          RfState("Показание внутреннего датчика", "$inTemperature \u00b0\u0421")
        },
      )
    }
  }
}

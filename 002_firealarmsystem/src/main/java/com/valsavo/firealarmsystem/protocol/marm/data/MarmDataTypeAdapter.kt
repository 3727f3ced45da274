/*
 * Builds a marm Payload from its JSON object by reading the method string first and then
 * deserializing the data field as the response class tied to that method. A missing method or data
 * key fails with IllegalStateException from error(). A method outside the four known ones throws
 * UnsupportedMarmDataException. Gson uses this adapter only once it is registered for
 * Marm.Message.Payload.
 */
package com.valsavo.firealarmsystem.protocol.marm.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valsavo.firealarmsystem.protocol.marm.Marm
import com.valsavo.firealarmsystem.protocol.marm.data.response.DigestData
import com.valsavo.firealarmsystem.protocol.marm.data.response.EventNamesData
import com.valsavo.firealarmsystem.protocol.marm.data.response.RfDev
import com.valsavo.firealarmsystem.protocol.marm.data.response.ValveNamesData
import java.lang.reflect.Type

class MarmDataTypeAdapter : JsonDeserializer<Marm.Message.Payload> {
  companion object {
    private const val METHOD = "method"
    private const val DATA = "data"
  }

  override fun deserialize(
      json: JsonElement,
      typeOfT: Type,
      context: JsonDeserializationContext,
  ): Marm.Message.Payload {
    val method: String = json.asJsonObject?.get(METHOD)?.asString ?: error("No method in marm message")
    val data = json.asJsonObject?.get(DATA) ?: error("No data in marm message")
    // Method names match exactly, so "rf_dev" gives RfDev, while "RF_DEV" falls to else.
    val deserializeData: Marm.Message.Payload.Data? = when (method) {
      Marm.Method.DIGEST -> context.deserialize(data, DigestData::class.java)
      Marm.Method.RF_DEV -> context.deserialize(data, RfDev::class.java)
      Marm.Method.EVENT_NAMES -> context.deserialize(data, EventNamesData::class.java)
      Marm.Method.VALVE_NAMES -> context.deserialize(data, ValveNamesData::class.java)
      else -> throw UnsupportedMarmDataException()
    }

    // A JSON null data value passes the earlier check, but Gson returns null for it, so this
    // throws.
    return Marm.Message.Payload(method, deserializeData!!)
  }

  class UnsupportedMarmDataException : Exception()
}

/*
 * Defines the marm method names and the JSON envelope, whose payload pairs a method string with
 * data typed by that method.
 */
package com.valsavo.firealarmsystem.protocol.marm

import com.google.gson.annotations.SerializedName

object Marm {
  object Method {
    const val DIGEST = "digest"
    const val RF_DEV = "rf_dev"
    const val EVENT_NAMES = "event_names"
    const val VALVE_NAMES = "valve_names"
  }

  data class Message(
      @SerializedName("marm")
      val marm: Payload,
  ) {
    data class Payload(
        @SerializedName("method")
        val method: String,
        @SerializedName("data")
        val data: Data,
    ) {
      /**
       * Marker that every response class the adapter can return implements.
       */
      interface Data
    }
  }
}

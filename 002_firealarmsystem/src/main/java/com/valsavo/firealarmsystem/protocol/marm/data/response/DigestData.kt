/*
 * Models a digest response carrying one device's state. SerializedName maps each snake_case JSON
 * key to a Kotlin property. Gson fills fields by reflection, so a key missing from the JSON leaves
 * its non-null property null despite the declared type.
 */
package com.valsavo.firealarmsystem.protocol.marm.data.response

import com.google.gson.annotations.SerializedName
import com.valsavo.firealarmsystem.protocol.marm.Marm

data class DigestData(
    @SerializedName("device")
    val device: Device,
) : Marm.Message.Payload.Data {
  /**
   * serial is a Long, so values beyond the Int range still decode, while the Int fields reject
   * such numbers with an exception.
   */
  data class Device(
      @SerializedName("automation")
      val automation: Int,
      @SerializedName("can_id")
      val canId: Int,
      @SerializedName("config_hash")
      val configHash: List<Int>,
      @SerializedName("event_states")
      val eventStates: List<Boolean>,
      @SerializedName("events")
      val events: List<Int>,
      @SerializedName("fault")
      val fault: Boolean,
      @SerializedName("fire_states")
      val fireStates: List<Boolean>,
      @SerializedName("inputs")
      val inputs: List<Int>,
      @SerializedName("name")
      val name: String,
      @SerializedName("outputs")
      val outputs: List<Int>,
      @SerializedName("power_220")
      val power220: Boolean,
      @SerializedName("rf_state")
      val rfState: Int,
      @SerializedName("serial")
      val serial: Long,
      @SerializedName("stats")
      val stats: List<Int>,
      @SerializedName("valves")
      val valves: List<Int>,
      @SerializedName("zone_states")
      val zoneStates: List<Boolean>,
  )
}

/*
 * Holds a Marm payload that pairs a CAN id with one device record. Gson's SerializedName keys tie
 * each Kotlin property to its snake_case JSON field, and the nested Device object is read from the
 * "device" key.
 */
package com.valsavo.firealarmsystem.protocol.marm.data.response

import com.google.gson.annotations.SerializedName
import com.valsavo.firealarmsystem.protocol.marm.Marm

/**
 * Implements Marm.Message.Payload.Data, so an instance can be carried as the data part of a Marm
 * message payload.
 */
data class RfDev(
    @SerializedName("can_id")
    val canId: Int,
    @SerializedName("device")
    val device: Device
) : Marm.Message.Payload.Data {
    /**
     * The serial is a Long, so serial numbers beyond the Int range still fit. The signal_quality
     * field is read as a JSON array of integers.
     */
    data class Device(
        @SerializedName("disabled")
        val disabled: Boolean,
        @SerializedName("fault")
        val fault: Int,
        @SerializedName("fw_ver")
        val fwVer: String,
        @SerializedName("group")
        val group: Int,
        @SerializedName("hub")
        val hub: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("number")
        val number: Int,
        @SerializedName("serial")
        val serial: Long,
        @SerializedName("signal_quality")
        val signalQuality: List<Int>,
        @SerializedName("status")
        val status: Int,
        @SerializedName("type")
        val type: Int,
        @SerializedName("v_backup")
        val vBackup: Double,
        @SerializedName("v_main")
        val vMain: Double
    )
}

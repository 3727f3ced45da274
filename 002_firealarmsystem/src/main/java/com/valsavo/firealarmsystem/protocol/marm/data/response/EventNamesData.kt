/*
 * Carries one part of an event-names response: a list of names tagged with can_id and a part
 * number.
 */
package com.valsavo.firealarmsystem.protocol.marm.data.response

import com.google.gson.annotations.SerializedName
import com.valsavo.firealarmsystem.protocol.marm.Marm

data class EventNamesData(
    @SerializedName("can_id")
    val canId: Int,
    @SerializedName("names")
    val names: List<String>,
    @SerializedName("part")
    val part: Int,
) : Marm.Message.Payload.Data

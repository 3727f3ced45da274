/*
 * Holds a Marm payload that lists the names for one CAN id, mapped by Gson from the "can_id" and
 * "names" JSON keys.
 */
package com.valsavo.firealarmsystem.protocol.marm.data.response

import com.google.gson.annotations.SerializedName
import com.valsavo.firealarmsystem.protocol.marm.Marm

class ValveNamesData(
    @SerializedName("can_id")
    val canId: Int,
    @SerializedName("names")
    val names: List<String>
) : Marm.Message.Payload.Data

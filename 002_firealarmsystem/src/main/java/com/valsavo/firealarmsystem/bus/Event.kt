/*
 * Bus message: a type key, two Int parameters defaulting to 0, and an optional payload.
 */
package com.valsavo.firealarmsystem.bus

data class Event(
    var type: String,
    var param: Int = 0,
    var param2: Int = 0,
    val data: Any? = null,
)

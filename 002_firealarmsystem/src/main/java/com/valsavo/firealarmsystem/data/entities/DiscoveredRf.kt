/*
 * Immutable value of three integers; data class gives value-based equality.
 */
package com.valsavo.firealarmsystem.data.entities

data class DiscoveredRf(val id: Int, val type: Int, val time: Int)

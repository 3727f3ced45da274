/*
 * Holds one displayable RF state entry as a title paired with its text value.
 */
package com.valsavo.firealarmsystem.module.rf.state

data class RfState(
    val title: String,
    val value: String
)

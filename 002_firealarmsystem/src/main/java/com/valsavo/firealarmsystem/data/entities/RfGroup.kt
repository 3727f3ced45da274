/*
 * Names a slot with two text parts, which getName joins with no separator.
 */
package com.valsavo.firealarmsystem.data.entities

data class RfGroup(val slot:Int, val name1: String, val name2: String){
    fun getName() = name1 + name2
}

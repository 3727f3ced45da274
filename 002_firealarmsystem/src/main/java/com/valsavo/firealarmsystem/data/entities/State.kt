/*
 * Lists four display states; getColor in StateKt maps each one to a color.
 */
package com.valsavo.firealarmsystem.data.entities

enum class State {
    On,
    Off,
    Fire,
    Fault
}

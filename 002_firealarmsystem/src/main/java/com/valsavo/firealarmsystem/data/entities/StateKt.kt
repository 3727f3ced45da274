/*
 * Maps each State to a color from the app's resources; the JvmName lets Java callers reach
 * getColor as a static method of StateKt.
 */
@file:JvmName("StateKt")

package com.valsavo.firealarmsystem.data.entities

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.valsavo.firealarmsystem.R

@ColorInt
fun getColor(context: Context, state: State): Int {
    // As an expression over an enum, this when must cover every constant, so a new State will not
    // compile until it gets a color.
    return when (state) {
        State.On -> ContextCompat.getColor(context, R.color.state_ok)
        State.Off -> ContextCompat.getColor(context, R.color.state_neutral)
        State.Fire -> ContextCompat.getColor(context, R.color.state_alarm_1)
        State.Fault -> ContextCompat.getColor(context, R.color.state_fault)
    }
}

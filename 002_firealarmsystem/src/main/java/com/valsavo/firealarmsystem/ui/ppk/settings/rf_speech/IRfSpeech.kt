/*
 * Declares the calls a presenter uses to show each of the four RF speech switch states.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf_speech

import com.valsavo.firealarmsystem.ui.IView

interface IRfSpeech : IView {
    fun showSpeechF1O(enabled: Boolean)
    fun showSpeechF2O(enabled: Boolean)
    fun showSpeechF1E(enabled: Boolean)
    fun showSpeechF2E(enabled: Boolean)
}

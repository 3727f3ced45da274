/*
 * The lambda given at construction receives each new progress value. The touch start and stop
 * callbacks are left empty, so a drag reports every intermediate value rather than only the final
 * one.
 */
package com.valsavo.firealarmsystem

import android.widget.SeekBar

/**
 * Hands on the progress of a seek bar when the user moves it; changes made by code are ignored.
 */
class UserSeekListener(private val onProgress: (Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) onProgress(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}

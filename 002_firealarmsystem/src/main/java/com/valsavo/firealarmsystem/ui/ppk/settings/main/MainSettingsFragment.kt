/*
 * Shows a device's date, time and fire-1 auto-off delay, and passes the user's clicks to
 * MainSettingsPresenter. The presenter is bound once the binding is inflated, then pushes values
 * through showTime and showAutoOffTime. Date and time clicks go to the presenter. Clicking the
 * delay opens an integer dialog whose result goes back to the presenter.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.MainSettingsBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter
import com.valsavo.firealarmsystem.ui.intDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MainSettingsFragment : BaseFragmentWithBasePresenter<MainSettingsPresenter>(), IMainSettingsView {
    override fun presenterClass() = MainSettingsPresenter::class.java
    /**
     * Both formatters use UTC, so the seconds count is shown as-is, with no local zone offset
     * added.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private var _binding: MainSettingsBinding? = null
    private val binding get() = _binding!!
    override fun showTime(sec: Int) {
        // Multiplying by 1000L makes the product a Long, so large second counts do not overflow
        // Int; for example, 86400 shows as 02.01.1970 and 00:00:00.
        val date = Date(sec * 1000L)
        binding.tvDate.text = dateFormat.format(date)
        binding.tvTime.text = timeFormat.format(date)
    }
    override fun showAutoOffTime(sec: Int) {
        binding.tvOffFire1Time.text = getString(R.string.sec_format, sec)
        // The listener is set again on each update, so the dialog always opens with the latest
        // value. The dialog also gets the bounds 10 and 300.
        binding.tvOffFire1Time.setOnClickListener {
            intDialog(getString(R.string.off_fire1_time), 10, 300, sec) {
                presenter.setTime(it)
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MainSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes after inflation because the presenter's show calls read binding, which
        // throws while _binding is null.
        presenter.bind(this)
        binding.tvDate.setOnClickListener {
            presenter.onDateClick()
        }
        binding.tvTime.setOnClickListener {
            presenter.onTimeClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbind()
    }
}

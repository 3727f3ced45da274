/*
 * Fragment for the radio settings, driven by RfPresenter. Most show methods set a label and
 * replace its click listener with an int or list dialog. The listener captures the shown value as
 * the dialog's starting point and sends the result to a presenter setter. The device mask works
 * differently: its click listener is set once and asks the presenter for the mask. The presenter
 * then supplies names and flags through showMaskDialog, and showLoadRf toggles a progress
 * indicator meanwhile.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bitCount
import com.valsavo.firealarmsystem.databinding.RfSettingsBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter
import com.valsavo.firealarmsystem.ui.intDialog
import com.valsavo.firealarmsystem.ui.listDialog
import java.util.Locale

class RfFragment : BaseFragmentWithBasePresenter<RfPresenter>(), IRfView {
    private var _binding: RfSettingsBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    override fun showTimeout(time: Int) {
        binding.tvTimeout.text = getString(R.string.sec_format, time)
        binding.tvTimeout.setOnClickListener {
            // The timeout is edited in seconds and limited to 10 through 9999, starting from the
            // value just shown.
            intDialog(getString(R.string.rf_timeout), 10, 9999, time) {
                presenter.setTimeout(it)
            }
        }
    }

    override fun showNumber(n: Int) {
        binding.tvNumber.text = n.toString()
        binding.tvNumber.setOnClickListener{
            // Offers five fixed entries from string resources, and the picked item is passed to
            // presenter.setChannel.
            listDialog(getString(R.string.rf_channel), intArrayOf(R.string.n0, R.string.n1, R.string.n2, R.string.n3, R.string.n4)) {
                presenter.setChannel(it)
            }
        }
    }

    override fun showEvent(event: RfEventUi) {
        binding.tvEvent.text = event.name
        binding.tvEvent.setOnClickListener {
            // The label shows the event name, but the dialog edits its number, limited to 0
            // through 255.
            intDialog(getString(R.string.event_number), 0, 255, event.number) {
                presenter.setCtrlEvent(it)
            }
        }
    }

    override fun showMax(n: Int) {
        binding.tvMaxNoConnected.text = n.toString()
        binding.tvMaxNoConnected.setOnClickListener {
            // Limited to 0 through 64 and prefilled with the current count.
            intDialog(getString(R.string.rf_max_disconnected), 0, 64, n) {
                presenter.setMaxCtrl(it)
            }
        }
    }

    override fun showControlMask(mask: Long) {
        // A zero mask shows the nothing-selected text lowercased in the default locale. Otherwise
        // the label shows the count of set bits, so a mask of 0b1011 reads as 3 selected.
        binding.tvRfNoConnected.text =
            if (mask == 0L) getString(R.string.nothing_selected).lowercase(Locale.getDefault())
            else getString(R.string.selected_fmt, mask.bitCount())
    }

    override fun showLoadRf(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        binding.maskProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showMaskDialog(names: Array<String>,
        selected: BooleanArray,
        listener: DialogInterface.OnMultiChoiceClickListener
    ) {
        // Uses the app's DefaultDialog style; selected gives the starting check states, and the
        // listener handles each change.
        AlertDialog.Builder(requireContext(), R.style.DefaultDialog)
            .setTitle(R.string.rf_control_devices)
            .setMultiChoiceItems(names, selected, listener).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RfSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.bind(this)


        // Set once here rather than in showControlMask, because the dialog's content comes from
        // the presenter on each click.
        binding.tvRfNoConnected.setOnClickListener { presenter.onMaskClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbind()
    }

    override fun presenterClass(): Class<RfPresenter> = RfPresenter::class.java
}

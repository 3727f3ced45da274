/*
 * Shows two algorithm settings: a time in seconds and a reset switch. The presenter is bound in
 * onResume and unbound in onPause, so the view is attached only while the fragment is resumed.
 * While bound, the presenter calls showTime and showReset, and user input goes back to it through
 * setTime and onResetSelect.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.algorithms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.AlgViewBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter
import com.valsavo.firealarmsystem.ui.intDialog

class AlgFragment : BaseFragmentWithBasePresenter<AlgPresenter>(), IAlgView {

  private var _binding: AlgViewBinding? = null

  /**
   * Throws if read before onCreateView has set _binding.
   */
  private val binding get() = _binding!!

  override fun presenterClass(): Class<AlgPresenter> = AlgPresenter::class.java

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = AlgViewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.switchReset.setOnClickListener { presenter.onResetSelect(binding.switchReset.isChecked) }
  }

  override fun onResume() {
    super.onResume()
    presenter.bind(this)
  }

  override fun onPause() {
    super.onPause()
    presenter.unbind()
  }

  override fun showTime(t: Int) {
    binding.tvTime.text =
      if (t == 0) {
        getString(R.string.disabled)
      } else getString(R.string.sec_format, t)
    // The listener is replaced on each showTime call, so the dialog opens at the latest value and
    // accepts 0 to 9999.
    binding.tvTime.setOnClickListener {
      intDialog(
        getString(R.string.time_smoke_keep_fire1), 0, 9999, t
      ) {
        presenter.setTime(it)
      }
    }
  }

  override fun showReset(enable: Boolean) {
    binding.switchReset.isChecked = enable
  }
}

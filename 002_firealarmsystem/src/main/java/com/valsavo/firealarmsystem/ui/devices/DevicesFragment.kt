/*
 * Shows an editable list of sticks and can swap that list for a fragment placed in the fragments
 * container, while a DevicesPresenter drives the screen through the DevicesView callbacks. The
 * binding is created in onCreateView, the adapter is built in onViewCreated before presenter.bind,
 * and presenter.unbind runs in onDestroyView. Adapter listener callbacks forward edits, deletes
 * and clicks to the presenter and switch the add, load and upload buttons back on. showSticks
 * removes the fragment tagged "f" and restores the list, and showFragment hides every list control
 * and shows the container and the back button.
 */
package com.valsavo.firealarmsystem.ui.devices

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration

import com.google.android.material.snackbar.Snackbar
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.StickWithStatus
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.databinding.FragmentDevicesBinding
import com.valsavo.firealarmsystem.repositories.AlertRepository
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class DevicesFragment : BaseFragmentWithBasePresenter<DevicesPresenter>(), DevicesView {

    /**
     * Set in onCreateView; the binding getter below reads it and throws a NullPointerException
     * whenever it is null.
     */
    private var _binding: FragmentDevicesBinding? = null
    /**
     * Bound to the main looper, so the work showSticks posts runs on the main thread whatever
     * thread the presenter calls it from.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; calling lock or showSticks before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stickAdapter: StickAdapter

    override fun presenterClass(): Class<DevicesPresenter> = DevicesPresenter::class.java

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDevicesBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        binding.ivBack.setOnClickListener { presenter.onBackPressed() }
        // The add button goes straight to the adapter, not the presenter; this lambda reads
        // stickAdapter only on click, after it has been assigned further down.
        binding.fabAdd.setOnClickListener { stickAdapter.addItem() }
        binding.loadSticks.setOnClickListener { presenter.loadSticks() }
        binding.uploadSticks.setOnClickListener { presenter.uploadSticks() }
        binding.sortDevices.setOnClickListener { openPopup(it) }

        // Waits 10 seconds, then collects active alerts only while the fragment is at least
        // STARTED, restarting the collection each time it returns there; each emission is only
        // logged by size.
        lifecycleScope.launch {
            delay(10000)
            Timber.d("pojo ")
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AlertRepository.getFlowActiveAlertPOJOs().collect {
                    Timber.d("pojo size ${it.size}")
                }
            }
        }

        // Every change filters the adapter with the whole current search text, not just the
        // changed part.
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                stickAdapter.search(binding.search.text.toString())
            }

        })

        // Built before presenter.bind so that presenter callbacks such as lock and showSticks find
        // the adapter ready.
        stickAdapter =
            StickAdapter(object : StickAdapter.StickChangeListener {
                // A finished edit restores the three action buttons, hides the keyboard and passes
                // the values to the presenter; the id is nullable, the same null id that
                // onStartEdit treats specially.
                override fun onChange(id: Int?, ip: String, postAddress: String, buildAddress: String) {
                    binding.fabAdd.visibility = View.VISIBLE
                    binding.loadSticks.visibility = View.VISIBLE
                    binding.uploadSticks.visibility = View.VISIBLE
                    hideKeyboard()
                    presenter.changeStick(id, ip, postAddress, buildAddress)
                }

                override fun onDelete(stick: Stick) {
                    presenter.deleteStick(stick)
                }

                override fun onStartEdit(stick: Stick) {
                    // A stick with no id is scrolled into view at the last adapter position;
                    // sticks that have an id leave the scroll unchanged.
                    if (stick.id == null) binding.list.smoothScrollToPosition(stickAdapter.itemCount - 1)
                }

                override fun onCancelEdit(stick: Stick) {
                    binding.fabAdd.visibility = View.VISIBLE
                    binding.loadSticks.visibility = View.VISIBLE
                    binding.uploadSticks.visibility = View.VISIBLE
                    hideKeyboard()
                }

                override fun onShowAlert(res: Int) {
                    // The view is gone once the fragment's view is destroyed, and then the alert
                    // is dropped instead of being shown.
                    val view = view ?: return
                    Snackbar.make(view, res, Snackbar.LENGTH_SHORT).show()
                }

                override fun onCLick(stick: Stick) {
                    presenter.clickStick(stick)
                }
            })
        // Binding the presenter last means the listeners and the adapter already exist when it
        // first calls back.
        super.onViewCreated(view, savedInstanceState)
        presenter.bind(this)
    }

    override fun onDestroyView() {
        // Unbinding before super stops presenter callbacks from reaching views that are about to
        // be destroyed.
        presenter.unbind()
        super.onDestroyView()
    }

    /**
     * The adapter is told the lock state in both cases; buttons reappear on unlock only if the
     * list is visible with this adapter attached, so they stay hidden while showFragment's
     * container is shown.
     */
    override fun lock(lock: Boolean) {
        stickAdapter.setLock(lock)
        if (lock) {
            binding.fabAdd.visibility = View.GONE
            binding.loadSticks.visibility = View.GONE
            binding.uploadSticks.visibility = View.GONE
            hideKeyboard()
        } else {
            if (binding.list.visibility == View.VISIBLE && binding.list.adapter == stickAdapter) {
                binding.fabAdd.visibility = View.VISIBLE
                binding.loadSticks.visibility = View.VISIBLE
                binding.uploadSticks.visibility = View.VISIBLE
            }
        }
    }

    override fun showFireStick(fire: Boolean) {
        binding.let {
            // Fire paints the name background with the alarm colour; otherwise it is cleared to
            // transparent.
            it.tvStickName.setBackgroundColor(if (fire) ContextCompat.getColor(requireContext(), R.color.state_alarm_1) else Color.TRANSPARENT)
        }
    }

    override fun showSticks(sticks: Collection<StickWithStatus>?, lock: Boolean) {

        // Posted rather than run inline, so the changes below happen later on the main thread.
        handler.post {

            removeFragments()

            // Если список не передан значит это обновление данных в прогрессе.
            if (sticks != null) binding.progress.visibility = View.GONE
            // The list is shown even when sticks is null, with empty data and the progress bar
            // still visible.
            binding.list.visibility = View.VISIBLE

            stickAdapter.setData(sticks ?: emptyList())
            binding.search.visibility = View.VISIBLE
            binding.rowStickHeader.sticksHeader.visibility = View.VISIBLE
            binding.sortDevices.visibility = View.VISIBLE
            // обновляем если необходимо адаптер у списка
            if (binding.list.adapter != stickAdapter) binding.list.adapter = stickAdapter
            binding.ivBack.visibility = View.GONE
            // The lock flag passed here decides the action buttons, regardless of earlier lock
            // calls.
            if (lock) {
                binding.fabAdd.visibility = View.GONE
                binding.loadSticks.visibility = View.GONE
                binding.uploadSticks.visibility = View.GONE
            } else {
                binding.fabAdd.visibility = View.VISIBLE
                binding.loadSticks.visibility = View.VISIBLE
                binding.uploadSticks.visibility = View.VISIBLE
            }
        }
    }

    override fun showError(@StringRes error: Int) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }

    override fun isUserVisible(): Boolean {
        return userVisibleHint
    }

    private fun hideKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.also {
            it.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    override fun showAddress(name: String?) {
        // A null name hides the label instead of showing empty text.
        if (name == null) binding.tvStickName.visibility = View.GONE else {
            binding.tvStickName.visibility = View.VISIBLE
            binding.tvStickName.text = name
        }
    }

    override fun showLocation(location: String?) {
        if (location == null) binding.tvAfcName.visibility = View.GONE else {
            binding.tvAfcName.visibility = View.VISIBLE
            // The location is formatted into the location_mask string resource.
            binding.tvAfcName.text = getString(R.string.location_mask, location)
        }
    }

    override fun showFault(@StringRes fault: Int) {
        // Any value of zero or below clears the fault text; otherwise the value is used as a
        // string resource id.
        if (fault <= 0) binding.tvFault.text = ""
        else binding.tvFault.setText(fault)
    }

    override fun showFragment(fragment: Fragment, stack: Boolean, add: Boolean) {

        // Every list control is hidden and only the back button and the container stay visible
        // until showSticks restores the list.
        binding.list.visibility = View.GONE
        binding.progress.visibility= View.GONE
        binding.rowStickHeader.sticksHeader.visibility = View.GONE
        binding.fabAdd.visibility = View.GONE
        binding.search.visibility = View.GONE
        binding.loadSticks.visibility = View.GONE
        binding.uploadSticks.visibility = View.GONE
        binding.sortDevices.visibility = View.GONE
        binding.ivBack.visibility = View.VISIBLE
        binding.fragments.visibility = View.VISIBLE

        activity?.supportFragmentManager?.beginTransaction()?.let {
            // Only the replace path tags the fragment "f", which is the tag removeFragments
            // searches for; fragments placed with add get no tag.
            if (add) it.add(R.id.fragments, fragment) else it.replace(
                R.id.fragments,
                fragment,
                "f"
            )
            // Putting the transaction on the back stack is what lets popStack undo it.
            if (stack) it.addToBackStack(null)
            it.commit()
        }

    }

    override fun popStack() {
        // Pops the activity's fragment manager back stack, the same manager that showFragment's
        // transactions use.
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun removeFragments() {
        // Looks up the "f" fragment in the activity's fragment manager and removes it if present.
        activity?.supportFragmentManager?.findFragmentByTag("f")?.let { f ->
            activity?.supportFragmentManager?.beginTransaction()?.remove(f)?.commit()
        }
        // The container is hidden even when no tagged fragment was found.
        binding.fragments.visibility = View.GONE
    }

    private fun openPopup(v: View) {
        val popup = PopupMenu(requireActivity(), v)
        popup.inflate(R.menu.devices_sort_menu)
        // Each known item marks itself checked and re-sorts the adapter, returning true; unknown
        // ids return false, so the click is left unhandled.
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.ip_asc_sort -> {
                    it.isChecked = true
                    stickAdapter.sort(StickAdapter.DevicesSortOrder.IP)
                    true
                }
                R.id.ip_dsc_sort -> {
                    it.isChecked = true
                    stickAdapter.sort(StickAdapter.DevicesSortOrder.IP_DSC)
                    true
                }
                R.id.address_asc_sort -> {
                    it.isChecked = true
                    stickAdapter.sort(StickAdapter.DevicesSortOrder.BUILD_ADDRESS)
                    true
                }
                R.id.address_dsc_sort -> {
                    it.isChecked = true
                    stickAdapter.sort(StickAdapter.DevicesSortOrder.BUILD_ADDRESS_DSC)
                    true
                }
                R.id.post_address_asc_sort -> {
                    it.isChecked = true
                    stickAdapter.sort(StickAdapter.DevicesSortOrder.POST_ADDRESS)
                    true
                }
                R.id.post_address_dsc_sort -> {
                    it.isChecked = true
                    stickAdapter.sort(StickAdapter.DevicesSortOrder.POST_ADDRESS_DSC)
                    true
                }
                else -> false
            }
        }

        popup.show()
    }
}

package com.valsavo.firealarmsystem.ui.ppk.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.os.bundleOf
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.FragmentPpkBinding
import com.valsavo.firealarmsystem.repositories.Preferences
import com.valsavo.firealarmsystem.ui.BaseFragment
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView

/**
 * Screen listing the PPK entries of one stick; the presenter drives it through PpkListView while
 * the fragment is started.
 */
class PpkListFragment : BaseFragment(), PpkListView {

    private var _binding: FragmentPpkBinding? = null
    /**
     * Valid only between onCreateView and view destruction; touching it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!

    lateinit var presenter: PpkListPresenter
    /**
     * Lazy so the arguments are read only after the fragment is attached; requires creation
     * through forStick, otherwise requireArguments throws.
     */
    private val stickId: Int by lazy { requireArguments().getInt(STICK_ID) }
    private val adapter = PPKAdapter()

    companion object {
        private const val STICK_ID = "stick_id"
        // Use this factory rather than the constructor so the stick id survives fragment
        // recreation inside the arguments bundle.
        fun forStick(stickId: Int) = PpkListFragment().apply {
            arguments = bundleOf(STICK_ID to stickId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPpkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()

        binding.ppkSort.setOnClickListener(this::openPopup)
        binding.ppkImport.setOnClickListener {
            presenter.import()
        }
        binding.ppkExport.setOnClickListener {
            presenter.export()
        }
        binding.ivBack.setOnClickListener {
            presenter.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop keeps presenter callbacks from reaching a
        // stopped fragment.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun showPPKList(newData: List<UiPpk>) {
        // A copy is submitted so later changes to the caller's list cannot alter what the adapter
        // holds.
        adapter.submitList(newData.toMutableList())
    }

    override fun showProgress(show: Boolean) {
        binding.progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showToast(msg: String) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * A restored presenter of the right type is reused so its state outlives recreation; a new one
     * is built for this stick only when none is found.
     */
    override fun attachPresenter() {
        val presenter = this.restorePresenter()
        if (presenter is PpkListPresenter) {
            this.presenter = presenter
            return
        }
        this.presenter = PpkListPresenter(stickId)
    }

    override fun getPresenter(): IPresenter<out IView> = presenter

    private fun initAdapter() {
        binding.list.adapter = adapter
        // Callbacks reach presenter lazily, so they need attachPresenter to have run before any
        // item is clicked.
        adapter.deleteCallback = {
            presenter.deletePPK(it)
        }
        adapter.registerCallback = {
            presenter.registerPPK(it)
        }
        adapter.longClickCallback = {
            presenter.openPPK(it)
        }
    }

    private fun openPopup(view: View) {
        val menu = PopupMenu(requireActivity(), view)
        menu.inflate(R.menu.ppk_sort_menu)

        // Each choice sorts the visible list and also stores the order in Preferences; returning
        // false leaves unknown items unhandled.
        menu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.can_id_asc_sort -> {
                    it.isChecked = true
                    adapter.sort(PPKAdapter.PPKSortOrder.CAN_ID)
                    Preferences.setPpkSortOrder(PPKAdapter.PPKSortOrder.CAN_ID)
                    true
                }
                R.id.can_id_dsc_sort -> {
                    it.isChecked = true
                    adapter.sort(PPKAdapter.PPKSortOrder.CAN_ID_DSC)
                    Preferences.setPpkSortOrder(PPKAdapter.PPKSortOrder.CAN_ID_DSC)
                    true
                }
                R.id.name_asc_sort -> {
                    it.isChecked = true
                    adapter.sort(PPKAdapter.PPKSortOrder.NAME)
                    Preferences.setPpkSortOrder(PPKAdapter.PPKSortOrder.NAME)
                    true
                }
                R.id.name_dsc_sort -> {
                    it.isChecked = true
                    adapter.sort(PPKAdapter.PPKSortOrder.NAME_DSC)
                    Preferences.setPpkSortOrder(PPKAdapter.PPKSortOrder.NAME_DSC)
                    true
                }
                R.id.serial_address_asc_sort -> {
                    it.isChecked = true
                    adapter.sort(PPKAdapter.PPKSortOrder.SERIAL)
                    Preferences.setPpkSortOrder(PPKAdapter.PPKSortOrder.SERIAL)
                    true
                }
                R.id.serial_address_dsc_sort -> {
                    it.isChecked = true
                    adapter.sort(PPKAdapter.PPKSortOrder.SERIAL_DSC)
                    Preferences.setPpkSortOrder(PPKAdapter.PPKSortOrder.SERIAL_DSC)
                    true
                }
                else -> false
            }
        }
        menu.show()
    }

    override fun setLock(lock: Boolean) {
    }
}

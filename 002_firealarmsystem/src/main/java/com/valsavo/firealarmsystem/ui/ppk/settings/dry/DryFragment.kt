/*
 * Hosts the dry-contact settings list and passes presenter method references to the adapter, so
 * the presenter supplies both row data and click handling. The presenter then redraws single rows
 * through updateDryContact and asks this fragment to show the multi-choice function dialog. The
 * order of steps in onViewCreated matters: the adapter must exist before the presenter binds.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.dry

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.DrySettingsBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter

class DryFragment : BaseFragmentWithBasePresenter<DryPresenter>(), IDryVIew {

    override fun presenterClass(): Class<DryPresenter> = DryPresenter::class.java

    private var _binding: DrySettingsBinding? = null
    /**
     * Throws if it is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: DryAdapter

    override fun updateDryContact(i: Int) {
        adapter.notifyItemChanged(i)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DrySettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is created before presenter.bind below, because bind starts the load whose
        // change listener calls updateDryContact, which uses this lateinit adapter.
        adapter = DryAdapter(
            requireContext(),
            presenter::getContact,
            presenter::onFunctionClick,
            presenter::onInversionClick)
        super.onViewCreated(view, savedInstanceState)
        binding.contacts.adapter = adapter
        binding.contacts.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        presenter.bind(this)

    }

    override fun showFunctionDialog(
        items: Array<CharSequence>,
        checkedItems: BooleanArray,
        listener: DialogInterface.OnMultiChoiceClickListener) {
        // The dialog has no buttons. Each tick calls the listener immediately, and the dialog
        // stays open until it is dismissed.
        AlertDialog.Builder(requireContext(), R.style.DefaultDialog)
            .setTitle(R.string.dry_function)
            .setMultiChoiceItems(items, checkedItems, listener)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter clears the interactor's change listener here, so later changes no longer
        // reach this view.
        presenter.unbind()
    }

}

/*
 * Shows a device's CAN network settings: its address, its group and the groups it joins. The
 * presenter is bound after the click listeners are set. It then pushes values through the show
 * methods. Clicks on the group and joined-groups fields go to NetPresenter. The joined-groups
 * dialog is built here, but the presenter supplies its items, checked states and toggle listener.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.net

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.NetViewBinding
import com.valsavo.firealarmsystem.ui.BaseFragmentWithBasePresenter
import java.util.Locale

class NetFragment :  BaseFragmentWithBasePresenter<NetPresenter>(), INetView {
    override fun presenterClass() = NetPresenter::class.java

    private var _binding: NetViewBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NetViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvGroup.setOnClickListener {
            presenter.onGroupClick()
        }

        binding.tvJoinedGroup.setOnClickListener {
            presenter.onJoinedClick()
        }


        // Binding is last, so any values pushed during bind land on views that are already
        // inflated and wired.
        presenter.bind(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbind()
    }

    /**
     * The field named tvPostAddress shows the number passed in as the CAN address.
     */
    override fun showCan(i: Int) {
        binding.tvPostAddress.text = i.toString()
    }

    override fun showGroup(g: Int) {
        binding.tvGroup.text = g.toString()
    }

    override fun showJoinedGroups(g: List<Int>) {
        // An empty list shows the lowercased "nothing selected" string. Otherwise indices are
        // comma-joined; for example, [0, 3] shows as "0, 3".
        binding.tvJoinedGroup.text = if (g.isEmpty()) getString(R.string.nothing_selected).lowercase(Locale.getDefault())
            else g.joinToString(", ")
    }

    override fun showJoinedGroupsDialog(
        items: Array<String>,
        checkedItems: BooleanArray,
        listener: DialogInterface.OnMultiChoiceClickListener
    ) {
        // The dialog sets no buttons, so each checkbox change goes straight to the presenter's
        // listener and is not held until confirmation.
        AlertDialog.Builder(requireContext(), R.style.DefaultDialog)
            .setTitle(R.string.joined_groups)
            .setMultiChoiceItems(items, checkedItems, listener)
            .show()
    }
}

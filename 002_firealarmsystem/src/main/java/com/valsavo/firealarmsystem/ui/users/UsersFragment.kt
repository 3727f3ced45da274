/*
 * Connects the users list to UsersViewModel. Row actions and the add button call into the view
 * model, and the users flow refills the adapter. Both editing and adding end in addUser, so saving
 * an edited user makes the same call as creating a new one.
 */
package com.valsavo.firealarmsystem.ui.users

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.FragmentUsersBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The users tab (admins only): the list of users with their passwords, adding and editing through
 * EditUserDialog, deleting, and the autologin switch.
 */
class UsersFragment : Fragment(R.layout.fragment_users) {

    private val viewModel: UsersViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentUsersBinding.bind(view)
        val adapter = UsersAdapter(
            deleteCallback = { viewModel.deleteUser(it) },
            editCallback = { user -> EditUserDialog(requireContext(), user) { viewModel.addUser(it) } },
            autologinCallback = { viewModel.setAutologin(it) }
        )
        binding.list.adapter = adapter
        binding.addUser.setOnClickListener { EditUserDialog(requireContext()) { viewModel.addUser(it) } }
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed
        // and starts again with each new binding.
        viewModel.users.onEach { adapter.submitList(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

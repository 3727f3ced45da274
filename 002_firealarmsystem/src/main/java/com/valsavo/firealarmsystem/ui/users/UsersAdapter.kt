/*
 * Shows UiUser rows in a RecyclerView and turns edit, delete and autologin taps into callbacks
 * that carry the row's user. ListAdapter compares each submitted list with DIFF_CALLBACK, matching
 * rows by id and redrawing a row only when one of the compared fields changed. Each bind resets
 * text, switch state, visibility and listeners, so a recycled view keeps nothing from the user it
 * showed before.
 */
package com.valsavo.firealarmsystem.ui.users

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.databinding.ItemUserBinding

class UsersAdapter(
    private val deleteCallback: (UiUser) -> Unit,
    private val editCallback: (UiUser) -> Unit,
    private val autologinCallback: (UiUser) -> Unit
) : ListAdapter<UiUser, UsersAdapter.UiUserViewHolder>(DIFF_CALLBACK) {

    companion object {

        /**
         * isEditable is not compared, so a change in that flag alone does not redraw the row.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UiUser>() {
            override fun areItemsTheSame(oldItem: UiUser, newItem: UiUser): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: UiUser, newItem: UiUser): Boolean {
                return oldItem.id == newItem.id
                        && oldItem.isAdmin == newItem.isAdmin
                        && oldItem.accessTimeMin == newItem.accessTimeMin
                        && oldItem.login == newItem.login
                        && oldItem.password == newItem.password
                        && oldItem.isAutologin == newItem.isAutologin
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UiUserViewHolder {
        val binding = ItemUserBinding.bind(View.inflate(parent.context, R.layout.item_user, null))
        return UiUserViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UiUserViewHolder, position: Int) {
        val item = getItem(position)
        // Edit comes before delete here, in bind's order, which differs from the constructor's.
        holder.bind(item, editCallback, deleteCallback, autologinCallback)
    }

    class UiUserViewHolder(itemView: ItemUserBinding) : RecyclerView.ViewHolder(itemView.root) {

        val root: LinearLayout = itemView.itemUser
        val login: TextView = itemView.login
        val password: TextView = itemView.password
        val edit: ImageView = itemView.ivEdit
        val delete: ImageView = itemView.ivDelete
        val role: TextView = itemView.role
        val autologin: SwitchCompat = itemView.autologin

        fun bind(
            user: UiUser,
            editCallback: (UiUser) -> Unit,
            deleteCallback: (UiUser) -> Unit,
            autologinCallback: (UiUser) -> Unit
        ) {
            login.text = user.login
            password.text = user.password
            role.text = if (user.isAdmin) "Админ" else "Пользователь"
            // An admin's switch is disabled but still shows the stored autologin value.
            autologin.isEnabled = !user.isAdmin
            // Drop the listener of a previously bound user before restoring the switch state
            autologin.setOnCheckedChangeListener(null)
            autologin.isChecked = user.isAutologin
            // The callback gets a copy with only isAutologin changed; the item held by the adapter
            // keeps its old value until a new list is submitted.
            autologin.setOnCheckedChangeListener { _, isChecked ->
                autologinCallback(user.copy(isAutologin = isChecked))
            }
            if (user.isEditable) {
                edit.visibility = View.VISIBLE
                delete.visibility = View.VISIBLE
                edit.setOnClickListener { editCallback(user) }
                delete.setOnClickListener { deleteCallback(user) }
            } else {
                // INVISIBLE keeps the icons' space in the row, and clearing the listeners stops a
                // recycled view from firing for a locked user.
                edit.visibility = View.INVISIBLE
                delete.visibility = View.INVISIBLE
                edit.setOnClickListener(null)
                delete.setOnClickListener(null)
            }
        }
    }
}

/*
 * Shows PPK rows in a RecyclerView and sorts them by the chosen order before handing them to
 * ListAdapter, which diffs the old and new lists. submitList sorts on the background handler and
 * then posts the result to the main handler, and sort re-runs the current list through that same
 * path. A lock flag, set through setLock, hides the delete button and turns off tap-to-register on
 * every row. Long click, delete and register pass the row's item to callbacks that the caller
 * sets.
 */
package com.valsavo.firealarmsystem.ui.ppk.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.defaultDateFormat
import com.valsavo.firealarmsystem.repositories.Preferences
import java.util.Date

class PPKAdapter : ListAdapter<UiPpk, PPKAdapter.PPKViewHolder>(DIFF_CALLBACK) {

    var longClickCallback: ((UiPpk) -> Unit)? = null
    var deleteCallback: ((UiPpk) -> Unit)? = null
    var registerCallback: ((UiPpk) -> Unit)? = null
    /**
     * The starting order is read from Preferences, and sort only changes it in memory.
     */
    private var sortOrder: PPKSortOrder = Preferences.getPpkSortOrder()
    private var lock = false

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UiPpk>() {
            // Check if items are the same
            override fun areItemsTheSame(oldItem: UiPpk, newItem: UiPpk): Boolean {
                // Identity rests on ppkId alone, so a row whose other fields change is rebound in
                // place rather than removed and inserted.
                return oldItem.ppkId == newItem.ppkId
            }

            // Check if contents are the same
            override fun areContentsTheSame(oldItem: UiPpk, newItem: UiPpk): Boolean {
                // The lock flag is not part of this comparison, which is why setLock has to force
                // a full rebind.
                return oldItem.ppkId == newItem.ppkId &&
                        oldItem.canId == newItem.canId &&
                        oldItem.ppkLastSeen == newItem.ppkLastSeen &&
                        oldItem.isRegistered == newItem.isRegistered &&
                        oldItem.isOnline == newItem.isOnline &&
                        oldItem.ppkName == newItem.ppkName &&
                        oldItem.ppkSerial == newItem.ppkSerial
            }
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): PPKViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_ppk, parent, false)
        return PPKViewHolder(v)
    }


    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: PPKViewHolder, position: Int) {

        val item = getItem(position)

        // The lambda captures the item of this bind, and each rebind replaces the listener, so a
        // recycled view never reports a stale row.
        holder.root.setOnLongClickListener {
            longClickCallback?.invoke(item)
            true
        }

        holder.ppkId.text = item.ppkId.toString()
        holder.canId.text = item.canId.toString()
        holder.ppkName.text = item.ppkName
        // A negative serial is shown as an unsigned 32-bit value by adding 2^32, so -1 shows as
        // 4294967295.
        holder.ppkSerial.text = if (item.ppkSerial < 0) {
            (item.ppkSerial + 4294967296).toString()
        } else {
            item.ppkSerial.toString()
        }
        holder.ppkLastSeen.text =
            if (item.ppkLastSeen == -1L) {
                holder.itemView.context.getString(R.string.inactive)
            } else {
                defaultDateFormat.format(Date(item.ppkLastSeen))
            }

        // Only offline rows can be deleted, and only while unlocked.
        if (!item.isOnline && !lock) {
            holder.delete.visibility = View.VISIBLE
            holder.delete.setOnClickListener {
                deleteCallback?.invoke(item)
            }
        } else {
            // INVISIBLE keeps the row layout stable. Clearing the listener stops a recycled view
            // from deleting the item it showed before.
            holder.delete.visibility = View.INVISIBLE
            holder.delete.setOnClickListener(null)
        }

        holder.ppkState.visibility = View.VISIBLE
        // An unregistered row is registered by a tap on its state mark, unless the list is locked.
        holder.ppkState.setOnClickListener(if (!item.isRegistered && !lock) View.OnClickListener { registerCallback?.invoke(item) } else null)

        // An unregistered row shows the fault mark whether it is online or not.
        if (!item.isRegistered) {
            // The three branches cover every case: unregistered shows fault, registered offline
            // shows gray, registered online shows normal.
            holder.ppkState.setImageResource(R.drawable.oval_fault)
        } else if (!item.isOnline && item.isRegistered) {
            holder.ppkState.setImageResource(R.drawable.oval_gray)
        } else if (item.isOnline && item.isRegistered) {
            holder.ppkState.setImageResource(R.drawable.oval_normal)
        }
    }

    /**
     * Looks up the child views once for each inflated row, so binding only sets their values.
     */
    class PPKViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: LinearLayout = itemView.findViewById(R.id.row_ppk)
        val ppkId: TextView = itemView.findViewById(R.id.tv_ppk_id)
        val canId: TextView = itemView.findViewById(R.id.tv_can_id)
        val ppkName: TextView = itemView.findViewById(R.id.tv_ppk_name)
        val ppkSerial: TextView = itemView.findViewById(R.id.tv_ppk_serial)
        val ppkLastSeen: TextView = itemView.findViewById(R.id.tv_ppk_last_seen)
        val ppkState: ImageView = itemView.findViewById(R.id.iv_status)
        val delete: ImageView = itemView.findViewById(R.id.iv_delete)
    }

    // Sorts on the background thread, then hands the result to the adapter on the main thread
    override fun submitList(list: List<UiPpk>?) {
        FireTabApp.backgroundHandler.post {
            // A null list stays null and clears the adapter. Otherwise a new list is built in the
            // current sort order.
            val sortedList = getSortedData(list)?.toMutableList()
            FireTabApp.mainHandler.post {
                super.submitList(sortedList)
            }
        }
    }

    fun setLock(lock: Boolean) {
        this.lock = lock
        // A full rebind is needed because the diff cannot see a change in lock.
        notifyDataSetChanged()
    }

    enum class PPKSortOrder {
        CAN_ID,
        CAN_ID_DSC,
        NAME,
        NAME_DSC,
        SERIAL,
        SERIAL_DSC
    }

    fun sort(sortOrder: PPKSortOrder) {
        this.sortOrder = sortOrder
        // The list is re-sorted from currentList, so rows keep their data and only change
        // position.
        val sortedList = getSortedData(currentList)?.toMutableList()
        submitList(sortedList)
    }

    /**
     * sortedBy is stable, so rows with equal keys keep their previous relative order.
     */
    fun getSortedData(data: Collection<UiPpk>?): Collection<UiPpk>? = when (sortOrder) {
        PPKSortOrder.CAN_ID -> data?.sortedBy { it.canId }
        PPKSortOrder.CAN_ID_DSC -> data?.sortedByDescending { it.canId }
        PPKSortOrder.NAME -> data?.sortedBy { it.ppkName }
        PPKSortOrder.NAME_DSC -> data?.sortedByDescending { it.ppkName }
        PPKSortOrder.SERIAL -> data?.sortedBy { it.ppkSerial }
        PPKSortOrder.SERIAL_DSC -> data?.sortedByDescending { it.ppkSerial }
    }
}

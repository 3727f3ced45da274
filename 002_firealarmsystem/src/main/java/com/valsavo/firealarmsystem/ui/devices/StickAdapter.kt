/*
 * Shows stick devices with their status counters in a RecyclerView and lets one row at a time be
 * edited inline, or a blank draft row be added at the end. dataCopy keeps the full list from
 * setData, while data keeps the filtered and sorted rows actually shown. search, sort and setData
 * rebuild data through getSortedList and submitNewData, which sends narrow change notifications so
 * a row being edited keeps its typed input. editId is the shared edit state read by binding,
 * saving and notifying. Saves, deletes and edit starts are reported through StickChangeListener.
 */
package com.valsavo.firealarmsystem.ui.devices

import android.content.Context
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.StickWithStatus
import com.valsavo.firealarmsystem.data.entities.StickWithStatus.EthCanStatus
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.databinding.RowStickBinding
import com.valsavo.firealarmsystem.utils.isValidIp
import com.valsavo.firealarmsystem.utils.stickWithStatusComparatorAsc
import com.valsavo.firealarmsystem.utils.stickWithStatusComparatorDsc
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Every callback is skipped when listener is null.
 */
class StickAdapter(private val listener: StickChangeListener?) :
    RecyclerView.Adapter<StickAdapter.StickHolder>() {
    /**
     * Rows currently shown; adapter positions index into it, and the draft row, when present, sits
     * at position data.size.
     */
    private val data = ArrayList<StickWithStatus>()

    /**
     * Current search text; empty means no filtering.
     */
    private var query = ""
    /**
     * Full unfiltered list from the last setData; filtering reads it, so it must be refilled
     * before getFilteredData runs.
     */
    private var dataCopy = ArrayList<StickWithStatus>()
    private var lock = false
    /**
     * NO_EDIT_ID means no row is edited, NEW_EDIT_ID means the draft row is edited, and any other
     * value is the id of the stick being edited.
     */
    private var editId = NO_EDIT_ID
    /**
     * One-shot flag: the next bind of the edited row focuses the IP field and shows the keyboard,
     * then clears it.
     */
    private var requestFocus = false
    private var sortOrder: DevicesSortOrder = DevicesSortOrder.IP

    init {
        // Stable ids come from getItemId, which uses stick ids and NEW_EDIT_ID for the draft row.
        setHasStableIds(true)
    }

    /**
     * dataCopy is updated first because getFilteredData reads it when a query is active.
     */
    fun setData(sticks: Collection<StickWithStatus>) {
        dataCopy.clear()
        dataCopy.addAll(sticks)
        val sorted: List<StickWithStatus> =
            getSortedList(if (query.isNotEmpty()) getFilteredData() else sticks)
        submitNewData(sorted)
    }

    /**
     * Drops any edit in progress without calling onCancelEdit, so typed input is lost on rebind.
     */
    fun setLock(lock: Boolean) {
        this.lock = lock
        editId = NO_EDIT_ID
        notifyDataSetChanged()
    }

    /**
     * Appends a draft row, because getItemCount adds one when editId is NEW_EDIT_ID; the listener
     * receives a blank Stick.
     */
    fun addItem() {
        editId = NEW_EDIT_ID
        listener?.onStartEdit(Stick("", "", ""))
        requestFocus = true
        notifyDataSetChanged()
    }

    fun sort(sortOrder: DevicesSortOrder) {
        this.sortOrder = sortOrder
        // Re-sorts only the visible rows, since they are already filtered by the current query.
        val sorted = getSortedList(data)
        submitNewData(sorted)
    }

    fun search(query: String) {
        this.query = query
        val result: Collection<StickWithStatus> = if (query.isNotEmpty()) {
            getFilteredData()
        } else {
            dataCopy
        }
        val sorted: List<StickWithStatus> = getSortedList(result)
        submitNewData(sorted)
    }

    override fun getItemId(position: Int): Long {
        // Only the draft row has position == data.size; saved rows are expected to have a non-null
        // id.
        return if (position == data.size) NEW_EDIT_ID.toLong() else data[position].ethCan.id!!.toLong()
    }

    override fun getItemCount(): Int {
        // For example, 5 shown sticks with a draft row give 6 items.
        return data.size + if (editId == NEW_EDIT_ID) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickHolder {
        return StickHolder(RowStickBinding.bind(View.inflate(parent.context, R.layout.row_stick, null)))
    }

    override fun onBindViewHolder(holder: StickHolder, position: Int) {
        val c = holder.itemView.context
        val isNew: Boolean = editId == NEW_EDIT_ID && position == data.size
        val p: StickWithStatus = if (isNew) StickWithStatus(Stick("", "", "")) else data[position]
        // The draft row is always in edit mode; a saved row is in edit mode when its id matches
        // editId.
        val isEdit = isNew || p.ethCan.id == editId
        val isOnline = p.ethCanStatus != EthCanStatus.OFFLINE
        holder.ip.setText(p.ethCan.ip)
        holder.tvIp.setText(p.ethCan.ip)
        holder.postAddress.setText(p.ethCan.postAddress)
        holder.tvPostAddress.setText(p.ethCan.postAddress)
        holder.buildAddress.setText(p.ethCan.buildAddress)
        holder.tvBuildAddress.setText(p.ethCan.buildAddress)
        // The IP can be typed only while editing a stick that is not offline-status free; an
        // edited stick with any status other than OFFLINE shows its IP as plain text.
        if (isEdit && !isOnline) {
            holder.ip.visibility = View.VISIBLE
            holder.tvIp.visibility = View.GONE
        } else {
            holder.ip.visibility = View.GONE
            holder.tvIp.visibility = View.VISIBLE
        }
        if (isEdit) {
            holder.postAddress.visibility = View.VISIBLE
            holder.tvPostAddress.visibility = View.GONE
            holder.buildAddress.visibility = View.VISIBLE
            holder.tvBuildAddress.visibility = View.GONE
        } else {
            holder.postAddress.visibility = View.GONE
            holder.tvPostAddress.visibility = View.VISIBLE
            holder.buildAddress.visibility = View.GONE
            holder.tvBuildAddress.visibility = View.VISIBLE
        }
        holder.total.text = p.ppkCount.toString()
        holder.defect.text = p.ppkDefectCount.toString()
        holder.serviceMode.text = p.ppkServiceModeCount.toString()
        // Offline count is derived, for example 10 total with 7 online gives 3.
        holder.offline.text = (p.ppkCount - p.ppkOnlineCount).toString()
        val resId: Int = when (p.ethCanStatus) {
            EthCanStatus.ALL_GOOD -> R.drawable.oval_normal
            EthCanStatus.NEED_ACTION -> R.drawable.oval_fault
            EthCanStatus.OFFLINE -> R.drawable.oval_off
        }
        // A fire alarm tints the post address in both its editable and text form, and any other
        // state clears the tint, because holders are reused.
        if (p.fire) {
            holder.tvPostAddress.setBackgroundColor(
                ContextCompat.getColor(c, R.color.state_alarm_1)
            )
            holder.postAddress.setBackgroundColor(
                ContextCompat.getColor(c, R.color.state_alarm_1)
            )
        } else {
            holder.tvPostAddress.setBackgroundColor(Color.TRANSPARENT)
            holder.postAddress.setBackgroundColor(Color.TRANSPARENT)
        }
        holder.on.setImageResource(resId)
        if (isEdit) {
            bindEditButtons(holder, p)
            // Long click is cleared in edit mode, since a reused holder may still carry it from a
            // normal row.
            holder.itemView.setOnLongClickListener(null)
            if (requestFocus) {
                holder.ip.requestFocus()
                // The keyboard request runs on the main thread 500 ms after binding rather than at
                // once.
                AndroidSchedulers.mainThread().scheduleDirect({
                    val imm = holder.ip.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(holder.ip, InputMethodManager.SHOW_IMPLICIT)
                }, 500, TimeUnit.MILLISECONDS)
                // Cleared so later rebinds of the same row do not take focus again.
                requestFocus = false
            }
            // Pressing Done on the keyboard in the post address field saves the row in the same
            // way as the apply button.
            holder.postAddress.setOnEditorActionListener(DoneListener(holder, p))
        } else {
            // While locked, normal rows show no action buttons at all.
            if (lock) {
                holder.apply.visibility = View.GONE
                holder.cancel.visibility = View.GONE
                holder.edit.visibility = View.GONE
                holder.delete.visibility = View.GONE
            } else {
                bindMainButtons(holder, p)
            }
            holder.itemView.setOnLongClickListener {
                listener?.onCLick(p.ethCan)
                true
            }
        }
        // The pre-draw listener removes itself on the first draw and returns true, so that draw
        // goes ahead; it has no other effect.
        try {
            holder.itemView.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindMainButtons(holder: StickHolder, sws: StickWithStatus) {
        holder.apply.visibility = View.GONE
        holder.cancel.visibility = View.GONE
        holder.edit.visibility = View.VISIBLE
        holder.delete.visibility = View.VISIBLE
        holder.delete.setOnClickListener {
            showDeleteDialog(holder.itemView.context, sws)
        }
        holder.edit.setOnClickListener {
            // A stick without an id cannot enter edit mode. requestFocus is set after
            // notifyDataSetChanged, which schedules a relayout instead of binding at once, so the
            // coming bind still sees the flag.
            sws.ethCan.id?.let {
                editId = it
                listener?.onStartEdit(sws.ethCan)
                notifyDataSetChanged()
                requestFocus = true
            }
        }
    }

    /**
     * On confirmation the stick is removed from the shown rows only, and any edit is ended before
     * the rows are refreshed.
     */
    private fun showDeleteDialog(context: Context, sws: StickWithStatus) {
        AlertDialog.Builder(context, R.style.DefaultDialog)
            .setMessage(context.getString(R.string.delete_stick_fmt, sws.ethCan.postAddress))
            .setPositiveButton(android.R.string.yes) { _, _ ->
                editId = NO_EDIT_ID
                data.remove(sws)
                listener?.onDelete(sws.ethCan)
                notifyDataSetChanged()
            }
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    private fun bindEditButtons(holder: StickHolder, sws: StickWithStatus) {
        holder.apply.visibility = View.VISIBLE
        holder.cancel.visibility = View.VISIBLE
        holder.edit.visibility = View.GONE
        holder.delete.visibility = View.GONE
        holder.apply.setOnClickListener { checkAndSave(holder, sws) }
        holder.cancel.setOnClickListener {
            // Leaving edit mode rebinds the row from the stick, which throws away any unsaved
            // text.
            editId = NO_EDIT_ID
            listener?.onCancelEdit(sws.ethCan)
            notifyDataSetChanged()
        }
    }

    /**
     * Checks run in order, IP first and then post address, so only the first failure is shown. The
     * build address is not validated and is passed to onChange, but it is not written to the
     * stick. A draft row reports a null id.
     */
    private fun checkAndSave(holder: StickHolder, sws: StickWithStatus) {
        val ip = holder.ip.text.toString()
        val address = holder.postAddress.text.toString().trim()
        val address2 = holder.buildAddress.text.toString().trim()
        val ipRes = ipError(sws, ip)
        if (ipRes >= 0) {
            listener?.onShowAlert(ipRes)
        } else if (!acceptAddress(address)) {
            listener?.onShowAlert(R.string.wrong_empty_address)
        } else {
            editId = NO_EDIT_ID
            sws.ethCan.ip = ip
            sws.ethCan.postAddress = address
            listener?.onChange(sws.ethCan.id, ip, address, address2)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns a string resource to show, or -1 when the IP is acceptable. For example, if stick 3
     * keeps its own IP there is no error, but taking stick 5's IP gives ip_already_exist.
     */
    private fun ipError(sws: StickWithStatus, ip: String): Int {
        return if (!ip.isValidIp()) {
            R.string.wrong_ip
        } else {
            // Duplicates are checked against every stick, including those the search filter hides.
            val it: List<StickWithStatus> = dataCopy
            var exist = false
            for (a in it) {
                if (a.ethCan.ip == ip) {
                    // Ids are compared so that a row keeping its own IP does not count as a
                    // duplicate; a draft row's null id never equals a saved id.
                    if (sws.ethCan.id != a.ethCan.id) {
                        exist = true
                    }
                }
            }
            if (exist) R.string.ip_already_exist else -1
        }
    }

    /**
     * Rejects blank and whitespace-only addresses.
     */
    private fun acceptAddress(address: String): Boolean {
        return address.trim().isNotEmpty()
    }

    /**
     * Returns a new list and leaves the input as it is. Address orders use plain String
     * comparison, so they are case-sensitive, and equal keys keep their relative order.
     */
    private fun getSortedList(data: Collection<StickWithStatus>): List<StickWithStatus> {
        return when (sortOrder) {
            DevicesSortOrder.IP -> {
                data.sortedWith(stickWithStatusComparatorAsc).toList()
            }
            DevicesSortOrder.IP_DSC -> {
                data.sortedWith(stickWithStatusComparatorDsc).toList()
            }
            DevicesSortOrder.BUILD_ADDRESS -> {
                data.sortedBy { it.ethCan.buildAddress }.toList()
            }
            DevicesSortOrder.BUILD_ADDRESS_DSC -> {
                data.sortedByDescending { it.ethCan.buildAddress }.toList()
            }
            DevicesSortOrder.POST_ADDRESS -> {
                data.sortedBy { it.ethCan.postAddress }.toList()
            }
            DevicesSortOrder.POST_ADDRESS_DSC -> {
                data.sortedByDescending { it.ethCan.postAddress }.toList()
            }
        }
    }

    /**
     * A stick matches when any of its IP, post address or build address contains the query,
     * ignoring case; for example "10.0" matches IP 10.0.0.5.
     */
    private fun getFilteredData(): Collection<StickWithStatus> {
        val list = ArrayList<StickWithStatus>()
        for (sws in dataCopy) {
            if (sws.ethCan.ip.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) ||
                sws.ethCan.postAddress.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) ||
                sws.ethCan.buildAddress.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            ) {
                list.add(sws)
            }
        }
        return list
    }

    private fun submitNewData(sticks: List<StickWithStatus>) {
        // The old size and the old position of the edited row are captured before data is
        // replaced, since the partial notifications need both.
        val oldSize = data.size
        val oldIndex = data.indexOfFirst { it.ethCan.id == editId }
        data.clear()
        data.addAll(sticks)
        if (editId == NO_EDIT_ID) {
            notifyDataSetChanged()
        } else if (editId == NEW_EDIT_ID) {
            // Notifies only the existing rows, never the appended draft row, so its unsaved input
            // is not rebound away; rows the search added or removed move it to data.size.
            notifyRangeReplaced(0, oldSize, data.size)
        } else {
            var index = -1
            for ((i, p) in data.withIndex()) {
                if (p.ethCan.id == editId) {
                    index = i
                    break
                }
            }
            // An edited row hidden by the filter, now or before, has no row to keep, so every row
            // is refreshed.
            if (index < 0 || oldIndex < 0) {
                notifyDataSetChanged()
                return
            }
            // Refresh everything except the row being edited; rows the search added or removed
            // before or after it are inserted or removed there, so it keeps its unsaved input.
            notifyRangeReplaced(0, oldIndex, index)
            // Example: 5 old rows with the edited row at 2, and 6 new rows with it at 3. The first
            // call changes rows 0 and 1 and inserts one at 2. The second starts at 4 with 2 old
            // and 2 new rows, so it changes two rows.
            notifyRangeReplaced(index + 1, oldSize - oldIndex - 1, data.size - index - 1)
        }
    }

    /**
     * Rows from start that were oldCount and are now count: the common ones change, the rest are
     * inserted or removed after them.
     */
    private fun notifyRangeReplaced(start: Int, oldCount: Int, count: Int) {
        // Example: start 0, oldCount 4, count 2 changes rows 0 and 1 and removes two rows starting
        // at 2.
        notifyItemRangeChanged(start, minOf(oldCount, count))
        if (count > oldCount) notifyItemRangeInserted(start + oldCount, count - oldCount)
        else notifyItemRangeRemoved(start + count, oldCount - count)
    }

    /**
     * Keeps the holder and row it was bound with, so Done saves exactly that row.
     */
    inner class DoneListener(
        private val holder: StickHolder,
        private val sws: StickWithStatus
    ) : TextView.OnEditorActionListener {

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkAndSave(holder, sws)
                true
            } else {
                false
            }
        }
    }

    /**
     * Each address order has an ascending and a descending variant; IP is the default.
     */
    enum class DevicesSortOrder {
        IP,
        IP_DSC,
        BUILD_ADDRESS,
        BUILD_ADDRESS_DSC,
        POST_ADDRESS,
        POST_ADDRESS_DSC
    }

    /**
     * IP and both addresses each have an editable field and a text view, and binding shows only
     * one of each pair.
     */
    class StickHolder(view: RowStickBinding) : RecyclerView.ViewHolder(view.container) {
        val ip: EditText = view.editIp
        val postAddress: EditText = view.editPostAddress
        val buildAddress: EditText = view.editBuildAddress
        val tvIp: TextView = view.tvIp
        val tvPostAddress: TextView = view.tvPostAddress
        val tvBuildAddress: TextView = view.tvBuildAddress
        val on: ImageView = view.connectionStatus
        val total: TextView = view.total
        val serviceMode: TextView = view.diversion
        val offline: TextView = view.unavailable
        val defect: TextView = view.faults
        val apply: ImageView = view.ivApply
        val cancel: ImageView = view.ivCancel
        val edit: ImageView = view.ivEdit
        val delete: ImageView = view.ivDelete
    }

    /**
     * The adapter changes its own rows only on save and delete; storing changes is left to the
     * implementer.
     */
    interface StickChangeListener {
        fun onShowAlert(res: Int)
        fun onStartEdit(stick: Stick)
        fun onCancelEdit(stick: Stick)
        fun onChange(id: Int?, ip: String, postAddress: String, buildAddress: String)
        fun onDelete(stick: Stick)
        fun onCLick(stick: Stick)
    }

    companion object {
        /**
         * Also used as the stable item id of the draft row.
         */
        const val NEW_EDIT_ID = -1
        /**
         * Marks that no row is being edited.
         */
        const val NO_EDIT_ID = -2
    }
}

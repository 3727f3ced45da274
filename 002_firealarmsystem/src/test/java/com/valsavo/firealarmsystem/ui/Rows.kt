package com.valsavo.firealarmsystem.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The list's rows as its adapter binds them, with the same click listeners as the rows on screen. */
fun rowViews(list: RecyclerView): List<View> = list.adapter!!.let { a ->
    (0 until a.itemCount).map { i -> a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
}

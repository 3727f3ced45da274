/*
 * A subclass supplies onLoadMore. It runs on every scroll event, so the same request can be asked
 * for again until the list grows.
 */
package com.valsavo.firealarmsystem.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more items whenever a scroll brings the last visible item within visibleThreshold of
 * the end; the page counts the times the list has grown since it was last shortened.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val visibleThreshold: Int = 5,
) : RecyclerView.OnScrollListener() {

    private var page = 0
    private var previousTotal = 0

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val total = layoutManager.itemCount
        if (total < previousTotal) page = 0
        // The first size seen only sets the baseline. Going from 0 to 20 items keeps page at 0,
        // and a later rise to 40 makes it 1, so onLoadMore gets 2.
        if (total > previousTotal && previousTotal > 0) page++
        previousTotal = total
        if (layoutManager.findLastVisibleItemPosition() + visibleThreshold >= total) onLoadMore(page + 1, total, view)
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)
}

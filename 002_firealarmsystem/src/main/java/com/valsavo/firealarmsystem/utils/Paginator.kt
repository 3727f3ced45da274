/*
 * Keeps the items loaded so far and the last page reached, and hands each page request to a
 * RequestFactory whose untyped result is cast to T. currentPage starts one below firstPage, so
 * loadNewPage does nothing until refresh has loaded a first page. restart only resets that state:
 * it shows nothing and loads nothing. showData always gets a copy of the whole list so far, not
 * just the new page.
 */
package com.valsavo.firealarmsystem.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Loads a list page by page, from firstPage up, one request at a time; the controller is told on
 * the main thread. A page that comes back empty ends the list until the next refresh.
 */
class Paginator<T>(
    private val firstPage: Int,
    private val requestFactory: RequestFactory,
    private val paginatorController: ViewController<T>,
) {
    interface RequestFactory {
        suspend fun onNewPage(page: Int): List<Any?>
    }

    interface ViewController<T> {
        fun showEmptyProgress(show: Boolean)
        fun showEmptyError(show: Boolean, error: Throwable?)
        fun showEmptyView(show: Boolean)
        fun showData(show: Boolean, data: List<T>)
        fun showErrorMessage(error: Throwable)
        fun showRefreshProgress(show: Boolean)
        fun showPageProgress(show: Boolean)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null
    /**
     * One below firstPage means no page has loaded yet; loadNewPage checks for this.
     */
    private var currentPage = firstPage - 1
    private var allLoaded = false
    private val data = mutableListOf<T>()

    fun restart() {
        job?.cancel()
        currentPage = firstPage - 1
        allLoaded = false
        data.clear()
    }

    fun refresh() {
        job?.cancel()
        load(firstPage)
    }

    fun loadNewPage() {
        if (job?.isActive != true && !allLoaded && currentPage >= firstPage) load(currentPage + 1)
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(page: Int) {
        val first = page == firstPage
        // The spinner is picked once, before the request starts, and the same one is hidden in
        // finally. A later page uses the page spinner, a first page over an empty list the
        // full-screen one, and a refresh over shown items the refresh spinner.
        val progress: (Boolean) -> Unit = when {
            !first -> paginatorController::showPageProgress
            data.isEmpty() -> paginatorController::showEmptyProgress
            else -> paginatorController::showRefreshProgress
        }
        progress(true)
        job = scope.launch {
            try {
                val items = requestFactory.onNewPage(page) as List<T>
                // The old items are cleared only after the first page arrives, so a failed refresh
                // keeps them in the list.
                if (first) data.clear()
                data.addAll(items)
                currentPage = page
                allLoaded = items.isEmpty()
                paginatorController.showEmptyView(data.isEmpty())
                if (data.isNotEmpty()) paginatorController.showData(true, data.toList())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (first) paginatorController.showEmptyError(true, e) else paginatorController.showErrorMessage(e)
            } finally {
                progress(false)
            }
        }
    }
}

/*
 * Declares what a presenter can ask of the archive screen: update the list, show the empty
 * placeholder, open the filter and object-filter dialogs, show statistics, open export with its
 * count, and drive the two progress dialogs.
 */
package com.valsavo.firealarmsystem.ui.archive

import com.valsavo.firealarmsystem.module.archive.ArchiveExportInteractor
import com.valsavo.firealarmsystem.ui.IView

interface ArchiveView : IView {
    fun openFilterDialog(filters: List<Int>, searchPhrase: String)
    fun openObjectFilterDialog(objects: List<String>)
    /**
     * filter defaults to false, which selects the empty-archive text over the no-match text.
     */
    fun showEmptyPlaceholder(isShown: Boolean, filter: Boolean = false)
    fun updateArchive(archive: List<UiArchiveEvent>)
    fun setSelectedFilter(selected: Boolean)
    fun showMessage(msgRes: Int)
    fun showSaveDialog()
    fun hideSaveDialog()
    fun showProgressDialog(show: Boolean)
    fun updateProgress(progress: ArchiveExportInteractor.SaveProgress)
    fun showExportDialog(from: Long, to: Long, eventCount: Int)
    fun updateExportCount(count: Int)
    fun showStatDialog(lines: Int, firstEvent: String)
}

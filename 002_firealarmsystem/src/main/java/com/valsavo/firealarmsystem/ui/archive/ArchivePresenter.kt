/*
 * Drives the archive screen by paging archived events through a Paginator. Its request factory
 * reads the current filter fields (types, phrase, selected stick ids and the until timestamp), and
 * the results go into BehaviorRelays, which hand their latest value to the view when bind
 * subscribes. Every filter change restarts and refreshes the paginator so that paging begins again
 * with the new criteria. Export takes two steps: onExportClick stores the range and asks FileBus
 * for a target, and a matching FileBus event then starts saveAlerts, which streams progress into
 * the save dialog. Counts and statistics come from coroutines in presenterScope.
 */
package com.valsavo.firealarmsystem.ui.archive

import android.net.Uri
import android.util.SparseBooleanArray
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.FileBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.room.entity.Stick
import com.valsavo.firealarmsystem.defaultDateFormat
import com.valsavo.firealarmsystem.module.archive.ArchiveEventCountInteractor
import com.valsavo.firealarmsystem.module.archive.ArchiveExportInteractor
import com.valsavo.firealarmsystem.module.archive.ArchivePagingInteractor
import com.valsavo.firealarmsystem.repositories.AlertRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.utils.Paginator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.inject
import timber.log.Timber

class ArchivePresenter : BasePresenter<ArchiveView>() {
  private val archiveExport: ArchiveExportInteractor by Di.inject()
  private val pagingInteractor: ArchivePagingInteractor by Di.inject()
  private val countInteractor: ArchiveEventCountInteractor by Di.inject()

  /**
   * True while an export is running; the view shows or hides the save dialog to match.
   */
  private val saveDialog = BehaviorRelay.createDefault<Boolean>(false)
  /**
   * Holds either STATE_NO_ALERTS or STATE_ALERTS_EXISTS and starts empty, so the placeholder shows
   * until the paginator reports data.
   */
  private val stateSubject = BehaviorRelay.createDefault<Int>(STATE_NO_ALERTS)
  private val alertsSubject = BehaviorRelay.createDefault<List<UiArchiveEvent>>(listOf())
  private val isFilteredSubject = BehaviorRelay.createDefault<Boolean>(false)

  /**
   * Read again by the request factory for every page, so any change must be followed by restart
   * and refresh to take effect.
   */
  internal val filterTypes = mutableListOf<Int>()
  internal var filterPhrase = ""
  /**
   * Upper time bound for paging, reset only in refresh(); filter changes keep the old bound, so
   * newer events stay hidden until a refresh.
   */
  internal var until = System.currentTimeMillis()
  internal val filteredSticks = mutableListOf<Int>()
  /**
   * Last list shown in the object filter dialog; filterByObjects maps the dialog's positions back
   * to sticks by index, so this must be that same list.
   */
  private var sticks: List<Stick>? = null

  /**
   * Name of the last requested save file; FileBus events for any other name are ignored.
   */
  private var fileName: String? = null
  private var isExportFiltered = false
  private var from = 0L
  private var to = 0L

  private val paginator =
    Paginator(
      1,
      requestFactory = object : Paginator.RequestFactory {
        // Each page request passes the current filter state, so pages loaded before and after a
        // filter change differ unless the paginator is restarted.
        override suspend fun onNewPage(page: Int): List<UiArchiveEvent> {
          return pagingInteractor
            .getPage(until, page, filterTypes, filterPhrase, filteredSticks)
            .map { UiArchiveEvent.from(it) }
        }
      },
      paginatorController = object : Paginator.ViewController<UiArchiveEvent> {
        override fun showEmptyProgress(show: Boolean) = Unit
        override fun showEmptyError(show: Boolean, error: Throwable?) {
          if (error != null) {
            Timber.w(error)
          }
        }

        // Maps the paginator's empty flag onto the two screen states.
        override fun showEmptyView(show: Boolean) = stateSubject.accept(if (show) STATE_NO_ALERTS else STATE_ALERTS_EXISTS)
        override fun showData(show: Boolean, data: List<UiArchiveEvent>) {
          alertsSubject.accept(data)
          stateSubject.accept(STATE_ALERTS_EXISTS)
        }

        override fun showErrorMessage(error: Throwable) {
          Timber.w(error)
        }

        override fun showRefreshProgress(show: Boolean) = Unit
        override fun showPageProgress(show: Boolean) = Unit
      }
    )

  /**
   * The FileBus subscription uses dataCompositeDisposable rather than the view disposables, so it
   * is not tied to bind.
   */
  init {
    subscribeData()
  }

  private fun subscribeData() {
    // Accepts only events for this presenter's requested file that carry a uri and the save flag.
    FileBus.eventObservable
      .filter { it.name == fileName && it.uri != null && it.save }
      .subscribe({
        saveAlerts(it.uri!!)
      }, {
        Timber.w(it)
      }).addTo(dataCompositeDisposable)
  }

  override fun bind(view: ArchiveView) {
    super.bind(view)
    subscribeView()
  }

  private fun subscribeView() {
    subscribeState()

    addMain(saveDialog) {
      if (it) {
        view?.showSaveDialog()
      } else {
        view?.hideSaveDialog()
      }
    }

    addMain(alertsSubject) { view?.updateArchive(it) }

    addMain(isFilteredSubject) { view?.setSelectedFilter(it) }
  }

  private fun subscribeState() {
    stateSubject
      .subscribeOn(Schedulers.computation())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // The placeholder also needs the filter flag; the relay has a default value, so value is
        // set from creation.
        view?.showEmptyPlaceholder(it == STATE_NO_ALERTS, isFilteredSubject.value!!)
      }, {
        Timber.w(it)
      }).addTo(viewCompositeDisposable)
  }

  fun loadPage() = paginator.loadNewPage()

  fun refresh() {
    // Moving until to now makes events recorded since the last load visible.
    until = System.currentTimeMillis()
    paginator.restart()
    paginator.refresh()
  }

  fun onSaveClick() {
    presenterScope.launch {
      view?.showProgressDialog(true)
      // The three queries run one after another; null times fall back to 0 for the export dialog.
      val count = countInteractor.getEventCount()
      val firstEventTime = countInteractor.firstEventTime()
      val lastEventTime = countInteractor.lastEventTime()
      view?.showProgressDialog(false)
      view?.showExportDialog(firstEventTime ?: 0L, lastEventTime ?: 0L, count)
    }
  }

  fun onObjectFilterClick() {
    // The stick list is loaded on the io scheduler and kept in sticks for the later
    // filterByObjects call.
    Single.fromCallable { StickRepository.getSticks() }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        sticks = it
        if (it.isEmpty()) {
          view?.showMessage(R.string.objects_empty_message)
        } else {
          view?.openObjectFilterDialog(sticksToStringList(it))
        }
      }, {
        Timber.w(it)
      }).addTo(dataCompositeDisposable)
  }

  fun updateExportCount(from: Long, to: Long) {
    presenterScope.launch {
      val count = countInteractor.getEventCount(from, to)
      view?.updateExportCount(count)
    }
  }

  private fun saveAlerts(uri: Uri) {
    // A filtered export uses the from and to values stored by onExportClick; otherwise the whole
    // archive is saved.
    val saveFlow = when (isExportFiltered) {
      true -> archiveExport.save(uri, from, to)
      false -> archiveExport.save(uri)
    }

    saveDialog.accept(true)

    saveFlow
      .flowOn(Dispatchers.IO)
      .onEach {
        // A progress of 100 or more counts as finished: the dialog closes and the saved message
        // shows, while lower values only update the progress.
        if (it.progress >= 100) {
          saveDialog.accept(false)
          view?.showMessage(R.string.saved)
        } else {
          view?.updateProgress(it)
        }
      }
      .catch {
        // On failure the dialog is closed as well, so it does not stay open after an error.
        Timber.w(it)
        saveDialog.accept(false)
        view?.showMessage(R.string.common_error)
      }
      .launchIn(presenterScope)
  }

  fun onExportClick(isFiltered: Boolean, from: Long, to: Long) {
    isExportFiltered = isFiltered
    this.from = from
    this.to = to

    val fileName = AlertRepository.formatName(true)
    FileBus.requestSaveFile(fileName)
    this.fileName = fileName
  }

  fun onFilterClick() {
    view?.openFilterDialog(filterTypes.toList(), filterPhrase)
  }

  /**
   * Stick selection is left untouched, so the type and phrase filters combine with any stick
   * filter already set.
   */
  fun setFilter(types: List<Int>, phrase: String) {
    filterTypes.clear()
    filterTypes.addAll(types)

    this.filterPhrase = phrase

    paginator.restart()
    paginator.refresh()

    isFilteredSubject.accept(true)
  }

  fun clearFilter() {
    filteredSticks.clear() // filtered sticks can be set without filter type or phrase
    filterPhrase = ""
    filterTypes.clear()
    paginator.restart()
    paginator.refresh()
    isFilteredSubject.accept(false)
  }

  fun onStatClick() {
    presenterScope.launch {
      val firstEventTime = countInteractor.firstEventTime()
      val eventCount = countInteractor.getEventCount()

      // With no events, firstEventTime is null and the date of time 0 is shown.
      view?.showStatDialog(eventCount, defaultDateFormat.format(Date(firstEventTime ?: 0L)))
    }
  }

  /**
   * Example: if sticks holds ids 5 and 7 and the array is true only at index 1, filteredSticks
   * becomes [7]. Indexes missing from the array read as false, and a stick with a null id throws
   * on !! and is skipped by the catch.
   */
  fun filterByObjects(array: SparseBooleanArray) {
    // Without a loaded stick list, positions cannot be mapped, so nothing changes.
    sticks ?: return
    filteredSticks.clear()
    sticks?.forEachIndexed { index, stick ->
      try {
        if (!filteredSticks.contains(stick.id) && array[index]) {
          filteredSticks.add(stick.id!!)
        }
      } catch (e: Exception) {
        // sticks that cannot be added are skipped silently
      }
    }
    paginator.restart()
    paginator.refresh()

    isFilteredSubject.accept(true)
  }

  fun onEventClick(item: UiArchiveEvent) {
    // Navigation needs both ids; events missing either one do nothing.
    if (item.ppkId != null && item.stickId != null) {
      NavigationBus.openPPK(item.stickId, item.ppkId)
    }
  }

  /**
   * Each label is the ip followed by the building and postal address, or only the postal address
   * when the building address is empty.
   */
  private fun sticksToStringList(sticks: List<Stick>) = when (sticks.isEmpty()) {
    true -> listOf()
    false -> sticks.map { stick ->
      if (stick.buildAddress.isNotEmpty()) {
        "${stick.ip} | ${stick.buildAddress} - ${stick.postAddress}"
      } else {
        "${stick.ip} | ${stick.postAddress}"
      }
    }
  }

  companion object {
    private const val STATE_NO_ALERTS = 1
    private const val STATE_ALERTS_EXISTS = 2
  }
}

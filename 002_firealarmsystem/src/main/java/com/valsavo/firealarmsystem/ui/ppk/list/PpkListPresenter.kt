/*
 * Presenter for the PPK list screen of one stick: it loads the stick's PPKs, its title and the
 * lock state, and passes each to the view through BehaviorRelays. The relays keep their latest
 * values, so a view bound later still gets them. Export and import first request a file from
 * FileBus under a generated name. The FileBus subscription then takes the event with that name and
 * either writes the current list to a TSV file or reads one. On import, only rows missing from the
 * stored AFCs are inserted.
 */
package com.valsavo.firealarmsystem.ui.ppk.list

import android.net.Uri
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.FileBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.defaultDateFormat
import com.valsavo.firealarmsystem.repositories.LockRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.utils.TSV
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Date
import timber.log.Timber

class PpkListPresenter(private val stickId: Int) : BasePresenter<PpkListView>() {

    /**
     * Starts empty; bind treats an empty list as still loading.
     */
    private val ppkRelay = BehaviorRelay.createDefault<List<UiPpk>>(listOf())
    private val progressRelay = BehaviorRelay.createDefault<Boolean>(true)
    private val lockRelay = BehaviorRelay.createDefault<Boolean>(false)
    /**
     * Has no default, so the view gets no title until the stick has loaded.
     */
    private val titleRelay = BehaviorRelay.create<String>()

    /**
     * Made from the current time and stickIp when a file is requested and kept, so fileBus() matches
     * the returned file to it. stickIp stays empty until title() delivers the stick.
     */
    private var fileName = ""
    /**
     * Gives "PPK <stickIp> <formatted date>.tsv". Before title() has set stickIp, the name has two
     * spaces after PPK.
     */
    private fun newFileName() = "PPK $stickIp ${defaultDateFormat.format(
            Date(System.currentTimeMillis())
        )}.tsv"

    /**
     * Read when the file event arrives, not when it is requested. A second request before the
     * first returns replaces both this flag and fileName.
     */
    private var isImport = true
    private var stickIp = ""

    private var registering = false

    /**
     * All four subscriptions start here at construction, before any view is bound. Their results
     * wait in the relays until bind.
     */
    init {
        ppkList()
        lock()
        fileBus()
        title()
    }

    override fun bind(view: PpkListView) {
        super.bind(view)
        addMain(ppkRelay) {
            // Progress shows whenever the list is empty, including the initial default and a stick
            // with no PPKs.
            progressRelay.accept(it.isEmpty())
            this.view?.showPPKList(it)
        }
        addMain(progressRelay) { this.view?.showProgress(it) }
        addMain(titleRelay) { this.view?.setTitle(it) }
        addMain(lockRelay) { this.view?.setLock(it) }
    }

    fun deletePPK(afc: UiPpk) {
        // Failures are only logged; the user sees a toast only on success.
        PpkListRepository.deletePPK(afc)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showToast(FireTabApp.context.getString(R.string.ppk_deleted_message))
            }, {
                Timber.w(it)
            }).addTo(dataCompositeDisposable)
    }

    fun registerPPK(afc: UiPpk) {
        PpkListRepository.registerPPK(afc)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showToast(FireTabApp.context.getString(R.string.ppk_registered_message))
            }, {
                Timber.w(it)
            }).addTo(dataCompositeDisposable)
    }

    fun onBackPressed() {
        NavigationBus.backPressed()
    }

    fun export() {
        isImport = false
        FileBus.requestSaveFile(newFileName().also { fileName = it })
    }

    fun import() {
        isImport = true
        FileBus.requestOpenFile(newFileName().also { fileName = it })
    }

    fun openPPK(afc: UiPpk) {
        // Navigation needs both the stick and the PPK id; the PPK's name and serial are not
        // passed.
        NavigationBus.openPPK(stickId, afc.ppkId)
    }

    /**
     * Private
     */

    private fun ppkList() {
        PpkListRepository.getPPKs(stickId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ppkRelay.accept(it)
            }, {
                Timber.w(it)
            })
            .addTo(dataCompositeDisposable)
    }

    private fun lock() {
        // No schedulers are set, so values arrive on whatever thread LockRepository emits on.
        LockRepository.subscribeLock()
            .subscribe({
                lockRelay.accept(it)
            }, {
                Timber.w(it)
            })
            .addTo(dataCompositeDisposable)
    }

    private fun fileBus() {
        FileBus.eventObservable
            .subscribeOn(Schedulers.computation())
            .filter { it.name == fileName && it.save == false || it.name == fileName }
            .filter { it.uri != null }
            .subscribe({
                if (isImport) importPPKFromFile(it.uri!!)
                else exportPPKToFile(it.uri!!)

            }, {
                Timber.w(it)
            })
            .addTo(dataCompositeDisposable)
    }

    private fun exportPPKToFile(uri: Uri) {
        // The relay always holds a value because of its default, so this exports the current list,
        // even if it is empty.
        TSV.writeToFile(uri, ppkRelay.value!!)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showToast(FireTabApp.context.getString(R.string.ready))
            }, {
                Timber.w(it)
            })
            .addTo(dataCompositeDisposable)
    }

    private fun importPPKFromFile(uri: Uri) {
        // Runs the stored-AFC query and the TSV read together and combines their two results.
        Single.zip(
            StickRepository.getAFC().firstOrError(),
            TSV.readFromFile(uri) { UiPpk.fromRow(it) },
            BiFunction<List<AFC>, List<UiPpk>, List<AFC>> { afcs, ppks ->
                return@BiFunction ppks.filter { ppk -> afcs.firstOrNull { it.id == ppk.ppkId && it.serial == ppk.ppkSerial } == null }
                    .map {
                        // Imported rows are attached to this presenter's stick, whatever stick
                        // they came from.
                        AFC(it.ppkSerial, stickId, it.ppkId, it.ppkName, "", it.isRegistered)
                    }
            })
            .flatMapCompletable {
                // The insert runs when the Completable is subscribed, on the newThread scheduler.
                // If it throws, the error reaches the log handler and no toast is shown.
                Completable.fromCallable { StickRepository.insertOrKeepAFCs(it) }
            }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showToast(FireTabApp.context.getString(R.string.ready))
            }, {
                Timber.w(it)
            })
            .addTo(dataCompositeDisposable)
    }

    private fun title() {
        StickRepository.getStick(stickId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Stored for newFileName, so files requested after this include the stick's ip.
                stickIp = it.ip
                // Gives "ip | post" when there is no build address, otherwise "ip | build - post".
                if (it.buildAddress.isEmpty())
                    titleRelay.accept("${it.ip} | ${it.postAddress}")
                else
                    titleRelay.accept("${it.ip} | ${it.buildAddress} - ${it.postAddress}")

            }, {
                Timber.w(it)
            })
            .addTo(dataCompositeDisposable)
    }
}

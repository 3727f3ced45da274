/*
 * Drives the main screen of the alarm panel. It collects per-AFC desk status pushed by the alarm
 * system and, once a second, folds it into one combined indicator state plus per-stick counters,
 * forwarding only the changes to the view. Desk callbacks write into the shared states map under a
 * lock, and the one-second job reads that map under the same lock. The job publishes fire and
 * stick summaries on AfcEventBus and pushes changed values into BehaviorRelays. Data subscriptions
 * start in init and end with destroyPresenter, while view subscriptions start in bind, so a newly
 * bound view gets the latest value of each relay at once.
 */
package com.valsavo.firealarmsystem.ui.mainscreen

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.LongSparseArray
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.bus.AfcEventBus
import com.valsavo.firealarmsystem.bus.FileBus
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.data.room.dao.UsersDao
import com.valsavo.firealarmsystem.data.room.entity.User
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.protocol.Interfaces
import com.valsavo.firealarmsystem.repositories.LockRepository
import com.valsavo.firealarmsystem.repositories.StickRepository
import com.valsavo.firealarmsystem.ui.BasePresenter
import com.valsavo.firealarmsystem.ui.users.UiUser
import com.valsavo.firealarmsystem.ws.AlarmSystem
import com.valsavo.firealarmsystem.ws.MpiAuthInteractor
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.inject
import timber.log.Timber
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class MainScreenPresenter : BasePresenter<MainScreenView>() {

  companion object {
    /**
     * Size of stateSticks. Stick numbers at or above it are left out of the per-stick counts:
     * stick 11999 lands in the last slot, while stick 12000 is skipped.
     */
    private const val MAX_STICK_EVER_POSSIBLE = 12000
  }

  var audio: AudioManager? = null

  private val alarmSystem: AlarmSystem by Di.inject()

  /**
   * Reused on every tick: getCommonState clears it, then maps the id of each AFC reporting fire to
   * its stick.
   */
  private val fireAFCs = TreeMap<Long, Int>()

  /**
   * Preallocated per-stick counters that fillNull resets on each tick. The array is published by
   * reference, so receivers hold the same array that the next tick rewrites.
   */
  private val stateSticks: Array<AfcEventBus.StickStat> = Array(MAX_STICK_EVER_POSSIBLE) { AfcEventBus.StickStat() }

  /**
   * Keyed by AFC id. deskListener writes it and getCommonState reads it, both under
   * synchronized(states).
   */
  private val states = LongSparseArray<AFCState>()

  /**
   * These defaults give the idle panel look (reserve power and norm on, the rest off) until the
   * first tick replaces them.
   */
  private val reservePowerRelay = BehaviorRelay.createDefault(AFCState.State.ON)

  private val normRelay = BehaviorRelay.createDefault(AFCState.State.ON)

  private val faultRelay = BehaviorRelay.createDefault(AFCState.State.OFF)

  private val fireRelay = BehaviorRelay.createDefault(AFCState.State.OFF)

  private val autoffRelay = BehaviorRelay.createDefault(AFCState.State.OFF)

  private val diversionRelay = BehaviorRelay.createDefault(AFCState.State.OFF)

  /**
   * True means sound on; it follows whether the music stream volume is nonzero.
   */
  private val soundRelay = BehaviorRelay.createDefault(true)

  /**
   * Has no default, so isLock and onMenuClick fail on !! if called before LockRepository has
   * emitted.
   */
  private val lockRelay = BehaviorRelay.create<Boolean>()

  private val faultSoundRelay = BehaviorRelay.create<Boolean>()

  private val touchRelay = BehaviorRelay.createDefault(0)

  /**
   * When false, a wrong or cancelled password puts the lock screen back; onMenuClick sets it true
   * while locked.
   */
  private var simpleUnlock = true

  /**
   * Name of a pending file request. While it is non-null, further FileBus requests are ignored
   * until onGetUri or cancelGetUri clears it.
   */
  private var fileName: String? = null

  private var fileSave: Boolean = true

  private val usersDao: UsersDao by Di.inject()

  // Stores the latest desk status of each AFC, keyed by its id
  private val deskListener = Interfaces.IDeskListener { time, stick, id, fire, fault, off, autoMode, faultBlink, autoBlink, reserveBlink, normBlink ->
    lateinit var state: AFCState
    // Lookup-or-create runs under the lock so two callbacks for a new id share one entry; the
    // field writes below run outside the lock.
    synchronized(states) {
      state = states.get(id) ?: AFCState().also { states.put(id, it) }
    }
    state.stick = stick
    state.time = time
    state.reservePower = if (reserveBlink) AFCState.State.BLINK else AFCState.State.ON
    state.fire = if (fire) AFCState.State.ON else AFCState.State.OFF
    // Norm is lit only when there is neither fault nor fire, e.g. fault=true gives OFF whatever
    // normBlink is.
    state.norm = if (!fault && !fire) {
      if (normBlink) AFCState.State.BLINK else AFCState.State.ON
    } else {
      AFCState.State.OFF
    }
    // Blinking wins over steady, e.g. faultBlink=true with fault=false gives BLINK.
    state.fault = when {
      faultBlink -> AFCState.State.BLINK
      fault -> AFCState.State.ON
      else -> AFCState.State.OFF
    }
    // Any nonzero autoMode turns auto on, and the value 2 also marks diversion.
    state.auto = when {
      autoBlink -> AFCState.State.BLINK
      autoMode != 0 -> AFCState.State.ON
      else -> AFCState.State.OFF
    }
    state.diversion = autoMode == 2
    state.off = if (off != 0) AFCState.State.ON else AFCState.State.OFF
  }

  init {
    subscribeData()
  }

  private fun subscribeData() {
    LockRepository.subscribeLock()
      .subscribe({
        lockRelay.accept(it)
      }, {
        Timber.w(it)
      })
      .addTo(dataCompositeDisposable)

    LockRepository.subscribeFaultSound()
      .subscribe({
        faultSoundRelay.accept(it)
      }, {
        Timber.w(it)
      })
      .addTo(dataCompositeDisposable)

    StickRepository.deletedAFCs()
      .subscribeOn(Schedulers.io())
      .subscribe({
        // Drops every entry, not just the deleted ones; the remaining AFCs come back on their next
        // desk callback.
        synchronized(states) {
          states.clear()
        }
      }, {
        Timber.w(it)
      })
      .addTo(dataCompositeDisposable)

    subscribeIndication()

    // Stays registered until destroyPresenter removes it.
    alarmSystem.subscribeDesk(deskListener)

    // One emission can carry several sticks, and a dialog is requested for each one.
    MpiAuthInteractor.needAuthFlowable()
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe { sticks ->
          sticks.forEach {
            view?.showNeedMpiAuthDialog(it)
          }
        }.addTo(dataCompositeDisposable)
  }

  override fun destroyPresenter() {
    super.destroyPresenter()
    alarmSystem.unsubscribeDesk(deskListener)
  }

  private fun subscribeIndication() {
    // Ticks once a second on a new thread; retry resubscribes after an error in getCommonState so
    // the indication keeps running.
    Flowable.interval(1, TimeUnit.SECONDS, Schedulers.newThread())
      .map {
        getCommonState()
      }
      .retry()
      .subscribe({ state ->
        if (reservePowerRelay.value != state.reservePower) {
          reservePowerRelay.accept(state.reservePower)
        }
        if (normRelay.value != state.norm) {
          normRelay.accept(state.norm)
        }
        if (faultRelay.value != state.fault) {
          faultRelay.accept(state.fault)
        }
        if (fireRelay.value != state.fire) {
          fireRelay.accept(state.fire)
        }
        if (autoffRelay.value != state.auto) {
          autoffRelay.accept(state.auto)
        }
        if (diversionRelay.value != state.off) {
          diversionRelay.accept(state.off)
        }
        // With audio still null, sound counts as on.
        val volume = audio?.let {
          it.getStreamVolume(AudioManager.STREAM_MUSIC) != 0
        } ?: true
        if (soundRelay.value != volume) {
          soundRelay.accept(volume)
        }

      }, {
        Timber.w(it)
      }).addTo(dataCompositeDisposable)
  }

  /**
   * Merges all AFCs: any OFF norm wins over BLINK and BLINK over ON; for fault and auto BLINK
   * beats ON; any ON sets fire and off. For example, one AFC with fault ON and another with fault
   * BLINK give fault BLINK.
   */
  private fun getCommonState(): AFCState {

    val commonState = AFCState()
    val time = System.currentTimeMillis()

    fireAFCs.clear()

    stateSticks.forEach {
      it.fillNull()
    }
    synchronized(states) {
      for (index in 0 until states.size()) {
        val state = states.valueAt(index)

        // Keeps the indexes below within stateSticks.
        val correctStick = state.stick < MAX_STICK_EVER_POSSIBLE
        // status received within the last minute
        val fresh = state.time + 60000L > time
        if (state.reservePower == AFCState.State.BLINK) {
          commonState.reservePower = AFCState.State.BLINK
        }
        if (state.norm == AFCState.State.OFF) {
          commonState.norm = AFCState.State.OFF
        } else if (commonState.norm != AFCState.State.OFF && state.norm == AFCState.State.BLINK) {
          commonState.norm = AFCState.State.BLINK
        }
        if (state.fault == AFCState.State.BLINK) {
          commonState.fault = AFCState.State.BLINK
        } else if (commonState.fault != AFCState.State.BLINK && state.fault == AFCState.State.ON) {
          commonState.fault = AFCState.State.ON
        }
        //count
        if (correctStick) {
          // Only fresh statuses are counted, so an AFC last heard 61 s ago adds nothing here but
          // still affects the combined flags above.
          if (state.fault != AFCState.State.OFF && fresh) {
            stateSticks[state.stick].ppkDefectCount++
          }
          if (state.diversion && fresh) {
            stateSticks[state.stick].ppkServiceModeCount++
          }
          if (fresh) {
            stateSticks[state.stick].ppkOnlineCount++
          }
        }
        if (state.fire == AFCState.State.ON) {
          // The TreeMap keeps fire entries ordered by AFC id.
          fireAFCs[states.keyAt(index)] = state.stick
          commonState.fire = AFCState.State.ON
          if (correctStick) {
            stateSticks[state.stick].fire = true
          }
        }
        if (state.auto == AFCState.State.BLINK) {
          commonState.auto = AFCState.State.BLINK
        } else if (commonState.auto != AFCState.State.BLINK && state.auto == AFCState.State.ON) {
          commonState.auto = AFCState.State.ON
        }
        if (state.off == AFCState.State.ON) {
          commonState.off = AFCState.State.ON
        }
      }
    }
    // A copy of the map is sent because fireAFCs is cleared on the next tick; the stateSticks
    // array itself is sent as is.
    AfcEventBus.fireAFCs.accept(fireAFCs.toMap())
    AfcEventBus.stateSticks.accept(stateSticks)

    return commonState
  }

  /**
   * Shows the current Wi-Fi name once, then attaches the view streams, which replay each relay's
   * latest value.
   */
  override fun bind(view: MainScreenView) {
    super.bind(view)
    view.showWifi(getWifi())
    subscribeView()
  }

  private fun subscribeView() {
    subscribeEvents()
    subscribeStates()
    addMain(lockRelay) {
      view?.showLock(it)
    }

    AccessRepository.getActiveUser()
      .onEach {
        // A null user means nobody is logged in: the users tab is hidden and the login screen is
        // shown.
        view?.showUsersTab(it?.isAdmin ?: false)
        view?.showUsername(it?.username)
        if (it == null) {
          view?.showLoginScreen()
        }
      }
      .catch {
        Timber.w(it)
      }
      .launchIn(viewScope)
  }

  private fun subscribeStates() {

    // mapBlink runs on the computation scheduler, and results are delivered on the main thread;
    // LATEST keeps only the newest value if the view lags.
    reservePowerRelay.toFlowable(BackpressureStrategy.LATEST)
      .subscribeOn(Schedulers.computation())
      .mapBlink()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ view?.showReserve(it) }, { Timber.w(it) })
      .addTo(viewCompositeDisposable)

    normRelay.toFlowable(BackpressureStrategy.LATEST)
      .subscribeOn(Schedulers.computation())
      .mapBlink()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ view?.showNorm(it) }, { Timber.w(it) })
      .addTo(viewCompositeDisposable)

    faultRelay.toFlowable(BackpressureStrategy.LATEST)
      .subscribeOn(Schedulers.computation())
      .mapBlink()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ view?.showFault(it) }, { Timber.w(it) })
      .addTo(viewCompositeDisposable)

    fireRelay.toFlowable(BackpressureStrategy.LATEST)
      .subscribeOn(Schedulers.computation())
      .mapBlink()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        view?.showFire(it)
      }, { Timber.w(it) })
      .addTo(viewCompositeDisposable)

    autoffRelay.toFlowable(BackpressureStrategy.LATEST)
      .subscribeOn(Schedulers.computation())
      .mapBlink()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        view?.showAutoff(it)
      }, { Timber.w(it) })
      .addTo(viewCompositeDisposable)

    diversionRelay.toFlowable(BackpressureStrategy.LATEST)
      .subscribeOn(Schedulers.computation())
      .mapBlink()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        view?.showDiversion(it)
      }, { Timber.w(it) })
      .addTo(viewCompositeDisposable)

    // The Boolean sound flag goes straight to the view without mapBlink.
    soundRelay.toFlowable(BackpressureStrategy.LATEST)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        view?.showSound(it)
      }, { Timber.w(it) })
      .addTo(viewCompositeDisposable)

  }

  private fun subscribeEvents() {
    // Only these two event types are handled: a nonzero param shows badges, otherwise param is the
    // progress value.
    AfcEventBus.eventObservable.filter {
      it.type == "update_badges"
          || it.type == "settings_apply_progress"
    }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ it ->
        if (it.type == "update_badges") {
          view?.updateBadges(it.param != 0)
        } else if (it.type == "settings_apply_progress") {
          view?.updateProgress(it.param)
        }
      }, {
        Timber.w(it)
      })
      .addTo(viewCompositeDisposable)

    NavigationBus.eventObservable
      .filter { it.type == "afc_clicked" }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ view?.selectTab(3) }, { Timber.w(it) })
      .addTo(viewCompositeDisposable)

    FileBus.eventObservable
      .filter { it -> it.uri == null && fileName == null }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          fileName = it.name
          fileSave = it.save
          view?.requestFileUri(it.name, it.save)
        },
        {
          Timber.w(it)
        }
      )
      .addTo(viewCompositeDisposable)
  }

  /**
   * Writes the whole user back, with the password passed through cryptPassword and every other
   * field copied from the UiUser.
   */
  fun changePassword(user: UiUser) = presenterScope.launch {
    with(user) {
      usersDao.insert(
        User(
          id,
          login,
          AccessRepository.cryptPassword(password),
          accessTimeMin,
          isAdmin,
          isAutologin,
          isEditable
        )
      )
    }
  }

  /**
   * Opens the dialog with the active user's stored record and decrypted password; nothing happens
   * if there is no active user or no record for that username.
   */
  fun startChangePassword() = presenterScope.launch {
    AccessRepository.getActiveUserBlocking()?.also { activeUser ->
      usersDao.getUser(activeUser.username)?.also { user ->
        with(user) {
          view?.openChangePasswordDialog(
            UiUser(
              id,
              login,
              AccessRepository.decryptPassword(password),
              accessTimeMin,
              isAdmin,
              isAutologin,
              isEditable
            )
          )
        }
      }
    }
  }


  fun isLock(): Boolean {
    return lockRelay.value!!
  }

  fun onMenuClick() {
    if (lockRelay.value!!) {
      simpleUnlock = true
    } else {
      // Converts the 0–255 system value to a percent with integer division, e.g. 128 * 100 / 255 =
      // 50.
      val brightness =
        Settings.System.getInt(context!!.contentResolver, Settings.System.SCREEN_BRIGHTNESS) * 100 / 255
      view?.openTabSettingsDialog(brightness)
    }
  }

  fun onBrightnessChange(brightness: Int) {
    // The reverse conversion: 50 * 255 / 100 = 127, so a round trip can drift by one step.
    Settings.System.putInt(context!!.contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness * 255 / 100)
  }

  /**
   * Null until LockRepository has emitted the fault-sound setting.
   */
  fun hasFaultSound(): Boolean? {
    return faultSoundRelay.value
  }

  fun onSoundFaultClick(has: Boolean) {
    LockRepository.enableFaultSound(has)
  }

  fun onPasswordError() {
    view?.showMessage(R.string.wrong_password)
    if (!simpleUnlock) {
      view?.showLock(true)
    }
  }

  fun onCancelPassword() {
    if (!simpleUnlock) {
      view?.showLock(true)
    }
  }

  fun getWifi(): String {
    val wifiMan = context!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val wifiInfo = wifiMan.connectionInfo
    // connectionInfo or its ssid may be null, and both cases fall through to the fallback text.
    val name = wifiInfo?.ssid
    // в названии не должно быть unknown ssid
    // в названии не должно быть 0x
    return if (name != null && !name.contains("unknown ssid") && !name.toLowerCase(Locale.ROOT).contains("0x")) name else "Отсутствует"
  }

  fun touch() {
    // Only pushes a value; nothing in this class reads touchRelay.
    touchRelay.accept(0)
  }

  fun onGetUri(uri: Uri) {
    // Clears fileName before handing off so the next request can be accepted; without a pending
    // request nothing happens.
    fileName?.apply {
      fileName = null
      FileBus.accessFile(this, fileSave, uri)
    }
  }

  fun cancelGetUri() {
    // Dropping the pending name lets FileBus requests through again.
    fileName = null
  }

}

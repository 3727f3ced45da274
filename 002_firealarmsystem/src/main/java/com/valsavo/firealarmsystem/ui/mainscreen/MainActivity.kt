/*
 * Runs the main screen of the fire alarm tablet app: a tab pager of fragments, a row of state
 * lamps, a user label and a settings button, acting as the view for MainScreenPresenter.
 * attachPresenter picks the presenter, onResume binds it and onPause unbinds it. User actions such
 * as menu picks, touches, seek changes and document picks go to the presenter, which calls back
 * the show and open methods to redraw widgets or start other screens. The tab settings dialog
 * keeps its Wi-Fi label in a weak reference, so later showWifi calls reach it only while that view
 * is still alive.
 */
package com.valsavo.firealarmsystem.ui.mainscreen

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.valsavo.firealarmsystem.DefaultExceptionHandler
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.UserSeekListener
import com.valsavo.firealarmsystem.bus.NavigationBus
import com.valsavo.firealarmsystem.databinding.ActivityMainBinding
import com.valsavo.firealarmsystem.databinding.TabSettingsBinding
import com.valsavo.firealarmsystem.module.access.AccessRepository
import com.valsavo.firealarmsystem.module.dev.DevSettingsDialog
import com.valsavo.firealarmsystem.ui.BaseActivity
import com.valsavo.firealarmsystem.ui.IPresenter
import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.ui.login.LoginActivity
import com.valsavo.firealarmsystem.ui.mpi.auth.MpiAuthActivity
import com.valsavo.firealarmsystem.ui.users.UiUser

import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity(), MainScreenView {

    /**
     * Built when the activity is constructed, using supportFragmentManager; showUsersTab later
     * toggles the users page on this same adapter.
     */
    private val mainFragmentsAdapter = MainFragmentsAdapter(
        supportFragmentManager
    )
    private lateinit var alertPresenter: MainScreenPresenter
    private lateinit var activityManager: ActivityManager
    /**
     * These four flags hold the last state drawn on their lamps, so a repeated call with the same
     * value skips setImageResource. They start false, so a first call with false leaves the image
     * from the layout in place.
     */
    var normValue = false
    var reverseValue = false
    var faultValue = false
    var autoffValue = false

    private val binding: ActivityMainBinding by viewBinding(CreateMethod.INFLATE)

    companion object {
        // Request code for the document picker started in requestFileUri; onActivityResult acts
        // only on results that carry it.
        private const val CODE = 43

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.user.setOnClickListener {
            openUserPopup(it)
        }
        // Tapping the power lamp toggles the speed view; INVISIBLE keeps its space in the layout,
        // so nothing shifts.
        binding.stateIndications.ivPower.setOnClickListener {
            binding.speed.visibility =
                    if (binding.speed.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
        binding.mainViewPager.adapter = mainFragmentsAdapter
        binding.mainTabs.setupWithViewPager(binding.mainViewPager)
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        binding.mainViewPager.offscreenPageLimit = 3
        activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // From API 23, writing system settings needs a separate grant. Without it a toast is shown
        // and the grant screen is opened, and this check runs again on every onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Toast.makeText(
                        this,
                        R.string.need_permission,
                        Toast.LENGTH_SHORT
                    )
                    .show()
                startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS))
            }
        }
        binding.actionSettings.setOnClickListener {
            alertPresenter.onMenuClick()
        }



        // alertPresenter must already be set when this runs, because audio is set on it here; the
        // cast is nullable, so the presenter may receive null.
        alertPresenter.audio = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * Change password goes through the presenter, which is expected to call
     * openChangePasswordDialog back. Logout goes straight to AccessRepository. Returning true
     * marks the item as handled, and other ids return false.
     */
    fun openUserPopup(v : View){
        val popup = PopupMenu(this, v)
        popup.inflate(R.menu.user_menu)

        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.change_password -> {
                    alertPresenter.startChangePassword()
                    true
                }
                R.id.logout -> {
                    AccessRepository.logout()
                    true
                }
                else -> false
            }

        }
        popup.show()
    }


    /**
     * The dialog takes a callback, and whatever it passes back is handed to the presenter's
     * changePassword.
     */
    override fun openChangePasswordDialog(user: UiUser) {
        ChangePasswordDialog(this, user) {
            alertPresenter.changePassword(it)
        }
    }

    /**
     * The reserve lamp uses the fault drawable for true, not a normal one.
     */
    override fun showReserve(state: Boolean) {
        if (reverseValue != state) {
            reverseValue = state
            binding.stateIndications.ivReservePower.setImageResource(if (state) {
                R.drawable.oval_fault
            } else {
                R.drawable.oval_off
            })
        }
    }

    override fun showNorm(state: Boolean) {
        if (normValue != state) {
            normValue = state
            binding.stateIndications.ivStateNorm.setImageResource(if (state) {
                R.drawable.oval_normal
            } else {
                R.drawable.oval_off
            })
        }
    }

    override fun showFault(state: Boolean) {
        if (faultValue != state) {
            faultValue = state
            binding.stateIndications.ivStateFault.setImageResource(if (state) {
                R.drawable.oval_fault
            } else {
                R.drawable.oval_off
            })
        }
    }

    /**
     * Unlike the cached lamps, fire keeps no last value and resets its image on every call.
     */
    override fun showFire(state: Boolean) {
        binding.stateIndications.ivStateFire.setImageResource(if (state) {
            R.drawable.oval_fire
        } else {
            R.drawable.oval_off
        })
    }

    override fun showAutoff(state: Boolean) {
        if (autoffValue != state) {
            autoffValue = state
            binding.stateIndications.ivAutoff.setImageResource(if (state) {
                R.drawable.oval_fault
            } else {
                R.drawable.oval_off
            })
        }
    }

    /**
     * Also uncached; true shows the fault oval.
     */
    override fun showDiversion(state: Boolean) {
        binding.stateIndications.ivOff.setImageResource(if (state) {
            R.drawable.oval_fault
        } else {
            R.drawable.oval_off
        })
    }

    /**
     * Mapping is reversed from the other lamps: true shows the off oval and false shows the fault
     * oval.
     */
    override fun showSound(state: Boolean) {
        binding.stateIndications.ivSound.setImageResource(if (state) {
            R.drawable.oval_off
        } else {
            R.drawable.oval_fault
        })
    }

    /**
     * A null username shows a fixed login label in place of a name.
     */
    override fun showUsername(username: String?) {
        binding.user.text =if (username==null){"Вход"}else username
    }

    override fun showLoginScreen() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    override fun showUsersTab(show: Boolean) {
        mainFragmentsAdapter.showUsers(show)
    }

    override fun showSpeed(download: Long, upload: Long) {
    }

    @SuppressLint("StringFormatMatches", "InflateParams")
    override fun openTabSettingsDialog(brightness: Int) {
        val audioManager =
            applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val alertDialog: AlertDialog

        val activity = this
        val dialogView = View.inflate(activity, R.layout.tab_settings, null)
        val layout = TabSettingsBinding.bind(dialogView)
        val dateField = layout.tvDate
        val wifiText = layout.tvWifi
        val closeBtn = layout.ivClose
        val brightnessSeek = layout.seekBrightness
        val notificationsSeek = layout.seekVolume
        val faultSound = layout.fault
        // Kept weakly so showWifi can update this label while the dialog exists without holding
        // its view after it is gone.
        wifiTextRef = WeakReference(wifiText)
        // hasFaultSound yields a nullable value, and comparing it with true leaves the switch off
        // when it is null.
        faultSound.isChecked = alertPresenter.hasFaultSound() == true
        faultSound.setOnClickListener {
            alertPresenter.onSoundFaultClick(faultSound.isChecked)
        }
        brightnessSeek.progress = brightness
        brightnessSeek.setOnSeekBarChangeListener(UserSeekListener {
            alertPresenter.onBrightnessChange(it)
        })
        // Seek positions are offset by one from the stream volume
        val minValue =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1
        notificationsSeek.progress = minValue
        // The max is also lowered by one, so a stream maximum of 15 gives seek positions 0..14.
        // Through it + 1 these map back to volumes 1..15, so the seek bar can never set volume 0.
        // The flags value 0 asks for no volume UI or sound.
        notificationsSeek.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1
        notificationsSeek.setOnSeekBarChangeListener(UserSeekListener {
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                it + 1,
                0
            )
        })
        wifiText.text = alertPresenter.getWifi()
        wifiText.setOnClickListener {
            activity.openWifiSettings()
        }
        // The time is formatted once when the dialog opens and is not refreshed while it stays
        // open.
        dateField.text = SimpleDateFormat(
            "d MMM yyyy HH:mm",
            Locale.getDefault()
        ).format(Date())
        dateField.setOnClickListener {
            activity.openTimeSettings()
        }
        // The switch mirrors, then toggles, the visibility of the main screen's state strip; GONE
        // removes it from the layout.
        layout.indication.isChecked = binding.scrollStates.visibility == View.VISIBLE
        layout.indication.setOnClickListener {
            binding.scrollStates.visibility = if (layout.indication.isChecked) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        val version = activity.getString(
            R.string.app_version_fmt,
            "2024.6.1"
        )
        layout.tvVersion.text = version
        // A long press on the version text opens the developer settings dialog.
        layout.tvVersion.setOnLongClickListener {
            DevSettingsDialog(activity)
            true
        }
        // Admin is taken to mean not locked. It is read once here, so the restart button and the
        // long press to system settings keep this value even if the lock changes while the dialog
        // is open.
        val isAdmin = !alertPresenter.isLock()
        layout.restart.visibility = if (isAdmin) View.VISIBLE else View.GONE
        layout.tvName.setOnLongClickListener {
            if (isAdmin) {
                startActivity(Intent(Settings.ACTION_SETTINGS))
                true
            } else {
                false
            }
        }
        // show() returns the dialog, so the close and restart listeners are attached only after it
        // is on screen.
        alertDialog = AlertDialog.Builder(activity, R.style.DefaultDialog)
            .setView(layout.root)
            .show()
        closeBtn.setOnClickListener {
            alertDialog.dismiss()
        }
        layout.restart.setOnClickListener {
            showRestartDialog(alertDialog)
        }

    }

    private var wifiTextRef: WeakReference<TextView?> = WeakReference(null)

    /**
     * Soft dismisses the settings dialog and then recreates the activity one second later on the
     * main thread. Full hands control to DefaultExceptionHandler with a null thread and a null
     * throwable.
     */
    private fun showRestartDialog(alertDialog: AlertDialog) {
        val activity = this
        AlertDialog.Builder(this)
            .setTitle(R.string.restart)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.soft) { _, _ ->
                alertDialog.dismiss()
                AndroidSchedulers.mainThread().scheduleDirect({
                    activity.recreate()
                }, 1, TimeUnit.SECONDS)
            }
            .setNeutralButton(R.string.full) { _, _ ->
                DefaultExceptionHandler(activity).uncaughtException(null, null)
            }
            .show()
    }

    /**
     * Does nothing when no settings dialog was opened or its label has already been collected.
     */
    override fun showWifi(wifi: String?) {
        wifiTextRef.get()?.text = wifi
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for request code 1 are consumed here and never reach super.
        when (requestCode) {
            1 -> {
                return
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun openTimeSettings() {
        startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
    }

    override fun openWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    override fun showMessage(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Posted to FireTabApp.mainHandler, so the start runs later on that handler's looper rather
     * than inside the caller. The id travels as the can_eth_id extra.
     */
    override fun showNeedMpiAuthDialog(canEthId: Int) {
        FireTabApp.mainHandler.post {
            startActivity(Intent(this, MpiAuthActivity::class.java)
                .putExtra("can_eth_id", canEthId))
        }

    }

    private var sudoSwitch: WeakReference<SwitchCompat?> = WeakReference(null)
    /**
     * Locked shows the lock icon on the settings button. The switch is updated only when the weak
     * reference still holds one.
     */
    override fun showLock(isLock: Boolean) {
        binding.actionSettings.setImageResource(if (isLock) R.drawable.ic_lock else R.drawable.white_settings)
        sudoSwitch.get()?.isChecked = !isLock
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached only between onResume and onPause, and bind passes this
        // activity as its view.
        alertPresenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        alertPresenter.unbind()
    }

    override fun selectTab(position: Int) {
        binding.mainViewPager.setCurrentItem(position, false)
    }

    /**
     * Any value of 100 or more hides the bar, but the text is still set, so 100 leaves the bar
     * gone and the text at 100%.
     */
    override fun updateProgress(progress: Int) {
        binding.progress.visibility = if (progress >= 100) View.GONE else View.VISIBLE
        binding.tvProgress.text = "$progress%"
    }

    override fun updateBadges(hasUnread: Boolean) {
        binding.newNotifications.visibility = if (hasUnread) View.VISIBLE else View.INVISIBLE
    }

    override fun onBackPressed() {
        // The devices screen pops its own back stack on this event, so the default pop is not run.
        NavigationBus.backPressed()
    }

    /**
     * Every touch anywhere in the activity is forwarded to the presenter through touch().
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        alertPresenter.touch()
    }

    /**
     * Create mode suggests the filename and a JSON type, while open mode accepts any type.
     * CATEGORY_OPENABLE limits the picker to documents that can be opened as streams.
     */
    override fun requestFileUri(filename: String, create: Boolean) {
        val intent = Intent()
        if (create) {
            intent.action = Intent.ACTION_CREATE_DOCUMENT
            intent.type = "application/json"
            intent.putExtra(Intent.EXTRA_TITLE, filename)
        } else {
            intent.action = Intent.ACTION_OPEN_DOCUMENT
            intent.type = "*/*"
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, CODE)
    }

    /**
     * An OK result with no URI calls neither onGetUri nor cancelGetUri. Any other result code for
     * this request counts as a cancel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CODE -> {
                if (resultCode == RESULT_OK) {
                    val uri = data?.data
                    if (uri != null) {
                        alertPresenter.onGetUri(uri)
                    }
                } else {
                    alertPresenter.cancelGetUri()
                }
            }
        }
    }

    /**
     * A restored presenter is reused only if it is a MainScreenPresenter; anything else, including
     * null, gives a new one.
     */
    override fun attachPresenter() {
        val restored = restorePresenter()
        alertPresenter = if (restored != null && restored is MainScreenPresenter) {
            restored
        } else {
            MainScreenPresenter()
        }
    }

    /**
     * Returns the same instance that attachPresenter assigned.
     */
    override fun getPresenter(): IPresenter<out IView> {
        return alertPresenter
    }
}

/*
 * Lists what the main screen presenter can tell the window to do: the indicator lamps take their
 * current on or off, and the other members open dialogs or settings, show status or switch tabs.
 */
package com.valsavo.firealarmsystem.ui.mainscreen

import com.valsavo.firealarmsystem.ui.IView
import com.valsavo.firealarmsystem.ui.users.UiUser

/**
 * The main window: the state indicator panel, the user, the tablet settings and the tab pager.
 */
interface MainScreenView : IView {
    fun openChangePasswordDialog(user: UiUser)
    fun showReserve(state: Boolean)
    fun showNorm(state: Boolean)
    fun showFault(state: Boolean)
    fun showFire(state: Boolean)
    fun showAutoff(state: Boolean)
    fun showDiversion(state: Boolean)
    fun showSound(state: Boolean)
    fun showUsername(username: String?)
    fun showLoginScreen()
    fun showUsersTab(show: Boolean)
    fun showSpeed(download: Long, upload: Long)
    fun openTabSettingsDialog(brightness: Int)
    fun showWifi(wifi: String?)
    fun openTimeSettings()
    fun openWifiSettings()
    fun showMessage(message: Int)
    /**
     * The id is the gateway id that MpiAuthActivity later reads from its can_eth_id extra.
     */
    fun showNeedMpiAuthDialog(canEthId: Int)
    fun showLock(isLock: Boolean)
    /**
     * Positions follow the page order of MainFragmentsAdapter, so 3 selects the devices tab.
     */
    fun selectTab(position: Int)
    fun updateProgress(progress: Int)
    fun updateBadges(hasUnread: Boolean)
    fun requestFileUri(filename: String, create: Boolean)
}

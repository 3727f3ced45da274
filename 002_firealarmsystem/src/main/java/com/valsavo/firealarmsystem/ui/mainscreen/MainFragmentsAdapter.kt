/*
 * Feeds a state pager from a fixed list of title and factory pairs, plus an optional users page
 * that showUsers switches on and off. A switch calls notifyDataSetChanged, and with POSITION_NONE
 * every page is rebuilt. getItem builds a new fragment from its factory on each call, and only the
 * current page is resumed.
 */
package com.valsavo.firealarmsystem.ui.mainscreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.ui.alerts.AlertsFragment
import com.valsavo.firealarmsystem.ui.archive.ArchiveFragment
import com.valsavo.firealarmsystem.ui.devices.DevicesFragment
import com.valsavo.firealarmsystem.ui.fire.FireFragment
import com.valsavo.firealarmsystem.ui.users.UsersFragment

/**
 * The pages of the main tabs, in order: alerts, fire, archive, devices (page 3, which
 * NavigationBus "afc_clicked" selects) and, for an admin only, the users tab.
 */
class MainFragmentsAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * These are factories rather than instances, so each getItem call yields a new fragment for
     * the pager to own.
     */
    private val tabs = listOf<Pair<Int, () -> Fragment>>(
        R.string.alerts to { AlertsFragment() },
        R.string.fire to { FireFragment() },
        R.string.archive to { ArchiveFragment() },
        R.string.devices to { DevicesFragment() },
    )

    private val usersTab: Pair<Int, () -> Fragment>? = R.string.users to { UsersFragment() }

    private var showUsers = false

    fun showUsers(show: Boolean) {
        // Returns early when nothing changes, so the pager is not rebuilt for nothing.
        if (showUsers == show) return
        showUsers = show
        notifyDataSetChanged()
    }

    /**
     * This is computed on every access. With users shown, getCount is 5 and position 4 is the
     * users page; otherwise getCount is 4 and positions run from 0 to 3.
     */
    private val pages get() = if (showUsers && usersTab != null) tabs + usersTab else tabs

    override fun getCount() = pages.size

    override fun getItem(position: Int) = pages[position].second()

    override fun getPageTitle(position: Int): CharSequence = FireTabApp.context.getString(pages[position].first)

    // The users page comes and goes with the admin rights, so pages are not kept by position.
    override fun getItemPosition(`object`: Any) = POSITION_NONE
}

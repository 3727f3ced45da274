/*
 * Keeps the PPK list sort order in a private shared-preferences file, stored as the enum
 * constant's name and read back with valueOf.
 */
package com.valsavo.firealarmsystem.repositories

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.ui.ppk.list.PPKAdapter

object Preferences {
  private const val PREFERENCES = "system_preferences"
  private val systemPreferences: SharedPreferences = FireTabApp.context.getSharedPreferences(PREFERENCES, MODE_PRIVATE)


  private const val PPK_SORT_ORDER = "ppk_sort_order"

  /**
   * Falls back to CAN_ID when nothing is stored; a stored string that is not a constant name makes
   * valueOf throw.
   */
  fun getPpkSortOrder() = PPKAdapter.PPKSortOrder.valueOf(systemPreferences.getString(PPK_SORT_ORDER, PPKAdapter.PPKSortOrder.CAN_ID.toString())!!)
  fun setPpkSortOrder(value: PPKAdapter.PPKSortOrder) = systemPreferences.edit().putString(PPK_SORT_ORDER, value.toString()).apply()
}

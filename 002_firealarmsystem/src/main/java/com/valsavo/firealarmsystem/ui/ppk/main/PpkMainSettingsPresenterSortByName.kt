/*
 * Ascending comparison of AFC names; any non-AFC element fails the cast.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.data.room.entity.AFC

class PpkMainSettingsPresenterSortByName<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as AFC).name, (b as AFC).name)
}

/*
 * Sorts AFC elements by can ascending; non-AFC elements throw ClassCastException.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.data.room.entity.AFC

class PpkMainSettingsPresenterSortByCan<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as AFC).can, (b as AFC).can)
}

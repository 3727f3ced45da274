/*
 * Sorts AFC elements by can descending by swapping the compared arguments.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.data.room.entity.AFC

class PpkMainSettingsPresenterSortByCanDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as AFC).can, (a as AFC).can)
}

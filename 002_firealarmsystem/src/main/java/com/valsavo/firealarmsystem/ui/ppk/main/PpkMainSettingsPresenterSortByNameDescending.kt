/*
 * Descending name order for AFC elements, achieved by comparing b before a.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.data.room.entity.AFC

class PpkMainSettingsPresenterSortByNameDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as AFC).name, (a as AFC).name)
}

/*
 * Orders AFC elements by serial ascending; non-AFC elements throw ClassCastException.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.data.room.entity.AFC

class PpkMainSettingsPresenterSortBySerial<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as AFC).serial, (b as AFC).serial)
}

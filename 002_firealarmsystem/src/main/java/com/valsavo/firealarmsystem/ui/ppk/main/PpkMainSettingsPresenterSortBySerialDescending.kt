/*
 * Orders AFC elements by serial descending, since b's serial is compared against a's.
 */
package com.valsavo.firealarmsystem.ui.ppk.main

import com.valsavo.firealarmsystem.data.room.entity.AFC

class PpkMainSettingsPresenterSortBySerialDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as AFC).serial, (a as AFC).serial)
}

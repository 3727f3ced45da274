/*
 * Reads the requested RF slots in parallel, then fetches each distinct group they reference, also
 * in parallel, and returns the entries bucketed by group number and sorted by group slot. A bucket
 * whose group cannot be matched gets a placeholder group instead.
 */
package com.valsavo.firealarmsystem.module.rf

import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.R
import com.valsavo.firealarmsystem.data.entities.RfGroup
import com.valsavo.firealarmsystem.ui.afc.main.RFAdapter
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

internal suspend fun RfListInteractor.slotsRfs(slots: List<Int>, canEthId: Int, can: Int): List<RFAdapter.RfGroup> =
    coroutineScope {
        // The id check lets nulls through, since a null id is not 0, so filterNotNull then drops
        // the failed reads.
        val rfs =
            slots.map { async { readRfSlot(canEthId, can, it) } }.awaitAll().filter { it?.id != 0 }.filterNotNull()
        rfs.forEach { Timber.d("slotsRfs id ${it.id} name1 ${it.name1} name2 ${it.name2} group ${it.group} state ${it.state}") }
        val groups = rfs.mapNotNull { it.group }.distinct()
        val rfGroups = groups.map {
            async { readRfGroupSlot(canEthId, can, it) }
        }.awaitAll()
        // A null group key, or a group number whose group read returned null, falls back to the
        // placeholder with slot -1.
        rfs.groupBy { it.group }
            .map {
                // group numbers are one above the zero-based group slot
                val group = rfGroups.find { group ->
                    group?.slot?.plus(1) == it.key
                } ?: RfGroup(
                    -1,
                    FireTabApp.context.getString(R.string.without_group),
                    ""
                )

                RFAdapter.RfGroup(
                    id = group.slot,
                    name = group.getName(),
                    rfs = it.value
                )
            }.sortedBy { it.id }
    }

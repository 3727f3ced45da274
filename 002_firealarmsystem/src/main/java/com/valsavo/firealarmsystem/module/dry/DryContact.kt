/*
 * Stores one dry contact's function bit mask and inversion flag, and renders the enabled functions
 * as a lowercase, comma-separated label list.
 */
package com.valsavo.firealarmsystem.module.dry

import com.valsavo.firealarmsystem.FireTabApp

data class DryContact(
    var function: Int = 0, // bit mask: bit i enables DryInteractor.functions[i]
    var inversion: Boolean = false // інвертувати сухий контакт
) {
    fun clear() {
        function = 0
        inversion = false
    }

    fun str(): String {
        // Mask 5 sets bits 0 and 2, so it yields the labels at those two indices.
        return DryInteractor.functions.asSequence()
            .filterIndexed { i, _ -> function.and(1 shl i) != 0 }
            .map { FireTabApp.context.getString(it) }
            .map { it.lowercase() }
            .joinToString(", ")
    }
}

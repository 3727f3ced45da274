/*
 * Gathers sixteen Koin modules into one list; the lazy delegate builds it on first read and
 * returns that same list afterwards.
 */
@file:JvmName("Di")
@file:JvmMultifileClass

package com.valsavo.firealarmsystem

import org.koin.core.module.Module

val modules: List<Module> by lazy {
    listOf(
        android_2,
        base,
        data,
        fire,
        interactor,
        login,
        users,
        ri,
        power,
        soue,
        userEditor,
        registers,
        events,
        valves,
        input,
        rf
    )
}

/*
 * Supplies a Lazy per delegated property through Kotlin's provideDelegate operator.
 */
package com.valsavo.firealarmsystem.utils

import kotlin.reflect.KProperty

interface LazyProvider<A, T> {
    operator fun provideDelegate(thisRef: A, prop: KProperty<*>): Lazy<T>
}

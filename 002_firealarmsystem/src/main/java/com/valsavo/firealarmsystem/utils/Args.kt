/*
 * Provides helpers that read fragment arguments lazily and read string resources through the
 * application context.
 */
package com.valsavo.firealarmsystem.utils

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.valsavo.firealarmsystem.FireTabApp

/** A fragment argument read once, by key; absent or of another type, it throws. */
fun <T : Any> argNotNull(key: String) = lazyProvider<Fragment, T> { thisRef, prop ->
    lazy { thisRef.arguments?.get(key) as? T ?: error("Value ${prop.name} null") }
}

/**
 * Wraps a factory as a delegate provider, so the owner and the property are known when the Lazy is
 * created.
 */
private fun <A, T> lazyProvider(f: (A, kotlin.reflect.KProperty<*>) -> Lazy<T>) = object : LazyProvider<A, T> {
    override fun provideDelegate(thisRef: A, prop: kotlin.reflect.KProperty<*>) = f(thisRef, prop)
}

fun stringOf(@StringRes id: Int): String = FireTabApp.context.getString(id)

/**
 * Without the JvmName, this extension would compile to the same JVM signature as the top-level
 * stringOf(Int).
 */
@JvmName("stringOfId")
fun Int.stringOf(): String = stringOf(this)

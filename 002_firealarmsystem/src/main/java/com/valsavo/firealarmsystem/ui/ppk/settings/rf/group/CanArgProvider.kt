/*
 * Backs a Fragment Int property with a value read lazily from the fragment's arguments, under key
 * or, when key is null, under the property's name.
 */
package com.valsavo.firealarmsystem.ui.ppk.settings.rf.group

import androidx.fragment.app.Fragment
import com.valsavo.firealarmsystem.utils.LazyProvider
import kotlin.reflect.KProperty

class CanArgProvider(private val key: String?, private val defaultValue: Int?) : LazyProvider<Fragment, Int> {

    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<Int> = lazy {
        // A missing bundle or an entry that is not an Int falls back to defaultValue. If that is
        // also null, error throws IllegalStateException.
        val args = thisRef.arguments
        (args?.get(key ?: prop.name) as? Int)
            ?: defaultValue
            ?: error("Value ${prop.name} null")
    }
}

/*
 * Returns the given mask string with its characters in reverse order.
 */
package com.valsavo.firealarmsystem.module.rf

object MaskReverser : (String) -> CharSequence {
    override fun invoke(mask: String): CharSequence {
        return mask.reversed()
    }
}

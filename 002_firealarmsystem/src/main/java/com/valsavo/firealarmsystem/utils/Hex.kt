/*
 * Converts bytes to lowercase hex and numbers to and from 32-character binary text.
 */
package com.valsavo.firealarmsystem.utils

import java.io.IOException

@Throws(IOException::class)
fun ByteArray.toHexString(): String = this.joinToString(separator = "") { it.toHexByte() }
fun Byte.toHexByte(): String = "%02x".format(this)
fun Int.to32bitString(): String = Integer.toBinaryString(this).padStart(32, '0')
/**
 * Keeps only the low 32 bits, so -1L gives 32 ones.
 */
fun Long.to32bitString(): String = java.lang.Long.toBinaryString(this).padStart(32, '0').takeLast(32)
fun String.to32bitInt(): Int = Integer.valueOf(this, 2).toInt()

package com.valsavo.firealarmsystem.protocol.register

import kotlin.reflect.KClass

/**
 * A named device register with its address and the type of value it holds.
 */
data class Register(
    val name: String,
    val register: Int,
    val type: KClass<*>
)

/** The same register shifted to the following address. */
val Register.next: Register
    get() = copy(register = register + 1)

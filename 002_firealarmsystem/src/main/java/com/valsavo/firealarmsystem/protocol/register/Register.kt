package com.valsavo.firealarmsystem.protocol.register

import kotlin.reflect.KClass

/**
 * A named device register with its address and the type of value it holds (Int unless given).
 */
data class Register(
    val name: String,
    val register: Int,
    val type: KClass<*> = Int::class
)

/** The same register shifted to the following address. */
val Register.next: Register
    get() = copy(register = register + 1)

/** [next], for callers that write it as r.getNext() or getNext(r). */
@JvmName("nextOf") fun Register.getNext() = next
@JvmName("nextOfRegister") fun getNext(r: Register) = r.next

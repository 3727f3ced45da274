/*
 * Read-only contract: a name, a clear name and an active flag.
 */
package com.valsavo.firealarmsystem.data.entities

interface Event {
    val name: String
    val clearName: String
    val active: Boolean
}

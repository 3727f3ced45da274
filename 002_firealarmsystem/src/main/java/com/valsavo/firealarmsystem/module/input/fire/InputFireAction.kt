/*
 * Lists the actions a fire input can take: none, FIRE1 or FIRE2.
 */
package com.valsavo.firealarmsystem.module.input.fire

enum class InputFireAction {
    NONE, FIRE1, FIRE2
}

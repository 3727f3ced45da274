/*
 * Callbacks the auth presenter uses to show the stick IP and close.
 */
package com.valsavo.firealarmsystem.ui.mpi.auth

import com.valsavo.firealarmsystem.ui.IView

interface MpiAuthView : IView {

    fun showIp(ip: String)
    fun exit()
}

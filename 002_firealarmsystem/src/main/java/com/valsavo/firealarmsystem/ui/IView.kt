/*
 * A view's contract: it supplies a String id and a nullable Context.
 */
package com.valsavo.firealarmsystem.ui

import android.content.Context

interface IView {
    fun generateViewId(): String
    fun getContext(): Context?
}

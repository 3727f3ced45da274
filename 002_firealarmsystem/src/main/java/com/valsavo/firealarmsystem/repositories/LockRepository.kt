/*
 * Exposes two boolean streams for the UI: a lock flag derived from the active user's admin status,
 * and a fault-sound switch that is stored in shared preferences and pushed to observers through a
 * relay.
 */
package com.valsavo.firealarmsystem.repositories

import android.content.Context

import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsavo.firealarmsystem.FireTabApp
import com.valsavo.firealarmsystem.module.access.AccessRepository

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlowable

object LockRepository {
  private const val KEY = "password"
  private const val SND = "fault_sound"
  private val preferences =  FireTabApp.context.getSharedPreferences(KEY, Context.MODE_PRIVATE)

  fun subscribeLock(): Flowable<Boolean> {
    // Locked unless there is an active user who is an admin, so a null user also means locked; the
    // coroutine flow is bridged to RxJava on the IO dispatcher.
    return AccessRepository.getActiveUser().map { it?.isAdmin != true }.asFlowable(Dispatchers.IO)
  }

  private val soundRelay = BehaviorRelay.create<Boolean>()

  fun subscribeFaultSound(): Flowable<Boolean> {
    return soundRelay.toFlowable(BackpressureStrategy.LATEST).doOnSubscribe {
      // Each new subscription re-seeds the relay from storage, defaulting to true, so a subscriber
      // gets a value even if enableFaultSound was never called; current subscribers receive this
      // reread value too.
      soundRelay.accept(preferences.getBoolean(SND, true))
    }
  }

  fun enableFaultSound(has: Boolean) {
    // Persisted before emitting, so later subscriptions read the same value back.
    preferences.edit().putBoolean(SND, has).apply()
    soundRelay.accept(has)
  }
}

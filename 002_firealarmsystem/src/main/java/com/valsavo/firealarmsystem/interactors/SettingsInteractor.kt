package com.valsavo.firealarmsystem.interactors

import io.reactivex.Single

import java.util.HashMap

class SettingsInteractor(val id: Int) {
    /**
     * Always yields an empty map; the id is never used.
     */
    fun loadAll(): Single<HashMap<Int, Any>> {
        val map = HashMap<Int, Any>()
        return Single.just(map)
    }

    /**
     * Same as loadAll: an empty map, whatever the id.
     */
    fun loadRf(): Single<HashMap<Int, Any>> {
        val map = HashMap<Int, Any>()
        return Single.just(map)
    }
}

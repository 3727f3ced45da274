/*
 * Supplies Koin with a Gson that converts Marm.Message.Payload values through MarmDataTypeAdapter
 * instead of default reflection.
 */
package com.valsavo.firealarmsystem

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valsavo.firealarmsystem.protocol.marm.Marm
import com.valsavo.firealarmsystem.protocol.marm.data.MarmDataTypeAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GsonDefinition : Function2<Scope, ParametersHolder, Gson> {
   override fun invoke(scope: Scope, params: ParametersHolder): Gson {
        // Each call starts a fresh builder, but registered as a single in registers this runs once
        // per container.
        val MARM_BUILDER: GsonBuilder = Gson().newBuilder()
        MARM_BUILDER.registerTypeAdapter(Marm.Message.Payload::class.java, MarmDataTypeAdapter())
        return MARM_BUILDER.create()
    }
}

/*
 * Holds one digest record as read by Gson, with each property filled from the JSON key named in
 * its SerializedName.
 */
package com.valsavo.firealarmsystem.ws

import com.google.gson.annotations.SerializedName

/**
 * The last five properties are nullable, so JSON without those keys still loads. Gson does not
 * check Kotlin nullability, so a missing key leaves a non-null property as null or zero.
 */
data class PpkDigest(
    @SerializedName("aoff") val aoff: Int,
    @SerializedName("config_hash") val configHash: List<Int>,
    @SerializedName("digest") val digest: Int,
    @SerializedName("evs") val evs: List<Boolean>,
    @SerializedName("f") val f: List<Boolean>,
    @SerializedName("fi") val fi: List<Int>,
    @SerializedName("flt") val flt: Boolean,
    @SerializedName("grp") val grp: Int,
    @SerializedName("name") val name: String,
    @SerializedName("rf") val rf: Int,
    @SerializedName("s") val s: List<Int>,
    @SerializedName("serial") val serial: Long,
    @SerializedName("stats") val stats: List<Int>,
    @SerializedName("v") val v: List<Int>,
    @SerializedName("v220") val v220: Boolean,
    @SerializedName("z") val z: List<Boolean>,
    @SerializedName("ev_h") val evH: Long,
    @SerializedName("ev_l") val evL: Long,
    @SerializedName("xev_h") val xevH: Long,
    @SerializedName("xev_l") val xevL: Long,

    @SerializedName("ev") val ev: List<Long>?,
    @SerializedName("ev_lx") val evLx: Long?,
    @SerializedName("ev_hx") val evHx: Long?,

    @SerializedName("xev_lx") val xevLx: Long?,
    @SerializedName("xev_hx") val xevHx: Long?
)

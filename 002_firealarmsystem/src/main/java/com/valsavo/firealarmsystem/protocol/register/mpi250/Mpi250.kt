package com.valsavo.firealarmsystem.protocol.register.mpi250

import com.valsavo.firealarmsystem.protocol.register.Config
import com.valsavo.firealarmsystem.protocol.register.Ra64

/**
 * Register map of the MPI-250 panel (/v2 gateway path). No file of ours gives MPI-250 addresses of
 * its own (RegistersRepository reads only register numbers from ppk_regs.json and builds no map), so
 * it has Ra64's map; ppk_regs.json holds the same addresses.
 */
object Mpi250 : Config by Ra64

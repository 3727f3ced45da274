/*
 * Reads registers of the AFC picked by the complex id in parallel over its stick's socket, and
 * returns each result as an RxJava Single of a register-to-value map. Both public loaders build
 * register numbers and hand them to the private read.
 */
package com.valsavo.firealarmsystem.interactors

import com.valsavo.firealarmsystem.Di
import com.valsavo.firealarmsystem.module.rf.RfListInteractor
import com.valsavo.firealarmsystem.protocol.Constants.RegSettings
import com.valsavo.firealarmsystem.protocol.Constants.RegSettings2
import com.valsavo.firealarmsystem.protocol.Constants.RegState
import com.valsavo.firealarmsystem.repositories.RFParamsRepository
import com.valsavo.firealarmsystem.ws.AlarmSystem
import io.reactivex.Single
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle
import org.koin.core.component.get

import java.util.HashMap

class SettingsInteractor(val id: Int) {
    /**
     * Reads both settings areas of the AFC with the complex id; registers it does not answer are left out.
     */
    fun loadAll(): Single<HashMap<Int, Any>> = rxSingle {
        // The second range is end-exclusive and ends after N_STRUCT_RF_GROUP_SETTINGS structs of
        // STRUCT_SIZE_RF_GROUP registers past RF_GROUP_ALLOW_FIRE2_MANY_SENSORS.
        read((RegSettings.REG_START until RegSettings.REG_STOP) + (RegSettings2.REG_START until RegSettings2.RF_GROUP_ALLOW_FIRE2_MANY_SENSORS + RegSettings2.N_STRUCT_RF_GROUP_SETTINGS * RegSettings2.STRUCT_SIZE_RF_GROUP))
    }

    /**
     * The state (8 registers) and settings (12 registers) of every RF device in use, with their
     * slots under [RFParamsRepository.LIST_ID].
     */
    fun loadRf(): Single<HashMap<Int, Any>> = rxSingle {
        val slots = Di.get<RfListInteractor>().getActiveRfSlots(AlarmSystem.stickFromComplexId(id), AlarmSystem.afcFromComplexId(id)).first()
        // Slot s covers RF_LAST_ACTION+8s through +8s+7 and RF_ID+12s through +12s+11, so slot 2
        // starts at RF_LAST_ACTION+16 and RF_ID+24.
        val map = read(slots.flatMap { s -> (0 until 8).map { RegState.RF_LAST_ACTION + s * 8 + it } + (0 until 12).map { RegSettings.RF_ID + s * 12 + it } })
        map[RFParamsRepository.LIST_ID] = slots
        map
    }

    private suspend fun read(registers: List<Int>): HashMap<Int, Any> = coroutineScope {
        val alarmSystem = Di.get<AlarmSystem>()
        // Each register gets its own async read, and null answers are filtered out. A throwing
        // read fails the whole coroutineScope.
        registers.map { r -> async { alarmSystem.getCanEthWebSocket(AlarmSystem.stickFromComplexId(id))?.read(AlarmSystem.afcFromComplexId(id), r)?.let { r to it } } }
            .awaitAll().filterNotNull().toMap(HashMap())
    }
}

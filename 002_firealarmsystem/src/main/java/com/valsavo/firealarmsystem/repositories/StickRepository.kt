/*
 * Single access point to the sticks DAO of the Room database, passing almost every call straight
 * through. The one addition is a relay that signals deletions: both delete methods emit on it
 * before running the DAO delete, and deletedAFCs exposes it to observers. Some wrappers are
 * suspend functions and the search ones return RxJava Singles.
 */
package com.valsavo.firealarmsystem.repositories

import com.jakewharton.rxrelay2.PublishRelay
import com.valsavo.firealarmsystem.data.room.Database
import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.data.room.entity.Stick

import io.reactivex.Observable
import io.reactivex.Single

object StickRepository {

  /**
   * Taken from the shared database once, when the object is first used.
   */
  private val dao = Database.roomDatabase.sticksDao

  fun clearAll() = dao.clearAll()

  fun getSticks(): List<Stick> = dao.getSticks()
  fun getAllSticks() = dao.getAllSticks()

  fun flowAllSticks() = dao.flowAllSticks()
  fun getStickByIp(ip: String) = dao.getStick(ip)
  fun getSticksAndNb() = dao.getSticksNb()
  fun getStick(id: Int) = dao.getStick(id)

  fun insertOrKeepAFC(obj: AFC) = dao.insertOrKeepAFC(obj)
  fun insertOrKeepAFCs(afcs: List<AFC>) = dao.insertOrKeepAFCs(afcs)
  fun updateAFC(afc: AFC) = dao.updateAFC(afc)
  fun updateAFCs(afcs: List<AFC>) = dao.updateAFCs(afcs)
  /**
   * The record is matched by both the id and the serial of the passed object.
   */
  fun updateName(obj: AFC, name: String) = dao.updateName(obj.id, obj.serial, name)
  fun updateNote(obj: AFC, note: String) = dao.updateNote(obj.id, obj.serial, note)

  fun getAFC() = dao.getAFC()
  fun getAllUids() = dao.getAllUids()

  fun getAFCList(stickId: Int) = dao.getAFCList(stickId)
  suspend fun getPpkList(canEthId: Int) = dao.getPpkList(canEthId)

  fun flowPpks(canEthId: Int) = dao.flowPpks(canEthId)

  fun getAFCUids(stickId: Int) = dao.getAFCUids(stickId)
  fun getAFC(address: Int, serial: Long) = dao.getAFC(address, serial)
  fun getAFC(address: Int) = dao.getAFC(address)
  fun getAFCBlocking(address: Int, serial: Long) = dao.getAFCBlocking(address, serial)

  fun getAllAFC() = dao.getAllAFC()
  fun getAFCUnsafe(address: Long) = dao.getAFCUnsafe(address)

  fun getFires(uids: List<Long>) = dao.getFires(uids)

  fun update(stick: Stick) = dao.update(stick)
  /**
   * Only the first element of the DAO insert result is returned.
   */
  fun insert(stick: Stick) = dao.insert(stick).first()
  fun insertAll(sticks: List<Stick>) = dao.insertAll(sticks)

  /**
   * A PublishRelay keeps no value, so only subscribers present at the moment of deletion get the
   * event.
   */
  private val relay = PublishRelay.create<Boolean>()

  fun delete(afc: AFC) {
    // The event goes out before the delete runs, so a listener that reacts at once may still see
    // the record.
    relay.accept(true)
    dao.delete(afc.id, afc.serial)
  }

  fun delete(stick: Stick) {
    // A stick without an id is deleted without any event.
    if (stick.id != null) relay.accept(true)
    dao.delete(stick)
  }

  fun deletedAFCs(): Observable<Boolean> = relay
  fun searchPPK(query: String): Single<List<AFC>> = dao.searchPPK(query)
  fun searchStick(query: String): Single<List<Stick>> = dao.searchStick(query)

  suspend fun cUpdateAFC(vararg afc: AFC) = dao.cUpdateAFC(*afc)
  suspend fun cGetAFC(address: Int, serial: Long) = dao.cgetAFC(address, serial)

  suspend fun getPpkBySerial(canEthId: Int, serial: Long) = dao.getPpkBySerial(canEthId, serial)
}

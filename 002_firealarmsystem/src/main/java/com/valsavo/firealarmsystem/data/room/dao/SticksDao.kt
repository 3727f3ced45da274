package com.valsavo.firealarmsystem.data.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.valsavo.firealarmsystem.data.entities.FireAfcModel
import com.valsavo.firealarmsystem.data.entities.StickWithStatus
import com.valsavo.firealarmsystem.data.room.entity.AFC
import com.valsavo.firealarmsystem.data.room.entity.Stick

import io.reactivex.Flowable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SticksDao : BaseDao<Stick> {

    @Query("SELECT * FROM stick")
    abstract fun getAllSticks(): Flowable<List<Stick>>

    @Query("SELECT * FROM stick")
    abstract fun flowAllSticks(): Flow<List<Stick>>

    @Query("SELECT * FROM AntiFireComplex")
    abstract fun getAllAFC(): List<AFC>

    @Query("SELECT * FROM AntiFireComplex")
    abstract fun getAFC(): Flowable<List<AFC>>

    @Query("SELECT uniqueId FROM AntiFireComplex")
    abstract fun getAllUids(): List<Long>

    /**
     * Reads the afcAnnotated source, not the AntiFireComplex table; an empty uid list matches no
     * row.
     */
    @Transaction
    @Query("SELECT * FROM afcAnnotated WHERE uniqueId IN (:uids)")
    abstract fun getFires(uids: List<Long>): List<FireAfcModel>

    @Query("SELECT * FROM stick WHERE \"authenticated\"=0")
    abstract fun getNeedAuthSticks(): Flowable<List<Stick>>

    @Query("SELECT * FROM stick")
    abstract fun getSticks(): List<Stick>

    @Query("SELECT * FROM stick WHERE ip=:ip")
    abstract fun getStick(ip: String): Stick?

    @Query("SELECT * FROM stick WHERE id=:id")
    abstract suspend fun getEthCan(id: Int): Stick?


    @Transaction
    @Query("SELECT * FROM stick")
    abstract fun getSticksNb(): Flowable<List<StickWithStatus.StickN>>

    @Query("SELECT * FROM AntiFireComplex WHERE stick=:stickId")
    abstract fun getAFCList(stickId: Int): Flowable<List<AFC>>

    @Query("SELECT * FROM AntiFireComplex WHERE stick=:stickId")
    abstract suspend fun getPpkList(stickId: Int): List<AFC>

    @Query("SELECT uniqueId FROM AntiFireComplex WHERE stick=:stickId")
    abstract fun getAFCUids(stickId: Int): Flowable<List<Long>>

    @Query("DELETE FROM AntiFireComplex")
    abstract fun clearAll()

    /**
     * The query is matched as a GLOB pattern against upper-cased columns, so it must be upper case
     * to match, and * ? [ in it act as wildcards. NULL names or serials never match.
     */
    @androidx.room.Transaction
    @Query("SELECT * FROM stick WHERE UPPER(name) GLOB '*'||:query||'*' OR UPPER(serial) GLOB '*'||:query||'*'")
    abstract fun searchStick(query: String): Single<List<Stick>>

    @androidx.room.Transaction
    @Query("SELECT * FROM AntiFireComplex WHERE UPPER(name) GLOB '*'||:query||'*' OR UPPER(note) GLOB '*'||:query||'*'")
    abstract fun searchPPK(query: String): Single<List<AFC>>

    /**
     * Returns null when nothing matches, not an error.
     */
    @Query("SELECT * FROM AntiFireComplex WHERE uniqueId=:serial")
    abstract fun getAFCUnsafe(serial: Long): AFC?

    @Query("SELECT * FROM AntiFireComplex WHERE address=:id")
    abstract fun getAFC(id: Int): Single<AFC>

    /**
     * The serial parameter is compared against the address column, not serial.
     */
    @Query("SELECT * FROM AntiFireComplex WHERE stick=:id AND address=:serial")
    abstract fun getAFC(id: Int, serial: Long): Single<AFC>

    @Query("SELECT * FROM AntiFireComplex WHERE stick=:id AND address=:serial")
    abstract suspend fun cgetAFC(id: Int, serial: Long): AFC?


    @Update
    abstract suspend fun cUpdateAFC(afc: Array<AFC>)


    /**
     * REPLACE overwrites existing sticks with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(list: List<Stick>): LongArray

    /**
     * Non-null return, so a missing row is not reported as null.
     */
    @Transaction
    @Query("SELECT * FROM AntiFireComplex WHERE address=:address AND serial=:serial")
    abstract fun getAFCBlocking(address: Int, serial: Long): AFC

    @Transaction
    @androidx.room.Update
    abstract fun updateAFC(afc: AFC)

    /**
     * IGNORE leaves an existing AFC with the same serial untouched, keeping its stored name and
     * note.
     */
    @androidx.room.Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrKeepAFC(afc: AFC)


    @androidx.room.Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrKeepAFCs(afcs: List<AFC>)

    @androidx.room.Update
    abstract fun updateAFCs(afcs: List<AFC>)

    @Query("SELECT * FROM stick WHERE id=:id")
    abstract fun getStick(id: Int): Single<Stick>

    @Query("SELECT * FROM AntiFireComplex WHERE stick=:ethCanId AND address=:serial")
    abstract suspend fun getPpk(ethCanId: Int, serial: Long): AFC?

    @Query("SELECT * FROM AntiFireComplex WHERE address=:serial AND stick=:canEthId")
    abstract suspend fun getPpkBySerial(canEthId: Int, serial: Long): AFC?

    @Query("SELECT * FROM AntiFireComplex WHERE id=:uniqueId AND stick=:canEthId")
    abstract suspend fun getPpkByCan(canEthId: Int, uniqueId: Int): AFC?

    @Query("UPDATE stick SET username=:username, password=:password WHERE id=:id")
    abstract fun updateAuth(id: Int, username: String, password: String)

    /**
     * Matches by stick and address, not by the serial primary key.
     */
    @Query("DELETE FROM AntiFireComplex WHERE stick=:id AND address=:serial")
    abstract fun delete(id: Int, serial: Long)

    @Query("UPDATE AntiFireComplex SET name=:name WHERE stick=:id AND address=:serial")
    abstract fun updateName(id: Int, serial: Long, name: String)

    @Query("UPDATE AntiFireComplex SET note=:note WHERE stick=:id AND address=:serial")
    abstract fun updateNote(id: Int, serial: Long, note: String)

    // A stick that needs authentication is one that is not authenticated
    @Query("UPDATE stick SET authenticated=NOT :needAuth WHERE id=:id")
    abstract fun updateNeedAuth(id: Int, needAuth: Boolean)

    /**
     * Only the stick row is deleted; its AntiFireComplex rows are left to the schema.
     */
    @Query("DELETE FROM stick WHERE id=:id")
    abstract fun deleteById(id: Int)

    @Query("SELECT * FROM AntiFireComplex WHERE stick=:canEthId")
    abstract fun flowPpks(canEthId: Int): Flow<List<AFC>>
}

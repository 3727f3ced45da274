/*
 * Gives Room access to two linked tables: Sticks, and AntiFireComplex, whose rows point to a stick
 * by id. Complexes are found by their composite key of address and serial, by stick, by text
 * search, or by a uid that packs both key columns into one Long. getAllUids and getAFCUids produce
 * such uids, and getFires and getAFCUnsafe take them back. Reads over the same tables come in
 * several shapes: blocking, Flowable, Single, Flow or suspend.
 */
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

    @Query("SELECT * FROM Sticks")
    abstract fun getAllSticks(): Flowable<List<Stick>>

    @Query("SELECT * FROM Sticks")
    abstract fun flowAllSticks(): Flow<List<Stick>>

    @Query("SELECT * FROM AntiFireComplex")
    abstract fun getAllAFC(): List<AFC>

    @Query("SELECT * FROM AntiFireComplex")
    abstract fun getAFC(): Flowable<List<AFC>>

    /**
     * A uid keeps the low 32 bits of serial and puts address in the high 32 bits. For example,
     * serial 5 and address 3 give 3 × 4294967296 + 5 = 12884901893, and serials differing only
     * above bit 31 give the same uid.
     */
    @Query("SELECT ((serial & 4294967295) | (address << 32)) FROM AntiFireComplex")
    abstract fun getAllUids(): List<Long>

    /**
     * An empty uid list matches no row.
     */
    @Transaction
    @Query("SELECT AntiFireComplex.serial AS serial, AntiFireComplex.address AS digest, AntiFireComplex.stick AS stick, AntiFireComplex.name AS name, Sticks.post_address AS address, 1 AS fire2 FROM AntiFireComplex LEFT JOIN Sticks ON Sticks.id = AntiFireComplex.stick WHERE ((AntiFireComplex.serial & 4294967295) | (AntiFireComplex.address << 32)) IN (:uids)")
    abstract fun getFires(uids: List<Long>): List<FireAfcModel>

    /**
     * need_auth is stored as 1 or 0, written by updateNeedAuth.
     */
    @Query("SELECT * FROM Sticks WHERE need_auth=1")
    abstract fun getNeedAuthSticks(): Flowable<List<Stick>>

    @Query("SELECT * FROM Sticks")
    abstract fun getSticks(): List<Stick>

    /**
     * Returns null when no stick has this ip.
     */
    @Query("SELECT * FROM Sticks WHERE ip=:ip")
    abstract fun getStick(ip: String): Stick?

    @Query("SELECT * FROM Sticks WHERE id=:id")
    abstract suspend fun getEthCan(id: Int): Stick?


    @Query("SELECT ip, build_address AS buildAddress, post_address AS postAddress, id, (SELECT COUNT(*) FROM AntiFireComplex WHERE AntiFireComplex.stick = Sticks.id) AS n FROM Sticks")
    abstract fun getSticksNb(): Flowable<List<StickWithStatus.StickN>>

    @Query("SELECT * FROM AntiFireComplex WHERE stick=:stickId")
    abstract fun getAFCList(stickId: Int): Flowable<List<AFC>>

    @Query("SELECT * FROM AntiFireComplex WHERE stick=:stickId")
    abstract suspend fun getPpkList(stickId: Int): List<AFC>

    /**
     * Uses the same uid packing as getAllUids, limited to one stick, and re-emits on each table
     * change.
     */
    @Query("SELECT ((serial & 4294967295) | (address << 32)) FROM AntiFireComplex WHERE stick=:stickId")
    abstract fun getAFCUids(stickId: Int): Flowable<List<Long>>

    /**
     * Deletes only the complexes; Sticks rows stay.
     */
    @Query("DELETE FROM AntiFireComplex")
    abstract fun clearAll()

    /**
     * The query is matched as a GLOB pattern against upper-cased columns, so it must be upper case
     * to match, and * ? [ in it act as wildcards.
     */
    @androidx.room.Transaction
    @Query("SELECT * FROM Sticks WHERE UPPER(ip) GLOB '*'||:query||'*' OR UPPER(post_address) GLOB '*'||:query||'*' OR UPPER(build_address) GLOB '*'||:query||'*'")
    abstract fun searchStick(query: String): Single<List<Stick>>

    @androidx.room.Transaction
    @Query("SELECT * FROM AntiFireComplex WHERE UPPER(name) GLOB '*'||:query||'*' OR UPPER(note) GLOB '*'||:query||'*'")
    abstract fun searchPPK(query: String): Single<List<AFC>>

    /**
     * Matches the packed uid, so it takes the values made by getAllUids; it returns null when
     * nothing matches.
     */
    @Query("SELECT * FROM AntiFireComplex WHERE ((serial & 4294967295) | (address << 32))=:serial")
    abstract fun getAFCUnsafe(serial: Long): AFC?

    @Query("SELECT * FROM AntiFireComplex WHERE address=:id")
    abstract fun getAFC(id: Int): Single<AFC>

    /**
     * Room's Single fails with an error instead of emitting when no row matches, whereas cgetAFC
     * returns null for the same lookup.
     */
    @Query("SELECT * FROM AntiFireComplex WHERE address=:id AND serial=:serial")
    abstract fun getAFC(id: Int, serial: Long): Single<AFC>

    @Query("SELECT * FROM AntiFireComplex WHERE address=:id AND serial=:serial")
    abstract suspend fun cgetAFC(id: Int, serial: Long): AFC?


    @Update
    abstract suspend fun cUpdateAFC(vararg afc: AFC)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(list: List<Stick>): LongArray

    /**
     * Runs on the calling thread, which Room refuses on the main thread unless main-thread queries
     * are allowed.
     */
    @Transaction
    @Query("SELECT * FROM AntiFireComplex WHERE address=:address AND serial=:serial")
    abstract fun getAFCBlocking(address: Int, serial: Long): AFC

    /**
     * Matches the row by its primary key, serial and address; with no such row nothing changes.
     */
    @Transaction
    @androidx.room.Update
    abstract fun updateAFC(afc: AFC)

    /**
     * IGNORE leaves an existing complex with the same serial and address as it is, keeping its
     * name, note and registration.
     */
    @androidx.room.Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrKeepAFC(afc: AFC)


    @androidx.room.Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertOrKeepAFCs(afcs: List<AFC>)

    @androidx.room.Update
    abstract fun updateAFCs(afcs: List<AFC>)

    /**
     * Like getAFC(id, serial), this Single errors when the id is unknown.
     */
    @Query("SELECT * FROM Sticks WHERE id=:id")
    abstract fun getStick(id: Int): Single<Stick>

    /**
     * Only one row is returned, though several addresses may share a serial under one stick.
     */
    @Query("SELECT * FROM AntiFireComplex WHERE stick=:ethCanId AND serial=:serial")
    abstract suspend fun getPpk(ethCanId: Int, serial: Long): AFC?

    @Query("SELECT * FROM AntiFireComplex WHERE serial=:serial AND stick=:canEthId")
    abstract suspend fun getPpkBySerial(canEthId: Int, serial: Long): AFC?

    @Query("SELECT * FROM AntiFireComplex WHERE address=:uniqueId AND stick=:canEthId")
    abstract suspend fun getPpkByCan(canEthId: Int, uniqueId: Int): AFC?

    @Query("UPDATE Sticks SET username=:username, password=:password WHERE id=:id")
    abstract fun updateAuth(id: Int, username: String?, password: String?)

    @Query("DELETE FROM AntiFireComplex WHERE address=:id AND serial=:serial")
    abstract fun delete(id: Int, serial: Long)

    @Query("UPDATE AntiFireComplex SET name=:name WHERE address=:id AND serial=:serial")
    abstract fun updateName(id: Int, serial: Long, name: String)

    @Query("UPDATE AntiFireComplex SET note=:note WHERE address=:id AND serial=:serial")
    abstract fun updateNote(id: Int, serial: Long, note: String)

    @Query("UPDATE Sticks SET need_auth=:needAuth WHERE id=:id")
    abstract fun updateNeedAuth(id: Int, needAuth: Boolean)

    /**
     * The cascading foreign key on AntiFireComplex.stick deletes the stick's complexes too.
     */
    @Query("DELETE FROM Sticks WHERE id=:id")
    abstract fun deleteById(id: Int)

    @Query("SELECT * FROM AntiFireComplex WHERE stick=:canEthId")
    abstract fun flowPpks(canEthId: Int): Flow<List<AFC>>
}

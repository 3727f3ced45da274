/*
 * Stores and reads fire alarm alerts in a Room database by mapping Alert objects to rows of the
 * Alerts table and back. Writes go through three entity adapters (insert, delete and update) and
 * three reusable statements (clear all, rename and mute), and each write runs in its own
 * transaction. Reads return either plain Alert rows from Alerts or AlertPOJO rows. An AlertPOJO
 * row left-joins Alerts to AntiFireComplex on the alert's afc value and then to Sticks, which adds
 * location and connection columns. Observable reads return Flowable or Flow streams, and Room
 * re-runs their query whenever a listed table changes, so the writes here make those streams emit
 * a fresh list.
 */
package com.valsavo.firealarmsystem.data.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valsavo.firealarmsystem.data.pojo.AlertPOJO;
import com.valsavo.firealarmsystem.data.room.entity.Alert;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlertsDao_Impl extends AlertsDao {
  // Every adapter, shared statement and query runs against this database, and it also supplies the
  // begin, success and end transaction calls used around each write.
  private final RoomDatabase __db;

  // Binds one Alert per row in the column order of its INSERT statement and runs it once for each
  // element of the array given to insert().
  private final EntityInsertionAdapter<Alert> __insertionAdapterOfAlert;

  // Matches rows only by afc, dig and type, so the name, time and sound of the Alert passed in
  // play no part in choosing what is deleted.
  private final EntityDeletionOrUpdateAdapter<Alert> __deletionAdapterOfAlert;

  // Rewrites every column of the row whose afc, dig and type equal those of the Alert passed in.
  private final EntityDeletionOrUpdateAdapter<Alert> __updateAdapterOfAlert;

  // Each shared statement is acquired before use and released in a finally block, so it is handed
  // back even when the SQL throws.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Holds the rename statement used by updateMessage(); its parameters are rebound on every call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessage;

  // Holds the mute statement used by muteSound(); it takes two parameters, type and dig.
  private final SharedSQLiteStatement __preparedStmtOfMuteSound;

  // The adapters and statements built here hold only SQL text and binding logic, and the database
  // work happens later inside the DAO methods.
  public AlertsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlert = new EntityInsertionAdapter<Alert>(__db) {
      @Override
      protected String createQuery() {
        // With OR IGNORE, a row that breaks a constraint, such as a repeated key, is skipped
        // without an error and the alert already stored is kept.
        return "INSERT OR IGNORE INTO `Alerts` (`name`,`afc`,`dig`,`time`,`type`,`sound`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Alert value) {
        // Name is the only column bound here that can be null, and the numeric fields are bound as
        // longs directly.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getAfc());
        stmt.bindLong(3, value.getDig());
        stmt.bindLong(4, value.getTime());
        stmt.bindLong(5, value.getType());
        final int _tmp;
        // SQLite has no boolean type, so sound is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        _tmp = value.getSound() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__deletionAdapterOfAlert = new EntityDeletionOrUpdateAdapter<Alert>(__db) {
      @Override
      protected String createQuery() {
        // A row is identified by the triple afc, dig, type, so two alerts that differ only in
        // name, time or sound delete the same row.
        return "DELETE FROM `Alerts` WHERE `afc` = ? AND `dig` = ? AND `type` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Alert value) {
        // Parameters 1 to 3 follow the WHERE order afc, dig, type.
        stmt.bindLong(1, value.getAfc());
        stmt.bindLong(2, value.getDig());
        stmt.bindLong(3, value.getType());
      }
    };
    this.__updateAdapterOfAlert = new EntityDeletionOrUpdateAdapter<Alert>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw. setTransactionSuccessful is then skipped, so
        // the whole update() batch rolls back.
        return "UPDATE OR ABORT `Alerts` SET `name` = ?,`afc` = ?,`dig` = ?,`time` = ?,`type` = ?,`sound` = ? WHERE `afc` = ? AND `dig` = ? AND `type` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Alert value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getAfc());
        stmt.bindLong(3, value.getDig());
        stmt.bindLong(4, value.getTime());
        stmt.bindLong(5, value.getType());
        final int _tmp;
        _tmp = value.getSound() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Parameters 7 to 9 repeat the key values for the WHERE clause from the same object as the
        // SET values, so update() can never change afc, dig or type of an existing row; a new key
        // just matches a different row or none.
        stmt.bindLong(7, value.getAfc());
        stmt.bindLong(8, value.getDig());
        stmt.bindLong(9, value.getType());
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every alert row.
        final String _query = "DELETE FROM Alerts";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on type and dig only, not afc, so the same message is written to every alert
        // with that type and dig, whatever its afc.
        final String _query = "UPDATE Alerts SET name = ? WHERE Alerts.type = ? AND Alerts.dig = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMuteSound = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the sound flag on every row with the given type and dig, again regardless of afc.
        final String _query = "UPDATE Alerts SET sound = 0 WHERE Alerts.type = ? AND Alerts.dig = ?";
        return _query;
      }
    };
  }

  // Inserts all elements in one transaction, so an exception leaves none of them stored. The array
  // holds one row id per element in the same order, and an element skipped by OR IGNORE gets -1.
  @Override
  public long[] insert(final Alert... alert) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfAlert.insertAndReturnIdsArray(alert);
      // If insertAndReturnIdsArray throws, this line is skipped and endTransaction in the finally
      // block rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed, summed over all elements, and an alert with no matching
  // row adds 0.
  @Override
  public int delete(final Alert... alert) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfAlert.handleMultiple(alert);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the total number of rows changed across all elements; an element whose key matches no
  // row adds 0 and is not inserted.
  @Override
  public int update(final Alert... alert) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfAlert.handleMultiple(alert);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes all alerts in one transaction, and each stream watching Alerts then emits an empty
  // list.
  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // is returned even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // Sets the name column to message on the matching rows; a null message stores SQL NULL, which
  // the readers map back to a null name.
  @Override
  public void updateMessage(final int type, final int digest, final String message) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessage.acquire();
    int _argIndex = 1;
    // A shared statement can still hold bindings from an earlier call, so every parameter is bound
    // each time, the null case included.
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 2;
    // Parameter order follows the SQL: 1 is the new name, 2 is type and 3 is digest, which is
    // matched against dig.
    _stmt.bindLong(_argIndex, type);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, digest);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateMessage.release(_stmt);
    }
  }

  // address is bound as the dig value, not as afc. For example, muteSound(1, 5) sets sound to 0 on
  // every row with type 1 and dig 5.
  @Override
  public void muteSound(final int type, final int address) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMuteSound.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, address);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMuteSound.release(_stmt);
    }
  }

  // Emits the whole Alerts table as Alert objects, once on subscription and again after each
  // change to Alerts. The query has no ORDER BY, so rows come in whatever order SQLite returns.
  @Override
  public Flowable<List<Alert>> getAlerts() {
    final String _sql = "SELECT * FROM Alerts";
    // Acquired once per call and reused for every re-query of the returned stream; it has no bound
    // arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction, and the table array tells Room
    // which table changes trigger a re-run.
    return RxRoom.createFlowable(__db, false, new String[]{"Alerts"}, new Callable<List<Alert>>() {
      @Override
      public List<Alert> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter, but a
          // missing column throws.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAfc = CursorUtil.getColumnIndexOrThrow(_cursor, "afc");
          final int _cursorIndexOfDig = CursorUtil.getColumnIndexOrThrow(_cursor, "dig");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
          // Sized to the row count up front, so the list does not grow while it is filled.
          final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpAfc;
            // afc and time are read as long, while dig and type are read as int.
            _tmpAfc = _cursor.getLong(_cursorIndexOfAfc);
            final int _tmpDig;
            _tmpDig = _cursor.getInt(_cursorIndexOfDig);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpSound;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSound);
            // Any nonzero stored value gives sound true.
            _tmpSound = _tmp != 0;
            final Alert _item;
            _item = new Alert(_tmpName,_tmpAfc,_tmpDig,_tmpTime,_tmpType,_tmpSound);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each emission, while the statement stays alive for later
          // re-queries.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when the callable is garbage collected, because each change
        // to Alerts calls call() again with the same statement.
        _statement.release();
      }
    });
  }

  // Returns the first joined row for the given type, serial and id, or null when nothing matches,
  // and runs synchronously on the calling thread. serial is compared with Alerts.afc and id with
  // Alerts.dig, so getAlertPOJO(2, 7, 1000L) looks for type 2, afc 1000, dig 7.
  @Override
  public AlertPOJO getAlertPOJO(final int type, final int id, final long serial) {
    // The LEFT JOINs keep alerts that have no matching AntiFireComplex or Sticks row, and the
    // joined columns then come back NULL. The stop column is the constant 0 in every row.
    final String _sql = "SELECT\n"
            + "            Sticks.post_address as address,\n"
            + "            Sticks.id   as stick,\n"
            + "            Sticks.ip   as ip,\n"
            + "            AntiFireComplex.name     as location,\n"
            + "            AntiFireComplex.note     as userNote,\n"
            + "            AntiFireComplex.address  as afc,\n"
            + "            AntiFireComplex.serial   as serial,\n"
            + "            Alerts.name as name,\n"
            + "            Alerts.type as type,\n"
            + "            Alerts.time as time,\n"
            + "            Alerts.sound as sound,\n"
            + "            0 as stop\n"
            + "          FROM Alerts\n"
            + "            LEFT JOIN AntiFireComplex ON Alerts.afc = AntiFireComplex.serial\n"
            + "            LEFT JOIN Sticks ON Sticks.id = AntiFireComplex.stick\n"
            + "          WHERE Alerts.type = ? AND Alerts.afc = ? AND Alerts.dig = ?";
    // Three placeholders, bound below in the order type, serial, id to match the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, serial);
    _argIndex = 3;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final AlertPOJO _result;
      // Only the first row is read, so any further rows produced by the joins are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpAddress;
        // Columns are read by position 0 to 11 in SELECT order, so reordering the SELECT list
        // means changing these indexes too.
        if (_cursor.isNull(0)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(0);
        }
        final int _tmpStick;
        // The integer columns from the joined tables are read without the null check that the
        // string columns get.
        _tmpStick = _cursor.getInt(1);
        final String _tmpIp;
        if (_cursor.isNull(2)) {
          _tmpIp = null;
        } else {
          _tmpIp = _cursor.getString(2);
        }
        final String _tmpLocation;
        if (_cursor.isNull(3)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(3);
        }
        final String _tmpUserNote;
        if (_cursor.isNull(4)) {
          _tmpUserNote = null;
        } else {
          _tmpUserNote = _cursor.getString(4);
        }
        final int _tmpAfc;
        // afc in the result is AntiFireComplex.address, not Alerts.afc. The alert's own afc
        // reaches the result as serial, which the join makes equal to Alerts.afc whenever a
        // complex matched.
        _tmpAfc = _cursor.getInt(5);
        final long _tmpSerial;
        _tmpSerial = _cursor.getLong(6);
        final String _tmpName;
        if (_cursor.isNull(7)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(7);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(8);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(9);
        final boolean _tmpSound;
        final int _tmp;
        _tmp = _cursor.getInt(10);
        _tmpSound = _tmp != 0;
        final long _tmpStop;
        // This is 0 in every result, from the constant in the SELECT.
        _tmpStop = _cursor.getLong(11);
        // The constructor's argument order differs from the column order, with ip passed ninth
        // between type and time, so keep the two in step when editing.
        _result = new AlertPOJO(_tmpAddress,_tmpStick,_tmpLocation,_tmpUserNote,_tmpAfc,_tmpSerial,_tmpName,_tmpType,_tmpIp,_tmpTime,_tmpStop,_tmpSound);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after use, since nothing reuses this statement.
      _statement.release();
    }
  }

  // Emits up to 2048 joined alerts: types 1 and 2 come first, and each group is ordered newest
  // first. For rows (type 3, time 500), (type 1, time 100) and (type 2, time 300), the order is
  // type 2 at 300, type 1 at 100, then type 3 at 500.
  @Override
  public Flowable<List<AlertPOJO>> getAlertPOJOs() {
    final String _sql = "SELECT\n"
            + "            Sticks.post_address as address,\n"
            + "            Sticks.id   as stick,\n"
            + "            Sticks.ip   as ip,\n"
            + "            AntiFireComplex.name     as location,\n"
            + "            AntiFireComplex.note     as userNote,\n"
            + "            AntiFireComplex.address  as afc,\n"
            + "            AntiFireComplex.serial   as serial,\n"
            + "            Alerts.name as name,\n"
            + "            Alerts.type as type,\n"
            + "            Alerts.time as time,\n"
            + "            Alerts.sound as sound,\n"
            + "            0 as stop\n"
            + "          FROM Alerts\n"
            + "            LEFT JOIN AntiFireComplex ON Alerts.afc = AntiFireComplex.serial\n"
            + "            LEFT JOIN Sticks ON Sticks.id = AntiFireComplex.stick\n"
            + "          ORDER BY CASE WHEN type = 1 or type = 2 THEN 0 ELSE 1 END, time DESC LIMIT 2048";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching AntiFireComplex and Sticks as well means a change to a complex or a stick row also
    // refreshes the list, not only changes to Alerts.
    return RxRoom.createFlowable(__db, false, new String[]{"Alerts","AntiFireComplex","Sticks"}, new Callable<List<AlertPOJO>>() {
      @Override
      public List<AlertPOJO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Rows are read by position and mapped exactly as in getAlertPOJO, including the
          // constant stop of 0.
          final List<AlertPOJO> _result = new ArrayList<AlertPOJO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlertPOJO _item;
            final String _tmpAddress;
            if (_cursor.isNull(0)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(0);
            }
            final int _tmpStick;
            _tmpStick = _cursor.getInt(1);
            final String _tmpIp;
            if (_cursor.isNull(2)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(2);
            }
            final String _tmpLocation;
            if (_cursor.isNull(3)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(3);
            }
            final String _tmpUserNote;
            if (_cursor.isNull(4)) {
              _tmpUserNote = null;
            } else {
              _tmpUserNote = _cursor.getString(4);
            }
            final int _tmpAfc;
            _tmpAfc = _cursor.getInt(5);
            final long _tmpSerial;
            _tmpSerial = _cursor.getLong(6);
            final String _tmpName;
            if (_cursor.isNull(7)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(7);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(8);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(9);
            final boolean _tmpSound;
            final int _tmp;
            _tmp = _cursor.getInt(10);
            _tmpSound = _tmp != 0;
            final long _tmpStop;
            _tmpStop = _cursor.getLong(11);
            // The same constructor argument order as in getAlertPOJO, with ip passed ninth.
            _item = new AlertPOJO(_tmpAddress,_tmpStick,_tmpLocation,_tmpUserNote,_tmpAfc,_tmpSerial,_tmpName,_tmpType,_tmpIp,_tmpTime,_tmpStop,_tmpSound);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released on garbage collection, because every table change re-runs call()
      // with it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same query and mapping as getAlerts but exposes them as a Kotlin coroutine Flow, and
  // it emits Alert rows, not AlertPOJO.
  @Override
  public Flow<List<Alert>> getFlowAlertPOJOs() {
    final String _sql = "SELECT * FROM Alerts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow re-runs the callable whenever Alerts changes, as the Flowable variant does.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Alerts"}, new Callable<List<Alert>>() {
      @Override
      public List<Alert> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAfc = CursorUtil.getColumnIndexOrThrow(_cursor, "afc");
          final int _cursorIndexOfDig = CursorUtil.getColumnIndexOrThrow(_cursor, "dig");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
          final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpAfc;
            _tmpAfc = _cursor.getLong(_cursorIndexOfAfc);
            final int _tmpDig;
            _tmpDig = _cursor.getInt(_cursorIndexOfDig);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final boolean _tmpSound;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSound);
            _tmpSound = _tmp != 0;
            final Alert _item;
            // Builds each Alert from the locals in the same order as getAlerts.
            _item = new Alert(_tmpName,_tmpAfc,_tmpDig,_tmpTime,_tmpType,_tmpSound);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A blocking, unordered and uncapped form of the joined query that returns every alert with no
  // WHERE, ORDER BY or LIMIT. It gives an empty list when the table is empty.
  @Override
  public List<AlertPOJO> allActive() {
    final String _sql = "SELECT \n"
            + "            Sticks.post_address as address,\n"
            + "            Sticks.id   as stick,\n"
            + "            Sticks.ip   as ip,\n"
            + "            AntiFireComplex.name     as location,\n"
            + "            AntiFireComplex.note     as userNote,\n"
            + "            AntiFireComplex.address  as afc,\n"
            + "            AntiFireComplex.serial   as serial,\n"
            + "            Alerts.name as name,\n"
            + "            Alerts.type as type,\n"
            + "            Alerts.time as time,\n"
            + "            Alerts.sound as sound,\n"
            + "            0 as stop\n"
            + "            FROM Alerts\n"
            + "            LEFT JOIN AntiFireComplex ON Alerts.afc = AntiFireComplex.serial\n"
            + "            LEFT JOIN Sticks ON Sticks.id = AntiFireComplex.stick";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each row is mapped by position, so the SELECT list above must keep its order.
      final List<AlertPOJO> _result = new ArrayList<AlertPOJO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlertPOJO _item;
        final String _tmpAddress;
        if (_cursor.isNull(0)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(0);
        }
        final int _tmpStick;
        _tmpStick = _cursor.getInt(1);
        final String _tmpIp;
        if (_cursor.isNull(2)) {
          _tmpIp = null;
        } else {
          _tmpIp = _cursor.getString(2);
        }
        final String _tmpLocation;
        if (_cursor.isNull(3)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(3);
        }
        final String _tmpUserNote;
        if (_cursor.isNull(4)) {
          _tmpUserNote = null;
        } else {
          _tmpUserNote = _cursor.getString(4);
        }
        final int _tmpAfc;
        _tmpAfc = _cursor.getInt(5);
        final long _tmpSerial;
        _tmpSerial = _cursor.getLong(6);
        final String _tmpName;
        if (_cursor.isNull(7)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(7);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(8);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(9);
        final boolean _tmpSound;
        final int _tmp;
        _tmp = _cursor.getInt(10);
        _tmpSound = _tmp != 0;
        final long _tmpStop;
        _tmpStop = _cursor.getLong(11);
        // The same constructor argument order as the other joined readers.
        _item = new AlertPOJO(_tmpAddress,_tmpStick,_tmpLocation,_tmpUserNote,_tmpAfc,_tmpSerial,_tmpName,_tmpType,_tmpIp,_tmpTime,_tmpStop,_tmpSound);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released together with the cursor, because nothing queries it again.
      _statement.release();
    }
  }

  // Streams the joined alerts for one afc and dig pair, with serial matched against Alerts.afc and
  // id against Alerts.dig. They are sorted like getAlertPOJOs (types 1 and 2 first, newest first)
  // but without the 2048 cap.
  @Override
  public Flowable<List<AlertPOJO>> getAlertPOJOsForSerial(final int id, final long serial) {
    final String _sql = "SELECT\n"
            + "            Sticks.post_address as address,\n"
            + "            Sticks.id   as stick,\n"
            + "            Sticks.ip   as ip,\n"
            + "            AntiFireComplex.name     as location,\n"
            + "            AntiFireComplex.note     as userNote,\n"
            + "            AntiFireComplex.address  as afc,\n"
            + "            AntiFireComplex.serial   as serial,\n"
            + "            Alerts.name as name,\n"
            + "            Alerts.type as type,\n"
            + "            Alerts.time as time,\n"
            + "            Alerts.sound as sound,\n"
            + "            0 as stop\n"
            + "          FROM Alerts\n"
            + "            LEFT JOIN AntiFireComplex ON Alerts.afc = AntiFireComplex.serial\n"
            + "            LEFT JOIN Sticks ON Sticks.id = AntiFireComplex.stick\n"
            + "          WHERE Alerts.afc = ? AND Alerts.dig = ?\n"
            + "            ORDER BY CASE WHEN type = 1 or type = 2 THEN 0 ELSE 1 END, time DESC";
    // Two placeholders: 1 takes serial for Alerts.afc and 2 takes id for Alerts.dig, the reverse
    // of their order in the method signature.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serial);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    // The bound values are fixed when this method is called, so every re-emission filters on the
    // same serial and id.
    return RxRoom.createFlowable(__db, false, new String[]{"Alerts","AntiFireComplex","Sticks"}, new Callable<List<AlertPOJO>>() {
      @Override
      public List<AlertPOJO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AlertPOJO> _result = new ArrayList<AlertPOJO>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AlertPOJO _item;
            final String _tmpAddress;
            if (_cursor.isNull(0)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(0);
            }
            final int _tmpStick;
            _tmpStick = _cursor.getInt(1);
            final String _tmpIp;
            if (_cursor.isNull(2)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(2);
            }
            final String _tmpLocation;
            if (_cursor.isNull(3)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(3);
            }
            final String _tmpUserNote;
            if (_cursor.isNull(4)) {
              _tmpUserNote = null;
            } else {
              _tmpUserNote = _cursor.getString(4);
            }
            final int _tmpAfc;
            _tmpAfc = _cursor.getInt(5);
            final long _tmpSerial;
            _tmpSerial = _cursor.getLong(6);
            final String _tmpName;
            if (_cursor.isNull(7)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(7);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(8);
            final long _tmpTime;
            _tmpTime = _cursor.getLong(9);
            final boolean _tmpSound;
            final int _tmp;
            _tmp = _cursor.getInt(10);
            _tmpSound = _tmp != 0;
            final long _tmpStop;
            _tmpStop = _cursor.getLong(11);
            _item = new AlertPOJO(_tmpAddress,_tmpStick,_tmpLocation,_tmpUserNote,_tmpAfc,_tmpSerial,_tmpName,_tmpType,_tmpIp,_tmpTime,_tmpStop,_tmpSound);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only once the callable is collected, because re-queries reuse the bound
        // statement.
        _statement.release();
      }
    });
  }

  // Returns an empty list because no type converters are needed: every field maps directly to a
  // SQLite integer or text column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Implements the Event data-access interface on top of a Room database, turning Event objects into
 * SQLite rows and rows back into Event objects. The constructor builds one insertion adapter that
 * both insert overloads share; each insert runs inside a write transaction through
 * CoroutinesRoom.execute, so callers suspend instead of blocking. Reads filter by canEthId (and by
 * slot for a single lookup). They come in a one-shot suspending form and in a Flow form that
 * re-runs its query whenever the Event table changes. Every read maps the columns the same way,
 * with nullable names and an integer active flag.
 */
package com.valsavo.firealarmsystem.data.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valsavo.firealarmsystem.data.room.entity.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // Database shared by the adapter and every query; all transactions, queries and table-change
  // tracking go through it.
  private final RoomDatabase db;

  // Built once in the constructor and reused by both insert overloads, so the SQL and column
  // binding live in one place.
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  public EventDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an Event whose id is 0 is written without an
        // explicit id, while any other id is kept. OR REPLACE makes an insert that conflicts with
        // an existing row replace that row instead of failing.
        return "INSERT OR REPLACE INTO `Event` (`id`,`canEthId`,`slot`,`name1`,`name2`,`active`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Event value) {
        // Placeholders are 1-based and follow the column order of the INSERT, so bind order must
        // change with it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCanEthId());
        stmt.bindLong(3, value.getSlot());
        // A null name binds as SQL NULL; bindString is only called with a non-null value.
        if (value.getName1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName1());
        }
        if (value.getName2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName2());
        }
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0, which the
        // readers map back with a nonzero test.
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
  }

  // Writes all given events in one transaction, so either every row is stored or none is; an empty
  // array stores nothing.
  @Override
  public Object insert(final Event[] event, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if every insert succeeds; if one throws,
        // endTransaction in finally rolls the whole batch back.
        db.beginTransaction();
        try {
          __insertionAdapterOfEvent.insert(event);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same as the array overload but for a List; all rows share one transaction.
  @Override
  public Object insert(final List<Event> eventList, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfEvent.insert(eventList);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  // Emits the events for canEthId and emits again each time the Event table is changed through
  // this database.
  @Override
  public Flow<List<Event>> flowAllEvents(final int canEthId) {
    final String _sql = "SELECT * FROM Event WHERE canEthId = ?";
    // The statement is acquired once and bound here, then reused by every re-run of the query, so
    // it cannot be released after a single call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, canEthId);
    // The table list tells Room which table changes should re-run the callable; the false argument
    // means the query does not run inside a transaction.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Event"}, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          int _cursorIndexOfCanEthId = CursorUtil.getColumnIndexOrThrow(_cursor, "canEthId");
          int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name1");
          int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name2");
          int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          // The row count only sets the list's starting capacity; an empty result gives an empty
          // list, not null.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Event _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCanEthId;
            _tmpCanEthId = _cursor.getInt(_cursorIndexOfCanEthId);
            final int _tmpSlot;
            _tmpSlot = _cursor.getInt(_cursorIndexOfSlot);
            final String _tmpName1;
            if (_cursor.isNull(_cursorIndexOfName1)) {
              _tmpName1 = null;
            } else {
              _tmpName1 = _cursor.getString(_cursorIndexOfName1);
            }
            final String _tmpName2;
            if (_cursor.isNull(_cursorIndexOfName2)) {
              _tmpName2 = null;
            } else {
              _tmpName2 = _cursor.getString(_cursorIndexOfName2);
            }
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            // Any nonzero value reads as true, e.g. 1 gives true and 0 gives false.
            _tmpActive = _tmp != 0;
            _item = new Event(_tmpId,_tmpCanEthId,_tmpSlot,_tmpName1,_tmpName2,_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Because the flow may run the query many times, the statement is released only when this
      // callable is garbage-collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot form of the flow query. It returns the events for canEthId once, as a list that is
  // empty when nothing matches.
  @Override
  public Object getAllEvents(final int canEthId, Continuation<? super List<Event>> continuation) {
    final String _sql = "SELECT * FROM Event WHERE canEthId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, canEthId);
    // Passed to execute so that cancelling the calling coroutine can also cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          int _cursorIndexOfCanEthId = CursorUtil.getColumnIndexOrThrow(_cursor, "canEthId");
          int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name1");
          int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name2");
          int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Event _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCanEthId;
            _tmpCanEthId = _cursor.getInt(_cursorIndexOfCanEthId);
            final int _tmpSlot;
            _tmpSlot = _cursor.getInt(_cursorIndexOfSlot);
            final String _tmpName1;
            if (_cursor.isNull(_cursorIndexOfName1)) {
              _tmpName1 = null;
            } else {
              _tmpName1 = _cursor.getString(_cursorIndexOfName1);
            }
            final String _tmpName2;
            if (_cursor.isNull(_cursorIndexOfName2)) {
              _tmpName2 = null;
            } else {
              _tmpName2 = _cursor.getString(_cursorIndexOfName2);
            }
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            _item = new Event(_tmpId,_tmpCanEthId,_tmpSlot,_tmpName1,_tmpName2,_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the flow, this query runs once, so the statement goes back to the pool right
          // after the cursor is closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up the event stored at one slot of one canEthId and resumes the caller with it, or with
  // null when there is no match.
  @Override
  public Object getEvent(final int canEthId, final int slot, Continuation<? super Event> continuation) {
    final String _sql = "SELECT * FROM Event WHERE canEthId = ? AND slot = ?";
    // Two placeholders, bound in SQL order: index 1 takes canEthId and index 2 takes slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, canEthId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, slot);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Event>() {
      @Override
      public Event call() throws Exception {
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          int _cursorIndexOfCanEthId = CursorUtil.getColumnIndexOrThrow(_cursor, "canEthId");
          int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name1");
          int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name2");
          int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final Event _result;
          // Only the first row is read, so if several rows share the same canEthId and slot, the
          // rest are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCanEthId;
            _tmpCanEthId = _cursor.getInt(_cursorIndexOfCanEthId);
            final int _tmpSlot;
            _tmpSlot = _cursor.getInt(_cursorIndexOfSlot);
            final String _tmpName1;
            if (_cursor.isNull(_cursorIndexOfName1)) {
              _tmpName1 = null;
            } else {
              _tmpName1 = _cursor.getString(_cursorIndexOfName1);
            }
            final String _tmpName2;
            if (_cursor.isNull(_cursorIndexOfName2)) {
              _tmpName2 = null;
            } else {
              _tmpName2 = _cursor.getString(_cursorIndexOfName2);
            }
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            _result = new Event(_tmpId,_tmpCanEthId,_tmpSlot,_tmpName1,_tmpName2,_tmpActive);
          } else {
            // No matching row gives null instead of an exception, so callers must check for null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because every column maps directly to int, String or boolean, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

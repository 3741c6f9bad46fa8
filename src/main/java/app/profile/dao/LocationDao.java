package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.calendar.Location;
import app.messaging.MessagingWorker;

import h1.CoroutinesRoom;
import h1.EntityInsertionAdapter;
import h1.RoomDatabase;
import h1.RoomSQLiteQuery;
import h1.SharedSQLiteStatement;

import j1.CursorUtil;
import j1.DBUtil;
import j1.StringUtil;

import jh.Unit;

import k1.SupportSQLiteStatement;

import mh.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Every write below runs between database.a()/h() and a finally that calls i(), and l() is reached
 * only when the write did not throw; keep that order when adding writes.
 */
public final class LocationDao extends LocationDao2 {
  final public RoomDatabase database;

  final public EntityInsertionAdapter<Location> insertionAdapter;

  /**
   * The same converter writes the timestamp as epoch milliseconds and reads it back, so
   * room_creation_date values round-trip only while both directions use it.
   */
  final public MessagingWorker dateConverter = new MessagingWorker(27);

  final public SharedSQLiteStatement deleteAdapter;

  public LocationDao(RoomDatabase database) {
    super();

    this.database = database;

    this.insertionAdapter = new EntityInsertionAdapter<Location>(database) {
      @Override
      public String c(
          ) {
        // OR REPLACE means a row that conflicts on a unique key is overwritten instead of failing
        // the whole batch.
        return "INSERT OR REPLACE INTO `locations` (`id`,`name`,`room_creation_date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Location value) {
        if (value.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.id);
        }
        if (value.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.name);
        }
        // A null timestamp converts to null and is stored as SQL NULL, not as 0.
        Long _tmp = dateConverter.toEpochMillis(value.timestamp);
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
      }
    };

    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String c(
          ) {
        // No WHERE clause, so clearAll empties the whole locations table.
        String _query = "DELETE FROM locations";
        return _query;
      }
    };
  }

  @Override
  public Object insertLocations(List<Location> locations, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call(
          ) throws Exception {
        RoomDatabase database = LocationDao.this.database;
        Unit return_value;
        database.a();
        database.h();
        // The finally block runs whether or not insertion throws, and l() is only reached when
        // every location was inserted.
        try {
          insertionAdapter.f(locations);
          database.l();
          return_value = Unit.INSTANCE;
        } finally {
          database.i();
        }
        return return_value;
      }
    }, continuation);
  }

  @Override
  public Object clearAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call(
          ) throws Exception {
        SupportSQLiteStatement _stmt = deleteAdapter.a();
        RoomDatabase database = LocationDao.this.database;
        Unit return_value;
        database.a();
        database.h();
        try {
          _stmt.z();
          database.l();
          return_value = Unit.INSTANCE;
        } finally {
          database.i();
          // Frees the shared statement for reuse.
          if(_stmt == deleteAdapter.c) {
            deleteAdapter.a.set(false);
          }
        }
        return return_value;
      }
    }, continuation);
  }

  @Override
  public Object queryLocationsByIds(Set<String> ids, Continuation<? super List<Location>> continuation) {
    final StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("SELECT * FROM locations WHERE id IN (");
    final int _inputSize = ids.size();
    // One placeholder per id, so three ids give "IN (?,?,?)". The SQL is rebuilt on every call
    // because its length depends on the set size.
    StringUtil.appendPlaceholders(stringBuilder, _inputSize);
    stringBuilder.append(")");
    final String _sql = stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Parameters are 1-based and follow the set's iteration order. A null element is bound as
    // NULL, and NULL inside IN never matches a row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Location>>() {
      @Override
      public List<Location> call(
          ) throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        List<Location> return_value;
        try {
          final int _cursorIndexOfId = CursorUtil.a(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.a(_cursor, "name");
          final int _cursorIndexOfTimestamp = CursorUtil.a(_cursor, "room_creation_date");
          // Sized from the row count; no matching rows give an empty list, never null.
          final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Location _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // The timestamp is not a constructor argument, so it is set after construction; a NULL
            // column reaches toCalendar as null.
            _item = new Location(_tmpId,_tmpName);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.setTimestamp(dateConverter.toCalendar(_tmp));
            _result.add(_item);
          }
          return_value = _result;
        } finally {
          // Runs even when mapping a row throws, so the cursor is always closed.
          _cursor.close();
          _statement.m();
        }
        return return_value;
      }
    }, continuation);
  }
}

/*
 * Stores, clears and looks up Location rows, each an id, a name and a creation timestamp, in the
 * locations table. insertLocations writes a list through insertionAdapter's INSERT OR REPLACE.
 * clearAll empties the whole table through the shared deleteAdapter statement. queryLocationsByIds
 * builds an IN query sized to the id set and maps each row back into a Location, with timestamps
 * converted through dateConverter.
 */
package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.calendar.Location;
import app.converters.Converters;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Every write below runs between database.assertNotSuspendingTransaction()/beginTransaction() and a finally that calls endTransaction(), and setTransactionSuccessful() is reached
 * only when the write did not throw; keep that order when adding writes.
 */
public final class LocationDao extends LocationDao2 {
  final public RoomDatabase database;

  /**
   * Because of INSERT OR REPLACE, inserting a location whose id is already stored replaces that
   * row.
   */
  final public EntityInsertionAdapter<Location> insertionAdapter;

  final public Converters dateConverter = new Converters();

  final public SharedSQLiteStatement deleteAdapter;

  public LocationDao(RoomDatabase database) {
    super();

    this.database = database;

    this.insertionAdapter = new EntityInsertionAdapter<Location>(database) {
      @Override
      public String createQuery(
          ) {
        // The column order fixes bind indices 1 to 3 below and must stay in step with the cursor
        // mapping in queryLocationsByIds.
        return "INSERT OR REPLACE INTO `locations` (`id`,`name`,`room_creation_date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Location value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        // The timestamp is stored as epoch millis, and bound as NULL when the converter returns
        // null.
        Long _tmp = dateConverter.toEpochMillis(value.getTimestamp());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
      }
    };

    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery(
          ) {
        // There is no WHERE clause, so each execution removes every row in the table.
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
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // The finally block runs whether or not insertion throws, and setTransactionSuccessful() is only reached when
        // every location was inserted.
        try {
          // One failing location rolls back the whole list; an empty list commits with nothing
          // written.
          insertionAdapter.insert(locations);
          database.setTransactionSuccessful();
          return_value = Unit.INSTANCE;
        } finally {
          database.endTransaction();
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
        // This statement has no placeholders, so nothing is bound before it runs.
        SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        RoomDatabase database = LocationDao.this.database;
        Unit return_value;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return_value = Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Frees the shared statement for reuse.
          deleteAdapter.release(_stmt);
        }
        return return_value;
      }
    }, continuation);
  }

  @Override
  public Object queryLocationsByIds(Set<String> ids, Continuation<? super List<Location>> continuation) {
    // The SQL is built per call because the number of placeholders depends on the size of the id
    // set.
    final StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("SELECT * FROM locations WHERE id IN (");
    final int _inputSize = ids.size();
    // Appends one placeholder per id, for example three ids give SELECT * FROM locations WHERE id
    // IN (?,?,?).
    StringUtil.appendPlaceholders(stringBuilder, _inputSize);
    stringBuilder.append(")");
    final String _sql = stringBuilder.toString();
    // The argument count equals the set size, so each placeholder gets exactly one binding below.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in the set's iteration order, which does not affect an IN match; a null entry
    // binds NULL, which matches no row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    CancellationSignal _cancellationSignal = new CancellationSignal();
    // The read runs outside a transaction, and the CancellationSignal lets a cancelled coroutine
    // stop the query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<Location>>() {
      @Override
      public List<Location> call(
          ) throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        List<Location> return_value;
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
          // Rows come back in whatever order the database returns them, not in the order of the id
          // set, and ids with no stored row are simply absent.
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
            // The timestamp is not a constructor argument, so it is applied with setTimestamp
            // after the Location is built.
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
          // Runs on success and on failure, so the cursor is closed and the pooled query returned
          // either way.
          _cursor.close();
          _statement.release();
        }
        return return_value;
      }
    }, continuation);
  }
}

/*
 * Stores and reads single session rows in the player_session table of a Room database, with each
 * operation shaped as a Kotlin suspend function that returns either its result or the
 * coroutine-suspended marker. The save and the two deletes run inside a database transaction
 * through CoroutinesRoom.execute. The lookup by id runs outside a transaction and maps the first
 * matching row back into a PlayerSession. The insertion adapter and both delete statements are
 * built once in the constructor and reused by every call. The shared Converters instance turns
 * Calendar values into Long columns on the way in and back into Calendars on the way out.
 */
package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Calendar;
import java.util.concurrent.Callable;

import app.calendar.PlayerSession;
import app.converters.Converters;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements TimelineStore; every operation takes a Continuation last and returns Object, which is
 * the shape a Kotlin suspend function has when called from Java.
 */
public final class PlayerSessionDao implements TimelineStore {
    /**
     * Database that every statement and transaction runs against; the adapter and both shared
     * statements are bound to it in the constructor.
     */
    public final RoomDatabase database;

    /**
     * Converter used both when binding the two date columns and when rebuilding Calendars from
     * them, so both directions go through one instance.
     */
    public final Converters converters = new Converters();

    /**
     * Builds and binds the INSERT OR REPLACE for a PlayerSession; only saveTimeline uses it.
     */
    public final EntityInsertionAdapter<PlayerSession> insertionAdapter;

    /**
     * Reusable compiled delete with one argument slot, taken with acquire and handed back with
     * release in deleteTimeline.
     */
    public final SharedSQLiteStatement deleteByIdQuery;

    /**
     * Reusable compiled delete with no argument that empties the whole table; used by
     * clearTimelines.
     */
    public final SharedSQLiteStatement deleteAllQuery;

    /**
     * Only builds the statement objects; no SQL runs until one of the operations is called.
     */
    public PlayerSessionDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PlayerSession>(database) {
            // With OR REPLACE, a row that conflicts on a primary or unique key is deleted and the
            // new one inserted, so saving a session whose key already exists overwrites it instead
            // of failing.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `player_session` (`id`,`name`,`teamId`,`date`,`typeId`,`playerId`,`playerPictureUrl`,`playerFirstName`,`playerLastName`,`duration`,`questionnaireId`,`room_creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the twelve placeholders in the column order of the INSERT text, 1-based, from
            // id at 1 to room_creation_date at 12. Each nullable value binds SQL NULL when absent,
            // and the slot order must stay in step with the column list above.
            @Override
            public void bind(SupportSQLiteStatement statement, PlayerSession entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                // The name column is filled from getTheme, and typeId at slot 5 is filled from
                // getType.
                if (entity.getTheme() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTheme());
                }
                if (entity.getTeamId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTeamId());
                }
                final Long _tmp;
                // The Calendar date is turned into a Long by the shared converter; if that yields
                // null, the column gets NULL rather than a number.
                _tmp = converters.toEpochMillis(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                if (entity.getType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getType());
                }
                if (entity.getPlayerId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPlayerId());
                }
                if (entity.getImage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getImage());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getLastName());
                }
                // Duration is bound without a null check, so it is always written as an integer;
                // loadTimeline reads it back with getInt, also without a null check.
                statement.bindLong(10, entity.getDuration());
                if (entity.getQuestionnaireId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getQuestionnaireId());
                }
                final Long _tmp_1;
                // The object's timestamp goes into room_creation_date, the twelfth slot;
                // loadTimeline restores it through setTimestamp rather than through the
                // constructor.
                _tmp_1 = converters.toEpochMillis(entity.getTimestamp());
                if (_tmp_1 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_1);
                }
            }
        };
        // Shares one compiled statement: the caller binds the id after acquire and must release it
        // afterwards so the next call can reuse it.
        this.deleteByIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM player_session WHERE id = ?";
                return query;
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM player_session";
                return query;
            }
        };
    }

    /**
     * Inserts or replaces one session. The true flag makes CoroutinesRoom.execute run the callable
     * in a transaction context, and the callable also brackets the insert with its own begin and
     * end transaction.
     */
    @Override
    public Object saveTimeline(final PlayerSession session, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Room's check that this blocking transaction is not being opened from within a
                // suspending transaction.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertionAdapter.insert(session);
                    // Marking success before endTransaction is what commits; if insert throws,
                    // this line is skipped and the finally block rolls the insert back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the row whose id equals the argument. A null id binds NULL, and since id = NULL is
     * never true in SQL, nothing is deleted in that case; an id that is not present simply affects
     * zero rows.
     */
    @Override
    public Object deleteTimeline(final String id,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction starts and handed back
                // only in the finally block after the transaction ends, so it is released whether
                // the delete succeeds or throws.
                final SupportSQLiteStatement _stmt = deleteByIdQuery.acquire();
                int _argIndex = 1;
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, id);
                }
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns the count of deleted rows, but the count is not
                    // passed on; callers get only Unit.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByIdQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes every row in player_session in one transaction; on an empty table it deletes nothing
     * and still completes with Unit.
     */
    @Override
    public Object clearTimelines(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Looks up one session by id and completes with it, or with null when no row matches. The
     * query is built and bound before execute is called, and the false flag keeps the read outside
     * a transaction.
     */
    @Override
    public Object loadTimeline(final String id,
            Continuation<? super PlayerSession> continuation) {
        final String _sql = "SELECT * FROM player_session WHERE id = ?";
        // Takes a pooled query object sized for one argument; the finally block inside the
        // callable returns it with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Passed to CoroutinesRoom.execute, which cancels the signal if the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PlayerSession>() {
            @Override
            public PlayerSession call() throws Exception {
                // The false argument asks DBUtil not to copy the cursor before it is read.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name rather than assumed;
                    // getColumnIndexOrThrow throws IllegalArgumentException if any of the twelve
                    // columns is missing from the result.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "teamId");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                    final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
                    final int _cursorIndexOfPlayerPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playerPictureUrl");
                    final int _cursorIndexOfPlayerFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerFirstName");
                    final int _cursorIndexOfPlayerLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "playerLastName");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfQuestionnaireId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionnaireId");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    final PlayerSession _result;
                    // Only the first row is read: an empty result gives null, and any further rows
                    // are ignored.
                    if (_cursor.moveToFirst()) {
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
                        final String _tmpTeamId;
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _tmpTeamId = null;
                        } else {
                            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
                        }
                        final Calendar _tmpDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        // The date column is read as a nullable Long and turned back into a
                        // Calendar by the same converter that bound it.
                        _tmpDate = converters.toCalendar(_tmp);
                        final String _tmpTypeId;
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _tmpTypeId = null;
                        } else {
                            _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                        }
                        final String _tmpPlayerId;
                        if (_cursor.isNull(_cursorIndexOfPlayerId)) {
                            _tmpPlayerId = null;
                        } else {
                            _tmpPlayerId = _cursor.getString(_cursorIndexOfPlayerId);
                        }
                        final String _tmpPlayerPictureUrl;
                        if (_cursor.isNull(_cursorIndexOfPlayerPictureUrl)) {
                            _tmpPlayerPictureUrl = null;
                        } else {
                            _tmpPlayerPictureUrl = _cursor.getString(_cursorIndexOfPlayerPictureUrl);
                        }
                        final String _tmpPlayerFirstName;
                        if (_cursor.isNull(_cursorIndexOfPlayerFirstName)) {
                            _tmpPlayerFirstName = null;
                        } else {
                            _tmpPlayerFirstName = _cursor.getString(_cursorIndexOfPlayerFirstName);
                        }
                        final String _tmpPlayerLastName;
                        if (_cursor.isNull(_cursorIndexOfPlayerLastName)) {
                            _tmpPlayerLastName = null;
                        } else {
                            _tmpPlayerLastName = _cursor.getString(_cursorIndexOfPlayerLastName);
                        }
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        final String _tmpQuestionnaireId;
                        if (_cursor.isNull(_cursorIndexOfQuestionnaireId)) {
                            _tmpQuestionnaireId = null;
                        } else {
                            _tmpQuestionnaireId = _cursor.getString(_cursorIndexOfQuestionnaireId);
                        }
                        // The constructor takes eleven values; room_creation_date is not among
                        // them and is set on the built object right after.
                        _result = new PlayerSession(_tmpId,_tmpName,_tmpTeamId,_tmpDate,_tmpTypeId,_tmpPlayerId,_tmpPlayerPictureUrl,_tmpPlayerFirstName,_tmpPlayerLastName,_tmpDuration,_tmpQuestionnaireId);
                        // The stored timestamp is read as a nullable Long and converted back into
                        // a Calendar before setTimestamp applies it.
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        _result.setTimestamp(converters.toCalendar(_tmp_1));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released whether mapping succeeds
                    // or throws, for example when a column is missing.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }


}

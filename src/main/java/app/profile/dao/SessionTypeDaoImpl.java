/*
 * Persists session types (id, name, svg) in `session_type` and sport/context associations in
 * `session_types_sport`, building on SyncCoordinator. The constructor creates one insert adapter
 * per table. The association's sport is written as its getValue() string, its context as the enum
 * name, its type-id list through Converters.encodeList and its timestamp as epoch millis. Reads
 * reverse these with SportType.get, sessionContextFromString, readStringList and toCalendar. sync
 * and upload run the inherited SyncCoordinator logic inside one Room withTransaction block, so the
 * database work it does commits or rolls back together.
 */
package app.profile.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.calendar.SessionTypes;
import app.calendar.SessionTypesAssociation;
import app.converters.Converters;
import app.model.enums.SportType;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SessionTypeDaoImpl extends SyncCoordinator {
    /**
     * Database handle shared by both adapters, every query and the two withTransaction wrappers.
     */
    public final RoomDatabase __db;

    /**
     * Writes rows of `session_type`; used by storeEntries.
     */
    public final EntityInsertionAdapter<SessionTypes.SessionType> __insertionAdapterOfSessionType;

    /**
     * Writes rows of `session_types_sport`; used by storeResult.
     */
    public final EntityInsertionAdapter<SessionTypesAssociation> __insertionAdapterOfSessionTypesAssociation;

    /**
     * Converts the type-id list and the Calendar timestamp in both directions; bind() and
     * fetchPlan share this instance.
     */
    public final Converters __converters = new Converters();

    public SessionTypeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSessionType = new EntityInsertionAdapter<SessionTypes.SessionType>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE lets a session type whose row clashes on a uniqueness constraint
                // overwrite the stored one instead of failing.
                return "INSERT OR REPLACE INTO `session_type` (`id`,`name`,`svg`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SessionTypes.SessionType value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getSvg() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSvg());
                }
            }
        };
        this.__insertionAdapterOfSessionTypesAssociation = new EntityInsertionAdapter<SessionTypesAssociation>(__db) {
            @Override
            public String createQuery() {
                // Five placeholders in column order; their positions match the indexes 1 to 5 used
                // in bind() below.
                return "INSERT OR REPLACE INTO `session_types_sport` (`sport`,`context`,`typesIds`,`defaultTypeId`,`room_creation_date`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SessionTypesAssociation value) {
                final String _tmp;
                // A null sport binds NULL; otherwise its getValue() text is stored, and fetchPlan
                // turns it back into a SportType with SportType.get.
                if (value.getSport() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getSport().getValue();
                }
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                if (value.getContext() == null) {
                    stmt.bindNull(2);
                } else {
                    // Stores the enum constant name. A constant missing from
                    // sessionContextToString throws there, which aborts the insert and rolls back
                    // the transaction.
                    stmt.bindString(2, sessionContextToString(value.getContext()));
                }
                // The list is passed to encodeList even when null; the converter's result alone
                // decides whether NULL or text is bound.
                final String _tmp_2 = __converters.encodeList(value.getTypesIds());
                if (_tmp_2 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_2);
                }
                if (value.getDefaultTypeId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDefaultTypeId());
                }
                // Whatever the converter returns as null is bound as NULL.
                final Long _tmp_3 = __converters.toEpochMillis(value.getTimestamp());
                if (_tmp_3 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_3);
                }
            }
        };
    }

    /**
     * Writes a single association. setTransactionSuccessful() is reached only when the insert returns normally; endTransaction() runs
     * on every path.
     */
    @Override
    public Object storeResult(final SessionTypesAssociation item,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // A single-row insert; because of OR REPLACE it adds a new row or replaces the
                    // conflicting one.
                    __insertionAdapterOfSessionTypesAssociation.insert(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Writes all session types as one batch, with the same setTransactionSuccessful()/endTransaction() ordering as mergePlan.
     */
    @Override
    public Object storeEntries(final List<SessionTypes.SessionType> items,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.assertNotSuspendingTransaction();
                __db.beginTransaction();
                try {
                    // Binds and executes once per session type, so one failing element rolls back
                    // the whole batch.
                    __insertionAdapterOfSessionType.insert(items);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns the association for one sport and context, or null when no row matches.
     */
    @Override
    public Object fetchPlan(final SportType sport, final SessionTypes.SessionContext context,
            final Continuation<? super SessionTypesAssociation> $completion) {
        // Matching uses SQL equality. If sport is null, _tmp stays null and NULL is bound; `sport
        // = NULL` is never true, so no row matches, moveToFirst fails and the result is null. A
        // null context behaves the same way.
        final String _sql = "SELECT * FROM session_types_sport WHERE sport = ? AND context = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Bind indexes are 1-based and follow the order of the ? marks: 1 for sport, 2 for
        // context.
        int _argIndex = 1;
        final String _tmp;
        if (sport == null) {
            _tmp = null;
        } else {
            _tmp = sport.getValue();
        }
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (context == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sessionContextToString(context));
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SessionTypesAssociation>() {
            @Override
            public SessionTypesAssociation call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
                    final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
                    final int _cursorIndexOfTypesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "typesIds");
                    final int _cursorIndexOfDefaultTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTypeId");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "room_creation_date");
                    final SessionTypesAssociation _result;
                    // Only the first matching row is used; any further rows are ignored.
                    if (_cursor.moveToFirst()) {
                        final String _tmpSport;
                        if (_cursor.isNull(_cursorIndexOfSport)) {
                            _tmpSport = null;
                        } else {
                            _tmpSport = _cursor.getString(_cursorIndexOfSport);
                        }
                        final SportType _tmpSportType = _tmpSport == null ? null : SportType.get(_tmpSport);
                        // The context text goes straight to sessionContextFromString; text other
                        // than the two known names throws IllegalArgumentException, which fails
                        // the fetch.
                        final SessionTypes.SessionContext _tmpContext = sessionContextFromString(SessionTypeDaoImpl.this, _cursor.getString(_cursorIndexOfContext));
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfTypesIds)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfTypesIds);
                        }
                        // A NULL typesIds column is passed to readStringList as null.
                        final List<String> _tmpTypesIds = __converters.readStringList(_tmp_2);
                        final String _tmpDefaultTypeId;
                        if (_cursor.isNull(_cursorIndexOfDefaultTypeId)) {
                            _tmpDefaultTypeId = null;
                        } else {
                            _tmpDefaultTypeId = _cursor.getString(_cursorIndexOfDefaultTypeId);
                        }
                        _result = new SessionTypesAssociation(_tmpSportType, _tmpContext, _tmpTypesIds, _tmpDefaultTypeId);
                        final java.lang.Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        // The timestamp is set after construction because the constructor takes no
                        // timestamp.
                        _result.setTimestamp(__converters.toCalendar(_tmp_3));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Looks up one session type by id; returns null when no row has that id.
     */
    @Override
    public Object lookupEntry(final String id,
            final Continuation<? super SessionTypes.SessionType> $completion) {
        final String _sql = "SELECT * FROM session_type WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and `id = NULL` matches nothing, so the result is null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SessionTypes.SessionType>() {
            @Override
            public SessionTypes.SessionType call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "svg");
                    final SessionTypes.SessionType _result;
                    // Reads at most one row; since the query filters on id, the first matching row
                    // is the one returned.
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
                        final String _tmpSvg;
                        if (_cursor.isNull(_cursorIndexOfSvg)) {
                            _tmpSvg = null;
                        } else {
                            _tmpSvg = _cursor.getString(_cursorIndexOfSvg);
                        }
                        _result = new SessionTypes.SessionType(_tmpId, _tmpName, _tmpSvg);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Runs the inherited sync inside one suspending Room transaction. The anonymous Function1
     * receives the transaction's continuation and passes it on. Calling SessionTypeDaoImpl.super
     * reaches the parent implementation; calling sync directly would re-enter this override and
     * recurse.
     */
    @Override
    public Object sync(final SportType sport, final SessionTypes.SessionContext context,
            final Continuation<? super SessionTypes> $completion) {
        return RoomDatabaseKt.withTransaction(__db, new Function1() {
            @Override
            public Object invoke(Object o) {
                final Continuation __cont = (Continuation) o;
                return SessionTypeDaoImpl.super.sync(sport, context, __cont);
            }
        }, $completion);
    }

    /**
     * Fetches the session types whose ids are in the list; ids with no row are left out of the
     * result.
     */
    @Override
    public Object resolveEntries(final List<String> ids,
            final Continuation<? super List<SessionTypes.SessionType>> $completion) {
        // The IN clause is built with one placeholder per id. For example, ["a","b","c"] gives
        // "SELECT * FROM session_type WHERE id IN (?,?,?)" with arguments bound at 1, 2 and 3. ids
        // must be non-null because size() is called on it.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM session_type WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the number of ids, since the query has no other placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            // A null element binds NULL, which never matches under IN, so it contributes no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SessionTypes.SessionType>>() {
            @Override
            public List<SessionTypes.SessionType> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSvg = CursorUtil.getColumnIndexOrThrow(_cursor, "svg");
                    // Rows follow SQLite's order rather than the input order, and an id listed
                    // twice still yields its row once.
                    final List<SessionTypes.SessionType> _result = new ArrayList<SessionTypes.SessionType>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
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
                        final String _tmpSvg;
                        if (_cursor.isNull(_cursorIndexOfSvg)) {
                            _tmpSvg = null;
                        } else {
                            _tmpSvg = _cursor.getString(_cursorIndexOfSvg);
                        }
                        final SessionTypes.SessionType _item = new SessionTypes.SessionType(_tmpId, _tmpName, _tmpSvg);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Runs the inherited upload inside one suspending transaction, using the same super-delegation
     * as sync.
     */
    @Override
    public Object upload(final SessionTypes sessionTypes,
            final Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(__db, new Function1() {
            @Override
            public Object invoke(Object o) {
                final Continuation __cont = (Continuation) o;
                return SessionTypeDaoImpl.super.upload(sessionTypes, __cont);
            }
        }, $completion);
    }

    /**
     * Maps each context to its constant name. It must mirror sessionContextFromString; a constant
     * covered by neither switch reaches the default branch and throws.
     */
    public final String sessionContextToString(final SessionTypes.SessionContext _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case TRAINING:
                return "TRAINING";
            case PLAYER_SESSION:
                return "PLAYER_SESSION";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Reverses sessionContextToString with an exact, case-sensitive match: "TRAINING" gives
     * TRAINING, "PLAYER_SESSION" gives PLAYER_SESSION, null gives null, and any other text throws.
     */
    public static SessionTypes.SessionContext sessionContextFromString(SessionTypeDaoImpl dao, String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "PLAYER_SESSION":
                return SessionTypes.SessionContext.PLAYER_SESSION;
            case "TRAINING":
                return SessionTypes.SessionContext.TRAINING;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }
}
